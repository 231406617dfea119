package com.belvibex.verticals.images.jackson.databind.advert;

import java.util.Collections;

/**
 * Stand-in for the maker's images library (not served): an image that could not be read; it has
 * no urls.
 */
public class InvalidAdvertImage extends AdvertImage {

    public InvalidAdvertImage() {
        super(Collections.<String, String>emptyMap());
    }
}
