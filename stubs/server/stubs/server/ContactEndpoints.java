package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.regex.Pattern;

/**
 * The contact form of an advert: its fields (ad/contact/{id}) and the messages sent with it
 * (ajax/ad/contact/{id}/), each kept as a conversation with the advertiser. The advert detail
 * also tells whether its advertiser takes e-mail (has_email) and its phone number (call and text, and on its card),
 * and ajax/ad/subscribesimilarads/{id}/ keeps a similar-ads alert for an e-mail.
 */
public class ContactEndpoints {

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    static final Pattern PHONE = Pattern.compile("[0-9 \\-,+()]*");

    public static void register(BackendServer s) {
        s.on("ad/contact/*", r -> {
            JsonNode ad = DetailEndpoints.find(s, r.path.substring(r.path.lastIndexOf('/') + 1));
            return ad == null ? new BackendServer.Answer(404, s.error("advert not found")) : fields(s, r);
        });
        for (JsonNode ad : s.data.get("adverts")) {
            s.on("ajax/ad/contact/" + ad.get("id").asText() + "/", r -> send(s, r, ad));
            s.on("ajax/ad/subscribesimilarads/" + ad.get("id").asText() + "/", r -> subscribe(s, r, ad));
        }
        BackendServer.Handler detail = s.handlers.get("ad/");
        if (detail != null) s.on("ad/", r -> {
            Object out = detail.handle(r);
            if (out instanceof ObjectNode) phone(s, (ObjectNode) out);
            return out;
        });
    }

    /** The advertiser's e-mail and phone (the account's "phone", set in its settings): call and text. */
    static void phone(BackendServer s, ObjectNode out) {
        ObjectNode user = s.users.get(out.path("user_id").asText());
        out.put("has_email", user != null);
        String phone = user == null ? "" : user.path("phone").asText("").trim();
        out.put("has_phone", !phone.isEmpty());
        out.put("has_sms", !phone.isEmpty());
        if (phone.isEmpty()) return;
        ObjectNode number = out.putObject("contact_urls").putArray("phone").addObject();
        number.put("uri", phone.replaceAll("[^0-9+]", ""));
        number.put("visible", phone);
        number.put("hidden", phone.replaceAll("[0-9](?=(?:[^0-9]*[0-9]){0,3}[^0-9]*$)", "x"));
        if (out.has("agent")) ((ObjectNode) out.get("agent")).withArray("phone").add(number); // the advertiser's card
    }

    /**
     * An alert of adverts like this one (same category, offer type and city) mailed to the e-mail;
     * kept in data "similar_ad_alerts", once per e-mail and advert.
     */
    static ObjectNode subscribe(BackendServer s, BackendServer.Request r, JsonNode ad) {
        String id = ad.get("id").asText(), email = r.param("email");
        if (email == null || !EMAIL.matcher(email).matches()) return s.error(s.text("email_invalid", r.language));
        com.fasterxml.jackson.databind.node.ArrayNode alerts = s.data.withArray("similar_ad_alerts");
        boolean known = false;
        for (JsonNode a : alerts) known |= a.get("email").asText().equals(email) && a.get("ad_id").asText().equals(id);
        if (!known) alerts.addObject().put("email", email).put("ad_id", id).put("category_id", ad.get("category_id").asText())
                .put("offer_type", ad.get("offer_type").asText()).put("city", ad.get("city").asText());
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        return out;
    }

    /** E-mail and message are required; a signed-in sender's e-mail is the account's. */
    static ObjectNode fields(BackendServer s, BackendServer.Request r) {
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        ObjectNode fields = out.putObject("fields");
        fields.putArray("email").add("visible").add("required");
        if (s.userOf(r) != null) fields.withArray("email").add("final");
        fields.putArray("name").add("visible");
        fields.putArray("phone").add("visible");
        fields.putArray("content").add("visible").add("required");
        return out;
    }

    /** Checks the form as the site does; a valid message starts a conversation with the advertiser. */
    static ObjectNode send(BackendServer s, BackendServer.Request r, JsonNode ad) {
        String text = r.param("contact[txt]"), email = r.param("contact[email]"), phone = r.param("contact[phone]");
        ObjectNode user = s.userOf(r);
        if (user != null) email = user.get("email").asText();
        ObjectNode errors = s.json.createObjectNode();
        if (email == null || !EMAIL.matcher(email).matches()) errors.put("email", s.text("email_invalid", r.language));
        if (text == null || text.trim().length() < 20) errors.put("message", s.text("message_short", r.language));
        if (phone != null && !PHONE.matcher(phone).matches()) errors.put("userFromPhone", s.text("phone_invalid", r.language));
        if (errors.size() > 0) {
            ObjectNode out = s.error("form errors");
            out.set("formErrors", errors);
            return out;
        }
        String from = user != null ? user.get("id").asText() : email;
        for (ObjectNode u : s.users.values()) if (u.get("email").asText().equals(email)) from = u.get("id").asText();
        s.messages.startConversation(from, ad.get("user_id").asText(), ad.get("id").asText(), text.trim());
        ObjectNode out = s.json.createObjectNode();
        out.put("status", "ok");
        out.put("search_placeholder", s.offerType(ad.get("offer_type").asText(), r.language) + ", " + s.city(ad, r.language));
        return out;
    }
}
