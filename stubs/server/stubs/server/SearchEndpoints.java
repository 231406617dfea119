package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The search filters' result counts (AdsApi search / searchMultipart): ads/results/?total_count=1
 * and ads/drawsearch/?search[total_count]=1 count the server's adverts that match the request's
 * search[...] parameters, drawn polygon and near-me point.
 * Other ads/results/ and ads/drawsearch/ requests go to the handlers registered before this one.
 */
public final class SearchEndpoints {

    private static final Pattern PART = Pattern.compile("name=\"([^\"]+)\"\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)");

    public static void register(BackendServer s) {
        BackendServer.Handler listing = s.handlers.get("ads/results/");
        s.on("ads/results/", r -> "1".equals(r.query.get("total_count")) || listing == null ? total(s, r.query) : listing.handle(r));
        s.on("deeplink/search/", r -> decodeLink(s, r.query));
        BackendServer.Handler drawListing = s.handlers.get("ads/drawsearch/");
        s.on("ads/drawsearch/", r -> {
            if (!"1".equals(r.query.get("search[total_count]")) && drawListing != null) return drawListing.handle(r);
            Map<String, String> params = new LinkedHashMap<>(r.query);
            Matcher m = PART.matcher(r.body == null ? "" : r.body);
            while (m.find()) params.put(m.group(1), m.group(2));
            return total(s, params);
        });
    }

    /**
     * deeplink/search/?url=<link>: a site search link (search[category_id]=..&search[key:from]=..)
     * decoded into the saved search the app stores; a link without a known category is refused.
     */
    static Object decodeLink(BackendServer s, Map<String, String> q) {
        Map<String, String> link = new LinkedHashMap<>();
        String url = q.getOrDefault("url", "");
        for (String pair : url.contains("?") ? url.substring(url.indexOf('?') + 1).split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            link.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String category = link.get("search[category_id]");
        boolean known = false;
        for (JsonNode c : s.data.get("parameters").get("categories")) known |= c.get("id").asText().equals(category);
        if (!known) return new BackendServer.Answer(404, s.error("unknown search link"));
        ObjectNode out = s.json.createObjectNode();
        ObjectNode params = out.putObject("params");
        params.put("category", category);
        ObjectNode search = params.putObject("parameters").putObject("searchParams");
        for (Map.Entry<String, String> e : link.entrySet()) {
            Matcher m = Pattern.compile("search\\[(.+)\\]").matcher(e.getKey());
            if (m.matches() && !m.group(1).equals("category_id")) search.put(m.group(1), e.getValue());
        }
        out.put("location_label", link.getOrDefault("location", ""));
        return out;
    }

    /** An area drawn with fewer than three polygon[i] points encloses nothing. */
    static ObjectNode total(BackendServer s, Map<String, String> p) {
        int points = 0;
        while (p.containsKey("polygon[" + points + "]")) points++;
        int count = 0;
        if (points == 0 || points >= 3) {
            Long location = ListingEndpoints.locationId(p.get("search[location_id]"));
            Set<Long> locations = location != null ? subtree(s.data.get("locations"), location, false, new HashSet<>()) : null;
            List<double[]> polygon = ListingEndpoints.polygon(p::get);
            for (JsonNode ad : s.data.get("adverts")) {
                if (matches(ad, p, locations) && ListingEndpoints.inArea(ad, p::get, polygon)) count++;
            }
        }
        ObjectNode out = s.json.createObjectNode();
        out.put("total_count", count);
        out.put("total_ads", count);
        return out;
    }

    private static boolean matches(JsonNode ad, Map<String, String> p, Set<Long> locations) {
        String category = p.get("search[category_id]");
        if (category != null && ad.get("category_id").asLong() != Long.parseLong(category)) return false;
        if (locations != null && !locations.contains(ad.get("location_id").asLong())) return false;
        String[][] ranges = {{"filter_float_price", "price"}, {"filter_float_m", "area"}, {"filter_enum_rooms_num", "rooms"}};
        for (String[] range : ranges) {
            String from = p.get("search[" + range[0] + ":from]"), to = p.get("search[" + range[0] + ":to]");
            double value = ad.get(range[1]).asDouble();
            if (from != null && value < Double.parseDouble(from)) return false;
            if (to != null && value > Double.parseDouble(to)) return false;
        }
        // list values: search[filter_enum_rooms_num][i]=2, or one checkbox value
        Set<String> rooms = new HashSet<>();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (e.getKey().startsWith("search[filter_enum_rooms_num]")) rooms.add(e.getValue());
        }
        return rooms.isEmpty() || rooms.contains(ad.get("rooms").asText());
    }

    /** The location with this id and every location below it. */
    private static Set<Long> subtree(JsonNode nodes, long id, boolean inside, Set<Long> out) {
        for (JsonNode n : nodes) {
            boolean in = inside || n.get("id").asLong() == id;
            if (in) out.add(n.get("id").asLong());
            subtree(n.path("children"), id, in, out);
        }
        return out;
    }
}
