package com.belvibex.verticals.images.jackson.databind;

import com.fasterxml.jackson.databind.JsonNode;
import com.belvibex.verticals.images.jackson.databind.advert.AdvertImage;
import com.belvibex.verticals.images.jackson.databind.advert.InvalidAdvertImage;
import com.belvibex.verticals.images.jackson.databind.advert.type.ImageType;
import com.belvibex.verticals.images.jackson.databind.advert.type.PhotoTypes;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's images library (not served). An image node is either an object with a
 * url under each size's key, or a url in which "{size}" is replaced by each size's pattern (a url
 * without it serves every size). A node lacking a url for any size gives an InvalidAdvertImage.
 */
public class AtlasAdvertImageDeserializer implements AdvertImageDeserializer {

    private final PhotoTypes photoTypes;

    public AtlasAdvertImageDeserializer(PhotoTypes photoTypes) {
        this.photoTypes = photoTypes;
    }

    @Override
    public AdvertImage convert(JsonNode node) {
        Map<String, String> urls = new HashMap<>();
        for (ImageType type : photoTypes.getTypes()) {
            String url = node.isTextual() ? node.asText().replace("{size}", type.identifiedByUrlPattern())
                    : node.path(type.identifiedByKey()).asText("");
            if (url.isEmpty()) return new InvalidAdvertImage();
            urls.put(type.identifiedByKey(), url);
        }
        return new AdvertImage(urls);
    }
}
