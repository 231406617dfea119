/*
 * Jackson deserializer for an array of bounds, registered on a field so the JSON fills a Realm
 * list of longs, whether the elements arrive as numbers or as numeric strings.
 */
package com.belvibex.verticals.realestate.data.serializer;

import com.belvibex.verticals.realestate.data.parameters.RealmStringWrapper;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import io.realm.RealmList;

import java.io.IOException;

/**
 * Reads a JSON array of range bounds (numbers or numeric strings) into a Realm list of
 * RealmStringWrapper.
 */
public class RealmStringSerializer extends JsonDeserializer<RealmList<RealmStringWrapper>> {

    @Override
    public RealmList<RealmStringWrapper> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        RealmList<RealmStringWrapper> list = new RealmList<>();
        // Reads the whole array as a tree and visits its elements in order; an empty array gives
        // an empty list.
        for (JsonNode node : parser.getCodec().<JsonNode>readTree(parser)) {
            // asLong turns 1500 or "1500" into 1500; text that is not a number, or a null element,
            // becomes 0.
            list.add(new RealmStringWrapper(node.asLong()));
        }
        return list;
    }
}
