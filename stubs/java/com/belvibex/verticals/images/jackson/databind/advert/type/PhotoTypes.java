package com.belvibex.verticals.images.jackson.databind.advert.type;

/**
 * Stand-in for the maker's images library (not served): the image sizes an app asks for.
 */
public interface PhotoTypes {

    ImageType[] getTypes();
}
