package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.regex.Pattern;

/**
 * The contact form of an advert: its fields (ad/contact/{id}) and the messages sent with it
 * (ajax/ad/contact/{id}/), each kept as a conversation with the advertiser. The advert detail
 * also tells whether its advertiser takes e-mail (has_email: the advertiser has an address).
 */
public class ContactEndpoints {

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    static final Pattern PHONE = Pattern.compile("[0-9 \\-,+()]*");

    public static void register(BackendServer s) {
        s.on("ad/contact/*", r -> {
            JsonNode ad = DetailEndpoints.find(s, r.path.substring(r.path.lastIndexOf('/') + 1));
            return ad == null ? new BackendServer.Answer(404, s.error("advert not found")) : fields(s, r);
        });
        for (JsonNode ad : s.data.get("adverts")) s.on("ajax/ad/contact/" + ad.get("id").asText() + "/", r -> send(s, r, ad));
        BackendServer.Handler detail = s.handlers.get("ad/");
        if (detail != null) s.on("ad/", r -> {
            Object out = detail.handle(r);
            if (out instanceof ObjectNode) ((ObjectNode) out).put("has_email", s.users.get(((ObjectNode) out).path("user_id").asText()) != null);
            return out;
        });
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
        if (email == null || !EMAIL.matcher(email).matches()) errors.put("email", "Enter a valid e-mail address");
        if (text == null || text.trim().length() < 20) errors.put("message", "The message must have at least 20 characters");
        if (phone != null && !PHONE.matcher(phone).matches()) errors.put("userFromPhone", "Enter a valid phone number");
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
        out.put("search_placeholder", ad.get("offer_type").asText() + ", " + ad.get("city").asText());
        return out;
    }
}
