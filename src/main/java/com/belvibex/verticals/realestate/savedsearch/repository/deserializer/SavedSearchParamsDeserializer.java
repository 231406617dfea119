/*
 * Flattens a saved-search JSON object into one String-to-String map inside a new
 * SavedSearchRepositoryParameters. deserialize copies each top-level field as text, except
 * "search", whose children iterateSearchNode spreads into the same map. Arrays and objects under
 * "search" become ';'-joined strings, so every value ends up a plain string. minId is left unset
 * here; a top-level "minId" field lands in searchParams like any other key.
 */
package com.belvibex.verticals.realestate.savedsearch.repository.deserializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryParameters;

import common.util.AppUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SavedSearchParamsDeserializer extends JsonDeserializer<SavedSearchRepositoryParameters> {

    /**
     * Adds every child of node to searchParams. A non-object node has no fields, so nothing is
     * added for it.
     */
    public void iterateSearchNode(HashMap<String, String> searchParams, JsonNode node) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> param = fields.next();
            // Array elements are joined with ';', and the separator is skipped while
            // AppUtils.isEmpty reports data as empty. A nested container element contributes "",
            // because asText returns an empty string for containers.
            if (param.getValue().isArray()) {
                Iterator<JsonNode> elements = param.getValue().elements();
                String data = "";
                while (elements.hasNext()) {
                    JsonNode jsonNode = elements.next();
                    data += (AppUtils.isEmpty(data) ? "" : ";") + jsonNode.asText();
                }
                searchParams.put(param.getKey(), data);
            } else if (param.getValue().isObject()) {
                Iterator<JsonNode> elements = param.getValue().elements();
                String data = "";
                while (elements.hasNext()) {
                    JsonNode jsonNode = elements.next();
                    data += (AppUtils.isEmpty(data) ? "" : ";") + jsonNode.asText();
                }
                searchParams.put(param.getKey(), data);
            } else {
                // A JSON null is stored as the text "null", and numbers and booleans as their text
                // form.
                searchParams.put(param.getKey(), param.getValue().asText());
            }
        }
    }

    @Override
    public SavedSearchRepositoryParameters deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonNode node = p.getCodec().readTree(p);
        SavedSearchRepositoryParameters savedSearchRepositoryParameters = new SavedSearchRepositoryParameters();
        HashMap<String, String> searchParams = new HashMap<>();
        savedSearchRepositoryParameters.searchParams = searchParams;
        Iterator<Map.Entry<String, JsonNode>> iterator = node.fields();
        while (iterator.hasNext()) {
            Map.Entry<String, JsonNode> next = iterator.next();
            JsonNode nodeValue = next.getValue();
            // Keys from inside "search" and top-level keys share one map. When a key appears in
            // both, whichever is processed later overwrites the other.
            if (next.getKey().equals("search")) {
                iterateSearchNode(searchParams, nodeValue);
            } else {
                // A top-level array or object value is stored as "", since asText of a container
                // is empty.
                searchParams.put(next.getKey(), nodeValue.asText());
            }
        }
        return savedSearchRepositoryParameters;
    }
}
