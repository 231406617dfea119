package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourite (observed) ads of the logged-in user (cookie "sid"), kept in
 * {@link BackendServer#favourites} by user id: observed/addad/, removead/, removeallads/ answer
 * FavouriteAdResponse (status, the ids, counts); observed/getads/ the adverts as an AdCompactList,
 * newest first, at most "limit". Without a session each answers 401, as account/menu/ does.
 */
public final class FavouriteEndpoints {

    private FavouriteEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("observed/addad/", r -> change(s, r, true));
        s.on("observed/removead/", r -> change(s, r, false));
        s.on("observed/removeallads/", r -> {
            ObjectNode user = s.userOf(r);
            if (user == null) return new BackendServer.Answer(401, s.error("not logged in"));
            s.favourites.remove(user.get("id").asText());
            return answer(s, user.get("id").asText());
        });
        s.on("observed/getads/", r -> {
            ObjectNode user = s.userOf(r);
            if (user == null) return new BackendServer.Answer(401, s.error("not logged in"));
            List<String> ids = new ArrayList<>(s.favourites.getOrDefault(user.get("id").asText(), Collections.emptySet()));
            Collections.reverse(ids);
            int limit = r.param("limit") != null ? Integer.parseInt(r.param("limit")) : ids.size();
            ObjectNode out = s.json.createObjectNode();
            out.put("total_ads", ids.size());
            out.put("page", 1);
            out.put("total_pages", 1);
            out.put("compact", true);
            ArrayNode ads = out.putArray("ads");
            for (String id : ids.subList(0, Math.min(limit, ids.size()))) {
                JsonNode ad = advert(s, id);
                ObjectNode a = ads.addObject();
                a.put("id", id);
                a.put("url", s.url() + "ad/?id=" + id);
                a.put("title", ad.path("title").asText());
                a.put("city_label", s.city(ad, r.language));
                a.put("category_id", ad.path("category_id").asText());
                a.put("status", "active");
            }
            return out;
        });
    }

    private static Object change(BackendServer s, BackendServer.Request r, boolean add) {
        ObjectNode user = s.userOf(r);
        if (user == null) return new BackendServer.Answer(401, s.error("not logged in"));
        String id = r.param("id");
        if (id == null || advert(s, id) == null) return s.error(s.text("no_advert", r.language));
        Set<String> ids = s.favourites.computeIfAbsent(user.get("id").asText(), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
        if (add) ids.add(id); else ids.remove(id);
        return answer(s, user.get("id").asText());
    }

    private static ObjectNode answer(BackendServer s, String userId) {
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        ArrayNode ads = out.putArray("ads");
        for (String ad : s.favourites.getOrDefault(userId, Collections.emptySet())) ads.add(ad);
        out.putObject("counts").put("searches", s.savedSearches.getOrDefault(userId, Collections.emptyList()).size());
        return out;
    }

    private static JsonNode advert(BackendServer s, String id) {
        for (JsonNode ad : s.data.get("adverts")) if (ad.get("id").asText().equals(id)) return ad;
        return null;
    }
}
