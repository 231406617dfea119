/*
 * Turns a JSON object whose values are themselves objects into a two-level string map. deserialize
 * reads the whole value as a tree and passes its top-level fields to iterateJson. iterateJson
 * converts each field's object into a String-to-String HashMap and stores it under the field name,
 * so {"a":{"x":"1"}} becomes {a={x=1}}.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.deserializer;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.TreeTraversingParser;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SavedLabelsDeserializer extends JsonDeserializer<HashMap<String, HashMap<String, String>>> {

    /**
     * Reads each entry's value with the given mapper through a parser over the tree node. A key
     * repeated by the iterator would overwrite the earlier inner map.
     */
    public HashMap<String, HashMap<String, String>> iterateJson(Iterator<Map.Entry<String, JsonNode>> fields, ObjectMapper mapper)
            throws IOException {
        HashMap<String, HashMap<String, String>> jsonIterator = new HashMap<>();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> json = fields.next();
            String key = json.getKey();
            TreeTraversingParser treeTraversingParser = new TreeTraversingParser(json.getValue(), mapper);
            MapType mapType = TypeFactory.defaultInstance().constructMapType(HashMap.class, String.class, String.class);
            // The inner value must be something Jackson can read as a String-to-String map, such
            // as an object of scalars; otherwise readValue throws and the whole deserialization
            // fails.
            HashMap<String, String> map = mapper.readValue(treeTraversingParser, mapType);
            jsonIterator.put(key, map);
        }
        return jsonIterator;
    }

    @Override
    public HashMap<String, HashMap<String, String>> deserialize(JsonParser p, DeserializationContext ctxt)
            throws IOException {
        // For a root that is not a JSON object, fields() is an empty iterator, so the result is an
        // empty map rather than an error.
        JsonNode node = p.getCodec().readTree(p);
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        // A new mapper with default settings is built on every call instead of reusing the
        // parser's codec.
        return iterateJson(fields, new ObjectMapper(new JsonFactory(), null, null));
    }
}
