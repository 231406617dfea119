package stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

/**
 * The account settings endpoints: contact details (name and phone), password change and e-mail
 * notification settings of the logged-in user (cookie "sid"). Each account keeps them in its user
 * node: "person", "phone", "passwordHash" (as {@link AccountEndpoints} hashes it) and
 * "notifications" {newsletter, newsletter_thirdparty, alarms, notifications}. A GET of
 * myaccount/settings_notifications/ reads the settings, a POST saves them.
 */
public final class SettingsEndpoints {
    private static final String[] SWITCHES = {"newsletter", "newsletter_thirdparty", "alarms", "notifications"};

    private SettingsEndpoints() {
    }

    public static void register(BackendServer s) {
        s.on("myaccount/settings_personal/", r -> {
            ObjectNode u = s.userOf(r);
            if (u == null) return new BackendServer.Answer(401, s.error("not logged in"));
            ObjectNode out = s.json.createObjectNode();
            out.put("person", u.path("person").asText(u.get("login").asText()));
            out.put("phone", u.path("phone").asText(""));
            return out;
        });
        s.on("ajax/myaccount/settings_personal/", r -> {
            ObjectNode u = s.userOf(r);
            if (u == null) return new BackendServer.Answer(401, s.error("not logged in"));
            String person = r.param("default[person]"), phone = r.param("default[phone]");
            if (person == null || person.trim().isEmpty()) return formError(s, "person", s.text("contact_person", r.language));
            if (phone != null && !phone.matches("[0-9 \\-,+()]*")) return formError(s, "phone", s.text("phone_incorrect", r.language));
            u.put("person", person.trim());
            u.put("phone", phone == null ? "" : phone.trim());
            return ok(s);
        });
        s.on("myaccount/settings_password/", r -> {
            ObjectNode u = s.userOf(r);
            if (u == null) return new BackendServer.Answer(401, s.error("not logged in"));
            String id = u.get("id").asText(), password = r.param("password[password]");
            String current = r.param("password[current_password]");
            if (current == null || !AccountEndpoints.hash(id, current).equals(u.get("passwordHash").asText())) {
                return formError(s, "current_password", s.text("wrong_password", r.language));
            }
            if (password == null || password.length() < 5) return formError(s, "password2", s.text("password_short", r.language));
            if (!password.equals(r.param("password[password2]"))) return formError(s, "password2", s.text("passwords_differ", r.language));
            u.put("passwordHash", AccountEndpoints.hash(id, password));
            return ok(s);
        });
        s.on("myaccount/settings_notifications/", r -> {
            ObjectNode u = s.userOf(r);
            if (u == null) return new BackendServer.Answer(401, s.error("not logged in"));
            ObjectNode settings = u.has("notifications") ? (ObjectNode) u.get("notifications") : u.putObject("notifications");
            if (!"POST".equals(r.method)) {
                ObjectNode out = s.json.createObjectNode();
                for (String k : SWITCHES) out.put(k, settings.path(k).asBoolean(false));
                return out;
            }
            for (String k : SWITCHES) {
                String v = r.param(k);
                if (v != null) settings.put(k, "1".equals(v));
            }
            return ok(s);
        });
    }

    private static ObjectNode ok(BackendServer s) {
        ObjectNode o = s.json.createObjectNode();
        o.put("status", "ok");
        return o;
    }

    private static ObjectNode formError(BackendServer s, String field, String message) {
        ObjectNode o = s.json.createObjectNode();
        o.put("status", "error");
        o.putObject("formErrors").put(field, message);
        return o;
    }
}
