package com.belvibex.verticals.images.jackson.databind.advert;

import com.belvibex.verticals.images.jackson.databind.advert.type.ImageType;

import java.util.Map;

/**
 * Stand-in for the maker's images library (not served): one advert image as its url per size,
 * keyed by ImageType.identifiedByKey().
 */
public class AdvertImage {

    private final Map<String, String> urls;

    public AdvertImage(Map<String, String> urls) {
        this.urls = urls;
    }

    public String getUrl(ImageType type) {
        return urls.get(type.identifiedByKey());
    }
}
