package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's saved searches (SavedSearchApi): observed[v2]/addsearch/ stores the query's
 * search[...] parameters with the count of matching adverts, getsearches/ lists them in words
 * (labels and place in the request's language; v2 with the location node), removesearch/?id= and
 * removeallsearches/ drop them, and changesavedsearchemailnotificationstatus/?value=0|1 sets the
 * user's e-mail flag. Without a
 * session every call is refused. Results whose search is a saved one name it (markSaved).
 */
public final class SavedSearchEndpoints {

    public static void register(BackendServer s) {
        s.on("observed/addsearch/", r -> add(s, r, false));
        s.on("observedv2/addsearch/", r -> add(s, r, true));
        s.on("observed/getsearches/", r -> list(s, r, false));
        s.on("observedv2/getsearches/", r -> list(s, r, true));
        s.on("observed/removesearch/", r -> {
            List<ObjectNode> searches = searchesOf(s, r);
            if (searches == null) return refused(s);
            ObjectNode removed = null;
            for (ObjectNode n : searches) if (n.get("id").asText().equals(r.param("id"))) removed = n;
            if (removed == null) return new BackendServer.Answer(404, s.error("no saved search " + r.param("id")));
            searches.remove(removed);
            return answer(s, searches, removed, r.language);
        });
        s.on("observed/removeallsearches/", r -> {
            List<ObjectNode> searches = searchesOf(s, r);
            if (searches == null) return refused(s);
            searches.clear();
            return answer(s, searches, null, r.language);
        });
        s.on("observed/changesavedsearchemailnotificationstatus/", r -> {
            ObjectNode user = s.userOf(r);
            if (user == null) return refused(s);
            String value = r.param("value");
            if (!"0".equals(value) && !"1".equals(value)) return new BackendServer.Answer(400, s.error("value must be 0 or 1"));
            user.put("saved_search_email_notifications", "1".equals(value));
            ObjectNode out = s.json.createObjectNode();
            out.put("status", "ok");
            return out;
        });
    }

    /**
     * Adds saved_search_id and notification_status to a results page when the request's search[...]
     * parameters are those of one of the signed-in user's saved searches: the order aside, and a
     * location by its most specific id (ListingEndpoints.locationId), one without an id unset.
     */
    static ObjectNode markSaved(BackendServer s, BackendServer.Request r, ObjectNode results) {
        Map<String, String> wanted = new HashMap<>();
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().startsWith("search[")) criterion(wanted, e.getKey().substring(7, e.getKey().length() - 1), e.getValue());
        }
        ObjectNode user = s.userOf(r);
        for (ObjectNode n : user == null ? new ArrayList<ObjectNode>() : s.savedSearches.getOrDefault(user.get("id").asText(), new ArrayList<>())) {
            Map<String, String> saved = new HashMap<>();
            n.path("parameters").path("search").fields().forEachRemaining(f -> criterion(saved, f.getKey(), f.getValue().asText()));
            if (saved.equals(wanted)) results.put("saved_search_id", n.get("id").asText()).put("notification_status", true);
        }
        return results;
    }

    private static void criterion(Map<String, String> criteria, String key, String value) {
        if (key.matches("(location|region|subregion|city|district)_id")) {
            Long id = ListingEndpoints.locationId(value);
            if (id != null) criteria.put(key, id.toString());
        } else if (!key.equals("order")) {
            criteria.put(key, value);
        }
    }

    private static List<ObjectNode> searchesOf(BackendServer s, BackendServer.Request r) {
        ObjectNode user = s.userOf(r);
        return user == null ? null : s.savedSearches.computeIfAbsent(user.get("id").asText(), k -> new ArrayList<>());
    }

    private static BackendServer.Answer refused(BackendServer s) {
        return new BackendServer.Answer(401, s.error("not logged in"));
    }

    private static Object add(BackendServer s, BackendServer.Request r, boolean sphere) {
        List<ObjectNode> searches = searchesOf(s, r);
        if (searches == null) return refused(s);
        ObjectNode search = s.json.createObjectNode();
        int next = 1;
        for (ObjectNode n : searches) next = Math.max(next, n.get("id").asInt() + 1);
        search.put("id", String.valueOf(next));
        search.put("category", r.query.get("search[category_id]"));
        search.put("found", SearchEndpoints.total(s, r.query).path("total_count").asLong());
        ObjectNode parameters = search.putObject("parameters");
        ObjectNode inner = parameters.putObject("search");
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().equals("json")) continue;
            if (e.getKey().startsWith("search[") && e.getKey().endsWith("]")) {
                String key = e.getKey().substring(7, e.getKey().length() - 1);
                inner.put(key, e.getValue());
            } else {
                parameters.put(e.getKey(), e.getValue());
            }
        }
        searches.add(search);
        return answer(s, searches, search, r.language);
    }

    private static Object list(BackendServer s, BackendServer.Request r, boolean sphere) {
        List<ObjectNode> searches = searchesOf(s, r);
        if (searches == null) return refused(s);
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        out.put("email_notification_status", s.userOf(r).path("saved_search_email_notifications").asBoolean(false));
        ArrayNode list = out.putArray("searches");
        for (ObjectNode n : searches) {
            ObjectNode copy = worded(s, n, r.language);
            String location = n.path("parameters").path("search").path("location_id").asText(null);
            if (sphere && location != null) {
                ObjectNode node = copy.putObject("location");
                node.put("location_id", location);
                node.put("label", "location");
                node.put("name", place(s, Map.of("location_id", location), r.language));
            }
            list.add(copy);
        }
        return out;
    }

    /**
     * A stored search as a user reads it, in the language: its labels, and its place as
     * location_description and location_name with the place ids it was saved with (region, subregion,
     * city, district, street), which the app runs it with.
     */
    static ObjectNode worded(BackendServer s, ObjectNode n, String language) {
        ObjectNode copy = n.deepCopy();
        Map<String, String> search = new LinkedHashMap<>();
        n.path("parameters").path("search").fields().forEachRemaining(f -> search.put(f.getKey(), f.getValue().asText()));
        labels(s, search, language).forEach(copy.putObject("labels")::put);
        String place = place(s, search, language);
        if (place == null) return copy;
        copy.put("location_description", place).put("location_name", place);
        for (String part : new String[]{"region", "subregion", "city", "district", "street"}) {
            if (search.containsKey(part + "_id")) copy.put(part, search.get(part + "_id"));
        }
        return copy;
    }

    /**
     * A search's criteria (its search[...] keys without "search[" and the last "]") in words, label
     * to value, in the language: its category and offer type, then each filter of the offer type's
     * parameter definitions that it sets. No ids and no sort key.
     */
    static Map<String, String> labels(BackendServer s, Map<String, String> search, String language) {
        Map<String, String> labels = new LinkedHashMap<>();
        String category = search.get("category_id");
        JsonNode startup = s.data.get("startup");
        for (JsonNode c : startup.get("categories")) {
            for (int i = 0; i < c.get("offer_types").size(); i++) {
                if (!c.get("offer_types").get(i).asText().equals(category)) continue;
                labels.put(s.text("category", language), s.localize(c.get("name"), language).asText());
                labels.put(s.text("offer_type", language), s.localize(startup.get("offer_types").get(i).get("value"), language).asText());
            }
        }
        for (JsonNode c : s.data.get("parameters").get("categories")) {
            if (!c.get("id").asText().equals(category)) continue;
            for (JsonNode section : c.path("sections")) {
                for (JsonNode p : section.path("parameters")) {
                    String value = value(s, p, search, language);
                    if (value != null) labels.put(s.localize(p.get("label"), language).asText(), value);
                }
            }
        }
        return labels;
    }

    /** A filter's value in words: its range with the unit (USD, m2), or the labels of its chosen values; null when unset. */
    private static String value(BackendServer s, JsonNode p, Map<String, String> search, String language) {
        String key = p.get("key").asText();
        String unit = p.get("type").asText().equals("price") ? " " + s.text("currency", language)
                : ListingEndpoints.field(key).equals("area") ? " " + s.text("square_metre", language) : "";
        String from = search.get(key + ":from"), to = search.get(key + ":to");
        if (from != null && to != null) return from + " – " + to + unit;
        if (from != null) return s.text("from", language) + " " + from + unit;
        if (to != null) return s.text("to", language) + " " + to + unit;
        List<String> chosen = new ArrayList<>();
        for (JsonNode v : p.path("values")) {
            for (Map.Entry<String, String> e : search.entrySet()) {
                boolean ofKey = e.getKey().equals(key) || e.getKey().startsWith(key + "][");
                if (ofKey && Arrays.asList(e.getValue().split(";")).contains(v.get("key").asText())) {
                    chosen.add(s.localize(v.get("value"), language).asText());
                    break;
                }
            }
        }
        return chosen.isEmpty() ? null : String.join(", ", chosen);
    }

    /** The name of the search's place (its most specific location id) in the language; null without one. */
    static String place(BackendServer s, Map<String, String> search, String language) {
        for (String key : new String[]{"location_id", "district_id", "city_id", "subregion_id", "region_id"}) {
            Long id = ListingEndpoints.locationId(search.get(key));
            List<JsonNode> path = id == null ? new ArrayList<>() : s.locationPath(id);
            if (!path.isEmpty()) return s.localize(path.get(path.size() - 1).get("name"), language).asText();
        }
        return null;
    }

    private static ObjectNode answer(BackendServer s, List<ObjectNode> searches, ObjectNode search, String language) {
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        if (search != null) out.set("search", worded(s, search, language));
        out.putObject("counts").put("searches", searches.size());
        return out;
    }
}
