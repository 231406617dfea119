package stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account endpoints: login (e-mail/password and Facebook), register, confirm, recover, logout.
 * Passwords are kept as SHA-256 of user id + password; a session is the cookie "sid". Register
 * makes an unconfirmed account and a confirmation token (the link the e-mail would carry, read from
 * {@link #tokens}); recover keeps the new password until its token is confirmed.
 * Facebook rule: a token is "fb:" + Base64(e-mail); it signs in that account, made confirmed if new.
 * A refused confirm link (account or alert) is answered with HTTP 400.
 */
public final class AccountEndpoints {
    /** confirmation token -> user id (register) */
    public static final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** reset token -> {user id, new password hash} (recover) */
    public static final Map<String, String[]> resets = new ConcurrentHashMap<>();

    private AccountEndpoints() {
    }

    public static void register(BackendServer s) {
        for (ObjectNode u : s.users.values()) {
            if (u.has("password")) {
                u.put("passwordHash", hash(u.get("id").asText(), u.remove("password").asText()));
                u.put("confirmed", true);
            }
        }
        s.on("ajax/account/", r -> {
            ObjectNode u = byEmail(s, r.param("login[email]"));
            String password = r.param("login[password]");
            if (u == null || password == null || !hash(u.get("id").asText(), password).equals(u.get("passwordHash").asText())) {
                return formError(s, "password", s.text("wrong_login", r.language));
            }
            if (!u.path("confirmed").asBoolean()) return formError(s, "email", s.text("confirm_first", r.language));
            return signIn(s, u);
        });
        s.on("ajax/account/facebooklogin/", r -> {
            String token = r.param("token");
            if (token == null || !token.startsWith("fb:")) return formError(s, "facebook", s.text("facebook_failed", r.language));
            String email = new String(Base64.getDecoder().decode(token.substring(3)), StandardCharsets.UTF_8);
            ObjectNode u = byEmail(s, email);
            if (u == null) {
                u = newUser(s, email, UUID.randomUUID().toString());
                u.put("confirmed", true);
            }
            return signIn(s, u);
        });
        s.on("ajax/account/register/", r -> {
            String email = r.param("register[email]"), password = r.param("register[password]");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return formError(s, "email", s.text("email_incorrect", r.language));
            if (byEmail(s, email) != null) return formError(s, "email", s.text("email_registered", r.language));
            if (password == null || password.length() < 5) return formError(s, "password", s.text("password_short", r.language));
            String repeat = r.param("register[password2]");
            if (repeat != null && !repeat.equals(password)) return formError(s, "password2", s.text("passwords_differ", r.language));
            if (!"1".equals(r.param("register[rules]"))) return formError(s, "rules", s.text("accept_rules", r.language));
            ObjectNode u = newUser(s, email, password);
            u.put("confirmed", false);
            tokens.put(UUID.randomUUID().toString(), u.get("id").asText());
            return ok(s);
        });
        s.on("ajax/account/password/", r -> {
            ObjectNode u = byEmail(s, r.param("register[email]"));
            if (u == null) return formError(s, "email", s.text("no_account", r.language));
            String password = r.param("register[password]");
            if (password == null || password.length() < 5) return formError(s, "password", s.text("password_short", r.language));
            if (!password.equals(r.param("register[password2]"))) return formError(s, "password2", s.text("passwords_differ", r.language));
            resets.put(UUID.randomUUID().toString(), new String[]{u.get("id").asText(), hash(u.get("id").asText(), password)});
            return ok(s);
        });
        s.on("account/confirm/", r -> {
            String hash = r.param("hash");
            ObjectNode u = byEmail(s, r.param("email"));
            String userId = hash == null ? null : tokens.get(hash);
            String[] reset = hash == null ? null : resets.get(hash);
            if (u != null && u.get("id").asText().equals(userId)) {
                tokens.remove(hash);
                u.put("confirmed", true);
                return signIn(s, u);
            }
            if (u != null && reset != null && u.get("id").asText().equals(reset[0])) {
                resets.remove(hash);
                u.put("passwordHash", reset[1]);
                return signIn(s, u);
            }
            return new BackendServer.Answer(400, formError(s, "hash", s.text("link_invalid", r.language)));
        });
        s.on("account/confirmalert/", r -> {
            ObjectNode u = byEmail(s, r.param("email"));
            if (u == null || r.param("hash") == null || !r.param("hash").equals(hash(u.get("id").asText(), "alert" + r.param("adId")))) {
                return new BackendServer.Answer(400, formError(s, "hash", s.text("link_invalid", r.language)));
            }
            return ok(s);
        });
        s.on("ajax/account/logout/", r -> {
            String sid = r.cookie("sid");
            if (sid == null || s.sessions.remove(sid) == null) return new BackendServer.Answer(401, s.error("not logged in"));
            BackendServer.Answer a = new BackendServer.Answer(200, ok(s));
            a.headers.put("Set-Cookie", "sid=; Path=/; Max-Age=0");
            return a;
        });
    }

    /** The alert link's hash for an e-mail and advert (what the alert e-mail would carry). */
    public static String alertHash(BackendServer s, String email, String adId) {
        return hash(byEmail(s, email).get("id").asText(), "alert" + adId);
    }

    private static BackendServer.Answer signIn(BackendServer s, ObjectNode u) {
        String id = u.get("id").asText(), sid = UUID.randomUUID().toString();
        s.sessions.put(sid, id);
        ObjectNode out = ok(s);
        ObjectNode menu = out.putObject("menu");
        menu.put("numericUserId", u.get("numericUserId").asText());
        menu.put("login", u.get("login").asText());
        menu.put("email", u.get("email").asText());
        menu.put("noOfUnreadAnswers", 0);
        ObjectNode observed = out.putObject("observed");
        com.fasterxml.jackson.databind.node.ArrayNode ads = observed.putArray("ads");
        for (String ad : s.favourites.getOrDefault(id, Collections.emptySet())) ads.add(ad);
        observed.putObject("counts").put("searches", s.savedSearches.getOrDefault(id, Collections.emptyList()).size());
        BackendServer.Answer a = new BackendServer.Answer(200, out);
        a.headers.put("Set-Cookie", "sid=" + sid + "; Path=/");
        return a;
    }

    private static ObjectNode newUser(BackendServer s, String email, String password) {
        String id = "u" + (s.users.size() + 1);
        ObjectNode u = s.json.createObjectNode();
        u.put("id", id);
        u.put("numericUserId", String.valueOf(1001 + s.users.size()));
        u.put("login", email.substring(0, email.indexOf('@')));
        u.put("email", email);
        u.put("passwordHash", hash(id, password));
        s.users.put(id, u);
        return u;
    }

    private static ObjectNode byEmail(BackendServer s, String email) {
        for (ObjectNode u : s.users.values()) if (u.get("email").asText().equalsIgnoreCase(String.valueOf(email))) return u;
        return null;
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

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
