/*
 * Lets the image deserializer learn its sizes from the PhotoSize enum.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import com.belvibex.verticals.images.jackson.databind.advert.type.ImageType;
import com.belvibex.verticals.images.jackson.databind.advert.type.PhotoTypes;

/**
 * The app's photo sizes (PhotoSize) as the image sizes the image deserializer reads.
 */
public class PhotoSizeAsPhotoTypes implements PhotoTypes {

    @Override
    public ImageType[] getTypes() {
        // values() returns a fresh array on every call, in declaration order.
        return PhotoSize.values();
    }
}
