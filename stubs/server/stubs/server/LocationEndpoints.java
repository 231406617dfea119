package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Locale;

/**
 * Location suggestions for typed text (AdsApi suggestLocations / suggestLocationsAlt): the places
 * of the server's location tree any word of whose name, in the request's language, starts with the
 * query "q", as LocationAutocompleteData with the ids of the place and of its ancestors by level.
 */
public final class LocationEndpoints {

    private static final String[] LEVEL_KEYS = {"region_id", "subregion_id", "city_id", "district_id", "street_id"};

    public static void register(BackendServer s) {
        s.on("ajax/suggestv2/location/", r -> suggest(s, r));
        s.on("ajax/suggest/location/", r -> suggest(s, r));
    }

    static ArrayNode suggest(BackendServer s, BackendServer.Request r) {
        String q = r.param("q") == null ? "" : r.param("q").trim().toLowerCase(Locale.ROOT);
        ArrayNode out = s.json.createArrayNode();
        if (!q.isEmpty()) match(s, s.data.get("locations"), q, r.language, s.json.createObjectNode(), out);
        return out;
    }

    private static void match(BackendServer s, JsonNode nodes, String q, String language, ObjectNode ancestors, ArrayNode out) {
        for (JsonNode n : nodes) {
            ObjectNode ids = ancestors.deepCopy();
            int level = Integer.parseInt(n.get("type").asText().replaceAll("\\D", "")) - 1;
            ids.put(LEVEL_KEYS[Math.min(level, LEVEL_KEYS.length - 1)], n.get("id").asText());
            String name = s.localize(n.get("name"), language).asText();
            for (String word : name.toLowerCase(Locale.ROOT).split("[\\s-]+")) {
                if (word.startsWith(q) || name.toLowerCase(Locale.ROOT).startsWith(q)) {
                    ObjectNode hit = out.addObject();
                    hit.put("id", n.get("id").asText());
                    hit.setAll(ids);
                    hit.put("name", name);
                    break;
                }
            }
            match(s, n.path("children"), q, language, ids, out);
        }
    }
}
