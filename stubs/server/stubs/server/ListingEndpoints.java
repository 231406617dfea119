package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Search results (AdsApi ads/results/ and ads/drawsearch/): the server's adverts filtered by the
 * request's search[...] parameters, polygon and near-me point, sorted by search[order], one page of
 * "limit" ads with a next_page_url that repeats the query for the following page.
 */
public class ListingEndpoints {

    public static void register(BackendServer server) {
        server.on("ads/results/", r -> SavedSearchEndpoints.markSaved(server, r, (ObjectNode) results(server, r, "ads/results/")));
        server.on("ads/drawsearch/", r -> results(server, r, "ads/drawsearch/"));
    }

    /** Advert fields behind the filter and sort keys of the parameters definitions. */
    static String field(String key) {
        String k = key.replaceFirst("^filter_(float|enum)_", "");
        return k.equals("m") ? "area" : k.equals("rooms_num") ? "rooms" : k;
    }

    static Object results(BackendServer server, BackendServer.Request r, String path) {
        Map<Long, Long> parents = new HashMap<>();
        parentsOf(server.data.get("locations"), 0, parents);
        List<double[]> polygon = polygon(r::param);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode ad : server.data.get("adverts")) if (matches(ad, r, parents, polygon)) found.add(ad);
        String order = r.param("search[order]");
        if (order != null) {
            String[] o = order.split(":");
            String f = field(o[0]);
            Comparator<JsonNode> c = Comparator.comparing(ad -> ad.path(f).asText(), (a, b) -> {
                try { return Double.compare(Double.parseDouble(a), Double.parseDouble(b)); } catch (NumberFormatException e) { return a.compareTo(b); }
            });
            found.sort(o.length > 1 && o[1].equals("desc") ? c.reversed() : c);
        }
        int limit = r.param("limit") != null ? Integer.parseInt(r.param("limit")) : 25;
        int page = r.param("page") != null ? Integer.parseInt(r.param("page")) : 1;
        int pages = Math.max(1, (found.size() + limit - 1) / limit);
        ObjectNode out = server.json.createObjectNode();
        out.put("total_ads", found.size());
        out.put("page", page);
        out.put("total_pages", pages);
        out.put("compact", true);
        out.put("sort_key", order);
        describe(server, r, out);
        if (page < pages) {
            StringBuilder next = new StringBuilder(server.url()).append(path).append("?json=1&page=").append(page + 1);
            for (Map.Entry<String, String> e : r.query.entrySet()) {
                if (e.getKey().equals("page") || e.getKey().equals("json")) continue;
                next.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
            out.put("next_page_url", next.toString());
        }
        ArrayNode ads = out.putArray("ads");
        for (JsonNode ad : found.subList(Math.min(found.size(), (page - 1) * limit), Math.min(found.size(), page * limit))) {
            ObjectNode a = ads.addObject();
            a.put("id", ad.get("id").asText());
            a.put("url", server.url() + "ad/?id=" + ad.get("id").asText());
            a.put("title", ad.path("title").asText());
            a.put("city_label", server.city(ad, r.language));
            a.put("category_id", ad.path("category_id").asText());
            a.put("status", "active");
            a.put("user_id", ad.path("user_id").asText());
            ContactEndpoints.phone(server, a); // has_phone and the numbers, as the ad answer
            a.put("list_label", ad.path("price").asText() + " " + ad.path("currency").asText());
            ArrayNode photos = a.putArray("photos");
            for (JsonNode p : ad.path("photos")) photos.add(server.url() + p.asText());
            if (ad.has("lat")) {
                a.put("map_lat", ad.get("lat").asDouble());
                a.put("map_lon", ad.get("lon").asDouble());
            }
            listingParams(server, ad, r.language, a.putArray("listing_params"));
        }
        return out;
    }

    /**
     * The request's search in words, in its language, as the save and alert dialogs show it:
     * location (its place), search_parameters ("label: value, ...") and search_description
     * (category, offer type and place).
     */
    static void describe(BackendServer server, BackendServer.Request r, ObjectNode out) {
        Map<String, String> search = new HashMap<>();
        Map<String, String> all = new HashMap<>(r.form);
        all.putAll(r.query);
        all.forEach((k, v) -> {
            if (k.startsWith("search[") && k.endsWith("]")) search.put(k.substring(7, k.length() - 1), v);
        });
        Map<String, String> labels = SavedSearchEndpoints.labels(server, search, r.language);
        String place = SavedSearchEndpoints.place(server, search, r.language);
        List<String> parameters = new ArrayList<>(), description = new ArrayList<>();
        labels.forEach((label, value) -> parameters.add(label + ": " + value));
        labels.values().stream().limit(2).forEach(description::add);
        if (place != null) {
            out.put("location", place);
            description.add(place);
        }
        out.put("search_parameters", String.join(", ", parameters));
        out.put("search_description", String.join(", ", description));
    }

