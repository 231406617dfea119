/*
 * Jackson content deserializer that turns each element of an ad's photo array into an AdvertImage.
 * deserialize reads the element as a tree node and passes it to a lazily built
 * AtlasAdvertImageDeserializer configured with PhotoSizeAsPhotoTypes. It never throws from
 * deserialize. Read failures and unconvertible nodes are reported through bugTrackInterface, and
 * the caller gets an InvalidAdvertImage, which AdPhotos then filters out.
 */
package com.belvibex.verticals.realestate.advert.detail.model.helper;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.belvibex.verticals.images.jackson.databind.AdvertImageDeserializer;
import com.belvibex.verticals.images.jackson.databind.AtlasAdvertImageDeserializer;
import com.belvibex.verticals.images.jackson.databind.advert.AdvertImage;
import com.belvibex.verticals.images.jackson.databind.advert.InvalidAdvertImage;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSizeAsPhotoTypes;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.bugtracker.CrashlyticsBugTracker;

import java.io.IOException;

public class ImageSourceDeserializer extends JsonDeserializer<AdvertImage> {

    /**
     * Public, so the Crashlytics-backed default set in the constructor can be swapped for another
     * BugTrackInterface.
     */
    public BugTrackInterface bugTrackInterface;
    private AtlasAdvertImageDeserializer advertImageDeserializer;

    public ImageSourceDeserializer() {
        this.bugTrackInterface = new CrashlyticsBugTracker();
    }

    /**
     * Creates a JsonNode from the parser
     * @param parser The JsonParser
     * @return the JsonNode
     * @throws IOException If parser is null
     */
    public JsonNode buildJsonNode(JsonParser parser) throws IOException {
        // A null parser raises IOException, which deserialize catches; a parser without a codec
        // raises IllegalStateException, which deserialize does not catch.
        if (parser != null) {
            ObjectCodec oc = parser.getCodec();
            if (oc != null) {
                return oc.readTree(parser);
            } else {
                throw new IllegalStateException("No ObjectCodec defined for parser, needed for deserialization");
            }
        } else {
            throw new IOException("null json parser");
        }
    }

    /**
     * creates an AdvertImageDeserializer configuration
     */
    public AdvertImageDeserializer getAdvertImageDeserializer() {
        // Built on first use and reused for every later element this instance decodes.
        if (advertImageDeserializer == null) {
            advertImageDeserializer = new AtlasAdvertImageDeserializer(new PhotoSizeAsPhotoTypes());
        }

        return advertImageDeserializer;
    }

    /**
     * logs deserialization errors
     */
    public void logException(Exception e) {
        bugTrackInterface.log(e.getMessage());
    }

    /**
     * logs invalid images
     * @param node the json node containing the error
     */
    public void logInvalidAdvertImage(JsonNode node) {
        // A null node is logged with an empty suffix instead of failing.
        String nodeAs = "";

        if (node != null) {
            nodeAs = node.asText();
        }

        bugTrackInterface.log("error deserializing: " + nodeAs);
    }

    @Override
    public AdvertImage deserialize(JsonParser parser, DeserializationContext ctxt) {
        try {
            // The node is read in full before conversion, so the converter sees the whole element
            // tree.
            return deserialize(getAdvertImageDeserializer(), buildJsonNode(parser));

        } catch (IOException e) {
            logException(e);
            // On a read failure, a placeholder is returned so the list can keep decoding its
            // remaining elements.
            return new InvalidAdvertImage();
        }
    }

    private AdvertImage deserialize(AdvertImageDeserializer contentDeserializer, JsonNode node) {
        if (node != null) {

            AdvertImage advertImage = contentDeserializer.convert(node);

            // Invalid results are logged but still returned, leaving the caller to discard them.
            if (advertImage instanceof InvalidAdvertImage)
                logInvalidAdvertImage(node);

            return advertImage;
        }

        return new InvalidAdvertImage();
    }
}
