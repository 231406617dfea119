package stubs.server;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The logged-in user's saved searches (SavedSearchApi): observed[v2]/addsearch/ stores the query's
 * search[...] parameters with the count of matching adverts, getsearches/ lists them (v2 with the
 * location node), removesearch/?id= and removeallsearches/ drop them, and
 * changesavedsearchemailnotificationstatus/?value=0|1 sets the user's e-mail flag. Without a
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
            return answer(s, searches, removed);
        });
        s.on("observed/removeallsearches/", r -> {
            List<ObjectNode> searches = searchesOf(s, r);
            if (searches == null) return refused(s);
            searches.clear();
            return answer(s, searches, null);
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
        ObjectNode labels = search.putObject("labels");
        ObjectNode parameters = search.putObject("parameters");
        ObjectNode inner = parameters.putObject("search");
        for (Map.Entry<String, String> e : r.query.entrySet()) {
            if (e.getKey().equals("json")) continue;
            if (e.getKey().startsWith("search[") && e.getKey().endsWith("]")) {
                String key = e.getKey().substring(7, e.getKey().length() - 1);
                inner.put(key, e.getValue());
                labels.put(key, e.getValue());
            } else {
                parameters.put(e.getKey(), e.getValue());
            }
        }
        searches.add(search);
        return answer(s, searches, search);
    }

    private static Object list(BackendServer s, BackendServer.Request r, boolean sphere) {
        List<ObjectNode> searches = searchesOf(s, r);
        if (searches == null) return refused(s);
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        out.put("email_notification_status", s.userOf(r).path("saved_search_email_notifications").asBoolean(false));
        ArrayNode list = out.putArray("searches");
        for (ObjectNode n : searches) {
            ObjectNode copy = n.deepCopy();
            String location = n.path("parameters").path("search").path("location_id").asText(null);
            if (sphere && location != null) {
                ObjectNode node = copy.putObject("location");
                node.put("location_id", location);
                node.put("label", "location");
                node.put("name", nameOf(s, s.data.get("locations"), location, r.language));
            }
            list.add(copy);
        }
        return out;
    }

    private static String nameOf(BackendServer s, com.fasterxml.jackson.databind.JsonNode nodes, String id, String language) {
        for (com.fasterxml.jackson.databind.JsonNode n : nodes) {
            if (n.get("id").asText().equals(id)) return s.localize(n.get("name"), language).asText();
            String found = nameOf(s, n.path("children"), id, language);
            if (found != null) return found;
        }
        return null;
    }

    private static ObjectNode answer(BackendServer s, List<ObjectNode> searches, ObjectNode search) {
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        if (search != null) out.set("search", search.deepCopy());
        out.putObject("counts").put("searches", searches.size());
        return out;
    }
}
