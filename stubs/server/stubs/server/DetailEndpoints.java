package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * Advert detail, market statistics and abuse reports, computed from the server's adverts
 * (data.json "adverts") and the startup report reasons; accepted reports go to server.reports.
 */
public class DetailEndpoints {

    public static void register(BackendServer s) {
        s.on("ad", r -> s.handlers.get("ad/").handle(r)); // the site's ad link, /ad?id=..
        s.on("ad/", r -> {
            JsonNode ad = find(s, r.param("id"));
            return ad == null ? new BackendServer.Answer(404, s.error("advert not found")) : detail(s, ad, r.language);
        });
        s.on("ad/statistics/", r -> {
            JsonNode ad = find(s, r.param("id"));
            return ad == null ? new BackendServer.Answer(404, s.error("advert not found")) : statistics(s, ad, r.language);
        });
        s.on("ajax/ad/abuse/", r -> report(s, r));
    }

    static JsonNode find(BackendServer s, String id) {
        for (JsonNode ad : s.data.get("adverts")) if (ad.get("id").asText().equals(id)) return ad;
        return null;
    }

    /** The advert in AdDetail's shape, labels in the language; photo paths become URLs on this server. */
    static ObjectNode detail(BackendServer s, JsonNode ad, String language) {
        ObjectNode out = s.json.createObjectNode();
        String id = ad.get("id").asText();
        out.put("id", id);
        out.put("url", "https://www.homes.example/ads/" + id);
        out.put("title", ad.get("title").asText());
        out.put("description", ad.get("description").asText());
        out.put("city_label", s.city(ad, language));
        out.put("header_city_label", s.city(ad, language));
        out.put("user_id", ad.get("user_id").asText());
        JsonNode user = s.users.get(ad.get("user_id").asText());
        if (user != null) {
            out.put("numeric_user_id", user.get("numericUserId").asText());
            // the advertiser as the private-person card shows it: the account's name, reachable by e-mail
            out.put("has_email", user.hasNonNull("email"));
            out.putObject("agent").put("name", user.get("login").asText()).putArray("phone");
        }
        out.put("category_id", ad.get("category_id").asText());
        out.put("list_label", ad.get("price").asLong() + " " + ad.get("currency").asText());
        // an advert taken down on the server (its "status") is answered as such, else active
        out.put("status", ad.path("status").asText("active"));
        if (ad.has("lat")) {
            out.put("map_lat", ad.get("lat").asDouble());
            out.put("map_lon", ad.get("lon").asDouble());
        }
        ListingEndpoints.listingParams(s, ad, language, out.putArray("listing_params"));
        ArrayNode params = out.putArray("params");
        params.addArray().add(label(s, ad, "price", language)).add(ad.get("price").asText() + " " + ad.get("currency").asText());
        params.addArray().add(label(s, ad, "area", language)).add(ad.get("area").asText() + " " + s.text("square_metre", language));
        params.addArray().add(label(s, ad, "rooms", language)).add(ad.get("rooms").asText());
        ArrayNode photos = out.putArray("photos");
        for (JsonNode p : ad.path("photos")) photos.add(s.url() + p.asText());
        return out;
    }

    /**
     * The label of the parameter definition (data.json "parameters") behind an advert field, in the
     * language: the advert's category's own, else another category's; the field's name when none has it.
     */
    static String label(BackendServer s, JsonNode ad, String field, String language) {
        JsonNode found = null;
        for (JsonNode category : s.data.get("parameters").get("categories"))
            for (JsonNode section : category.path("sections"))
                for (JsonNode p : section.path("parameters"))
                    if (ListingEndpoints.field(p.get("key").asText()).equals(field)
                            && (found == null || category.get("id").asText().equals(ad.get("category_id").asText()))) found = p.get("label");
        return found == null ? field : s.localize(found, language).asText();
    }

    /** The advert's price against the average of the adverts of its city, category and offer type. */
    static ObjectNode statistics(BackendServer s, JsonNode ad, String language) {
        double sum = 0, perMeterSum = 0;
        int n = 0;
        for (JsonNode o : s.data.get("adverts")) {
            if (!o.get("city").equals(ad.get("city")) || !o.get("category_id").equals(ad.get("category_id"))
                    || !o.get("offer_type").equals(ad.get("offer_type")) || !o.get("currency").equals(ad.get("currency"))) continue;
            sum += o.get("price").asDouble();
            perMeterSum += o.get("price").asDouble() / o.get("area").asDouble();
            n++;
        }
        double price = ad.get("price").asDouble(), perMeter = price / ad.get("area").asDouble();
        String currency = ad.get("currency").asText();
        ObjectNode out = s.json.createObjectNode();
        ObjectNode own = out.putObject("ad");
        own.put("price", String.valueOf(price));
        own.put("price_currency", currency);
        own.put("price_per_meter", String.valueOf(perMeter));
        own.put("price_per_meter_unit", currency + "/" + s.text("square_metre", language));
        ObjectNode location = out.putObject("location");
        location.put("market", s.city(ad, language));
        ObjectNode avg = location.putObject("price");
        avg.put("average", String.valueOf(sum / n));
        avg.put("average_difference", difference(price, sum / n));
        ObjectNode avgPerMeter = location.putObject("price_per_meter");
        avgPerMeter.put("unit", currency + "/" + s.text("square_metre", language));
        avgPerMeter.put("average", String.valueOf(perMeterSum / n));
        avgPerMeter.put("average_diff", difference(perMeter, perMeterSum / n));
        return out;
    }

    static String difference(double value, double average) {
        long percent = Math.round((value - average) * 100 / average);
        return (percent > 0 ? "+" : "") + percent + "%";
    }

    /** Field errors for a missing advert, reason (one of the startup reasons) or text; else stored. */
    static Object report(BackendServer s, BackendServer.Request r) {
        String adId = r.form.get("report[adID]"), reason = r.form.getOrDefault("report[reason]", "");
        String text = r.form.getOrDefault("report[text]", "");
        if (find(s, adId) == null) return new BackendServer.Answer(404, s.error("advert not found"));
        boolean known = false;
        for (JsonNode k : s.data.get("startup").get("ad_report_reasons")) known |= k.get("key").asText().equals(reason);
        ObjectNode out = s.json.createObjectNode();
        ObjectNode errors = s.json.createObjectNode();
        if (!known) errors.put("reason", s.text("choose_reason", r.language));
        if (text.trim().isEmpty()) errors.put("text", s.text("describe_problem", r.language));
        if (errors.size() > 0) {
            out.put("status", "error");
            out.set("errors", errors);
            return out;
        }
        ObjectNode stored = s.reports.addObject();
        stored.put("adId", adId).put("reason", reason).put("text", text);
        out.put("status", "ok");
        out.put("message", s.text("reported", r.language));
        return out;
    }
}