    /** The values a row and the ad page's header show by position: 1 price, 2 price per m2, 3 area, 4 rooms. */
    static void listingParams(BackendServer server, JsonNode ad, String language, ArrayNode params) {
        params.addObject().put("key", "price").put("value", ad.path("price").asText() + " " + ad.path("currency").asText()).put("position", 1);
        params.addObject().put("key", "price_per_m").put("value", Math.round(ad.path("price").asDouble() / ad.path("area").asDouble()) + " " + ad.path("currency").asText() + "/" + server.text("square_metre", language)).put("position", 2);
        params.addObject().put("key", "m").put("value", ad.path("area").asText() + " " + server.text("square_metre", language)).put("position", 3);
        params.addObject().put("key", "rooms").put("value", DetailEndpoints.label(server, ad, "rooms", language) + ": " + ad.path("rooms").asText()).put("position", 4);
    }

    static boolean matches(JsonNode ad, BackendServer.Request r, Map<Long, Long> parents, List<double[]> polygon) {
        String category = r.param("search[category_id]");
        if (category != null && !category.equals(ad.path("category_id").asText())) return false;
        String offer = r.param("search[offer_type]");
        if (offer != null && !offer.equals(ad.path("offer_type").asText())) return false;
        for (String key : new String[]{"location_id", "region_id", "subregion_id", "city_id", "district_id"}) {
            Long want = locationId(r.param("search[" + key + "]"));
            if (want == null) continue;
            long l = ad.path("location_id").asLong();
            while (l != 0 && l != want) l = parents.getOrDefault(l, 0L);
            if (l == 0) return false;
        }
        Map<String, String> all = new HashMap<>(r.form);
        all.putAll(r.query);
        for (Map.Entry<String, String> e : all.entrySet()) {
            String k = e.getKey();
            if (!k.startsWith("search[filter_")) continue;
            String name = k.substring(7, k.indexOf(']'));
            JsonNode v = ad.path(field(name.replaceAll(":(from|to)$", "").replaceAll("\\]\\[\\d+$", "")));
            if (v.isMissingNode()) return false;
            if (name.endsWith(":from") && v.asDouble() < Double.parseDouble(e.getValue())) return false;
            if (name.endsWith(":to") && v.asDouble() > Double.parseDouble(e.getValue())) return false;
        }
        // indexed choices (rooms): search[filter_enum_rooms_num][0]=1 ... any of them
        for (String key : new String[]{"filter_enum_rooms_num"}) {
            List<String> choices = new ArrayList<>();
            for (int i = 0; all.get("search[" + key + "][" + i + "]") != null; i++) choices.add(all.get("search[" + key + "][" + i + "]"));
            if (!choices.isEmpty() && !choices.contains(ad.path(field(key)).asText())) return false;
        }
        return inArea(ad, r::param, polygon);
    }

    /** The drawn area's polygon[i] = "lat,lon" vertices, in order. */
    static List<double[]> polygon(Function<String, String> param) {
        List<double[]> polygon = new ArrayList<>();
        for (int i = 0; param.apply("polygon[" + i + "]") != null; i++) {
            String[] p = param.apply("polygon[" + i + "]").split(",");
            polygon.add(new double[]{Double.parseDouble(p[0]), Double.parseDouble(p[1])});
        }
        return polygon;
    }

    /**
     * Inside the drawn polygon, if any, and within search[dist] km of search[latitude],
     * search[longitude] (near me), if all three are given; an advert without coordinates is in neither.
     */
    static boolean inArea(JsonNode ad, Function<String, String> param, List<double[]> polygon) {
        String lat = param.apply("search[latitude]"), lon = param.apply("search[longitude]"), dist = param.apply("search[dist]");
        boolean near = lat != null && lon != null && dist != null;
        if (polygon.isEmpty() && !near) return true;
        if (!ad.has("lat")) return false;
        double adLat = ad.get("lat").asDouble(), adLon = ad.get("lon").asDouble();
        if (!polygon.isEmpty() && !inside(adLat, adLon, polygon)) return false;
        return !near || kilometres(Double.parseDouble(lat), Double.parseDouble(lon), adLat, adLon) <= Double.parseDouble(dist);
    }

    /** Great-circle distance (haversine, earth radius 6371 km). */
    static double kilometres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /**
     * A location id as searches send it: a plain id, or the stored search's composite
     * "region_subregion_city_district_street_name" whose most specific id counts ("null" parts are unset).
     */
    static Long locationId(String value) {
        if (value == null) return null;
        Long id = null;
        String[] parts = value.split("_");
        for (int i = 0; i < Math.min(5, parts.length); i++) if (parts[i].matches("\\d+")) id = Long.parseLong(parts[i]);
        return id;
    }

    /** Ray casting: is (lat, lon) inside the polygon of lat,lon vertices. */
    static boolean inside(double lat, double lon, List<double[]> poly) {
        boolean in = false;
        for (int i = 0, j = poly.size() - 1; i < poly.size(); j = i++) {
            double[] a = poly.get(i), b = poly.get(j);
            if ((a[1] > lon) != (b[1] > lon) && lat < (b[0] - a[0]) * (lon - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    static void parentsOf(JsonNode nodes, long parent, Map<Long, Long> out) {
        for (JsonNode n : nodes) {
            out.put(n.get("id").asLong(), parent);
            parentsOf(n.path("children"), n.get("id").asLong(), out);
        }
    }
}
