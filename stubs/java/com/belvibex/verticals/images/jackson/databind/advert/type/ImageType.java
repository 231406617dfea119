package com.belvibex.verticals.images.jackson.databind.advert.type;

/**
 * Stand-in for the maker's images library (not served): one size of an advert image, found by
 * its key in an object of urls or by its pattern in a url template.
 */
public interface ImageType {

    String identifiedByKey();

    String identifiedByUrlPattern();
}
