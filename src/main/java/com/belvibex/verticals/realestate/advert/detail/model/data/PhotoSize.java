/*
 * Photo sizes requested from the image library, each matched by its ordinal key or by the
 * dimension string in the URL.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import com.belvibex.verticals.images.jackson.databind.advert.type.ImageType;

public enum PhotoSize implements ImageType{
    TINY_94("184x138"),
    SMALL_261("314x236"),
    NORMAL_644("655x491"),
    LARGE_1000("1280x1024");

    public String value;

    PhotoSize(String value) {
        this.value =  value;
    }

    public String getValue() {
        return value;
    }
    
    @Override
    public String identifiedByKey() {
        // Key is the ordinal as text, for example NORMAL_644 gives "2", so reordering the
        // constants changes every key.
        return "" + this.ordinal();
    }

    @Override
    public String identifiedByUrlPattern() {
        // URL pattern is the dimension string, for example "655x491" for NORMAL_644.
        return value;
    }
}
