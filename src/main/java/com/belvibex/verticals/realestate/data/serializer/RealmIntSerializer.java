/*
 * Jackson deserializer for a number array, registered on a field so the JSON fills a Realm list
 * that Realm can store.
 */
package com.belvibex.verticals.realestate.data.serializer;

import com.belvibex.verticals.realestate.data.parameters.RealmInt;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import io.realm.RealmList;

import java.io.IOException;

/**
 * Reads a JSON array of numbers into a Realm list of RealmInt.
 */
public class RealmIntSerializer extends JsonDeserializer<RealmList<RealmInt>> {

    @Override
    public RealmList<RealmInt> deserialize(JsonParser parser, DeserializationContext context) throws IOException {
        RealmList<RealmInt> list = new RealmList<>();
        // Reads the whole array as a tree; iterating an array node visits its elements in order,
        // and an empty array gives an empty list.
        for (JsonNode node : parser.getCodec().<JsonNode>readTree(parser)) {
            // asInt turns numeric text such as "12" into 12; text that is not a number becomes 0.
            list.add(new RealmInt(node.asInt()));
        }
        return list;
    }
}
