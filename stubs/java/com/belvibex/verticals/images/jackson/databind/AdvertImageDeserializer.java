package com.belvibex.verticals.images.jackson.databind;

import com.fasterxml.jackson.databind.JsonNode;
import com.belvibex.verticals.images.jackson.databind.advert.AdvertImage;

/**
 * Stand-in for the maker's images library (not served): turns one JSON image node into an
 * AdvertImage, or an InvalidAdvertImage when it cannot.
 */
public interface AdvertImageDeserializer {

    AdvertImage convert(JsonNode node);
}
