package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The logged-in user's answers: the received and archived lists (pages of PAGE_SIZE, the next
 * page named by next_page_url), one conversation with its answers, reply, archive/activate,
 * delete and block. Conversations are seeded from data.json "conversations" (between two users
 * about an advert) and started by {@link #startConversation}; each user has their own archive
 * state and deletions.
 */
public final class MessagesEndpoints {

    static final int PAGE_SIZE = 10;

    final BackendServer server;
    /** conversation id -> conversation {id, ad_id, users:[a,b], answers:[{from, message, date}]} */
    public final Map<String, ObjectNode> conversations = new ConcurrentHashMap<>();
    /** user id -> archived / deleted conversation ids; user id -> blocked user ids */
    public final Map<String, Set<String>> archived = new ConcurrentHashMap<>(), deleted = new ConcurrentHashMap<>(),
            blocked = new ConcurrentHashMap<>();
    /** user id -> conversation id -> answers read */
    final Map<String, Map<String, Integer>> read = new ConcurrentHashMap<>();

    MessagesEndpoints(BackendServer server) {
        this.server = server;
        for (JsonNode c : server.data.path("conversations")) conversations.put(c.get("id").asText(), (ObjectNode) c.deepCopy());
    }

    public static MessagesEndpoints register(BackendServer server) {
        MessagesEndpoints m = new MessagesEndpoints(server);
        server.messages = m;
        server.on("myaccount/answers/all/", r -> m.list(r, false));
        server.on("myaccount/answers/archive/", r -> m.list(r, true));
        server.on("myaccount/answers/block/", m::block);
        for (String id : m.conversations.keySet()) m.route(id);
        return m;
    }

    /** Starts a conversation (the contact form's first message) and returns its id. */
    public String startConversation(String fromUserId, String toUserId, String adId, String message) {
        String id = String.valueOf(7000 + conversations.size() + 1);
        ObjectNode c = server.json.createObjectNode();
        c.put("id", id);
        c.put("ad_id", adId);
        c.putArray("users").add(fromUserId).add(toUserId);
        c.putArray("answers");
        conversations.put(id, c);
        addAnswer(c, fromUserId, message);
        route(id);
        return id;
    }

    void route(String id) {
        String base = "myaccount/answers/" + id + "/";
        server.on(base, r -> withConversation(r, id, (u, c) -> conversation(u, c, r.language)));
        server.on(base + "reply/", r -> withConversation(r, id, (u, c) -> {
            String text = r.param("message");
            if (text == null || text.trim().isEmpty()) return new BackendServer.Answer(400, server.error("empty message"));
            if (set(blocked, other(c, u)).contains(u)) return new BackendServer.Answer(403, server.error("blocked"));
            addAnswer(c, u, text);
            return ok().put("date", c.withArray("answers").get(c.withArray("answers").size() - 1).get("date").asText());
        }));
        server.on(base + "archive/", r -> withConversation(r, id, (u, c) -> { set(archived, u).add(id); return ok(); }));
        server.on(base + "activate/", r -> withConversation(r, id, (u, c) -> { set(archived, u).remove(id); return ok(); }));
        server.on(base + "delete/", r -> withConversation(r, id, (u, c) -> { set(deleted, u).add(id); return ok(); }));
    }

    interface Action {
        Object run(String userId, ObjectNode conversation) throws Exception;
    }

    /** Runs the action for the session's user when the conversation is theirs and not deleted. */
    Object withConversation(BackendServer.Request r, String id, Action action) throws Exception {
        ObjectNode user = server.userOf(r);
        if (user == null) return new BackendServer.Answer(401, server.error("not logged in"));
        String u = user.get("id").asText();
        ObjectNode c = conversations.get(id);
        if (!mine(c, u)) return new BackendServer.Answer(404, server.error("no conversation " + id));
        return action.run(u, c);
    }

    Object list(BackendServer.Request r, boolean archive) {
        ObjectNode user = server.userOf(r);
        if (user == null) return new BackendServer.Answer(401, server.error("not logged in"));
        String u = user.get("id").asText();
        List<ObjectNode> rows = new ArrayList<>();
        for (ObjectNode c : conversations.values()) {
            if (mine(c, u) && set(archived, u).contains(c.get("id").asText()) == archive) rows.add(c);
        }
        rows.sort((a, b) -> lastDate(b).compareTo(lastDate(a)));
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        ObjectNode out = server.json.createObjectNode();
        out.put("status", "ok");
        out.put("total_items", rows.size());
        ArrayNode messages = out.putArray("messages");
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) messages.add(row(rows.get(i), u));
        out.put("next_page_url", page * PAGE_SIZE < rows.size()
                ? "myaccount/answers/" + (archive ? "archive" : "all") + "/?json=1&page=" + (page + 1) : "");
        return out;
    }

    ObjectNode row(ObjectNode c, String u) {
        ArrayNode answers = c.withArray("answers");
        ObjectNode row = server.json.createObjectNode();
        row.put("id", c.get("id").asText());
        row.put("from", login(c.get("users").get(0).asText()));
        row.put("to", login(c.get("users").get(1).asText()));
        row.put("text", answers.get(answers.size() - 1).get("message").asText());
        JsonNode ad = advert(c);
        row.put("ad_title", ad == null ? "" : ad.get("title").asText());
        row.put("first_post_date", answers.get(0).get("date").asText());
        row.put("last_post_date", lastDate(c));
        int unread = 0;
        for (int i = read.getOrDefault(u, Map.of()).getOrDefault(c.get("id").asText(), 0); i < answers.size(); i++) {
            if (!answers.get(i).get("from").asText().equals(u)) unread++;
        }
        row.put("unreaded", unread);
        return row;
    }

    /** The conversation as the user sees it; reading it marks its answers read. */
    ObjectNode conversation(String u, ObjectNode c, String language) {
        String id = c.get("id").asText();
        ObjectNode out = ok();
        out.put("id", id);
        String other = other(c, u);
        out.putObject("user").put("id", other).put("name", login(other)).put("logo", "");
        JsonNode ad = advert(c);
        ObjectNode adData = out.putObject("ad");
        adData.put("id", c.get("ad_id").asText());
        adData.put("title", ad == null ? "" : ad.get("title").asText());
        adData.put("location", ad == null ? "" : server.city(ad, language));
        adData.put("price", ad == null ? "" : ad.get("price").asText() + " " + ad.get("currency").asText());
        adData.put("meter", ad == null ? "" : ad.get("area").asText() + " " + server.text("square_metre", language));
        ObjectNode status = out.putObject("conversation_status");
        status.put("archived", set(archived, u).contains(id));
        status.put("blocked", set(blocked, u).contains(other));
        status.put("ad_inactive", ad == null);
        ArrayNode answers = out.putArray("answers");
        for (JsonNode a : c.withArray("answers")) {
            answers.addObject().put("message", a.get("message").asText()).put("date", a.get("date").asText())
                    .put("type", a.get("from").asText().equals(u) ? "out" : "in");
        }
        read.computeIfAbsent(u, k -> new ConcurrentHashMap<>()).put(id, c.withArray("answers").size());
        return out;
    }

    Object block(BackendServer.Request r) {
        ObjectNode user = server.userOf(r);
        if (user == null) return new BackendServer.Answer(401, server.error("not logged in"));
        String other = r.param("user_id");
        if (other == null || !server.users.containsKey(other)) return new BackendServer.Answer(404, server.error("no user " + other));
        if ("1".equals(r.param("block"))) set(blocked, user.get("id").asText()).add(other);
        else set(blocked, user.get("id").asText()).remove(other);
        return ok();
    }

    void addAnswer(ObjectNode c, String from, String message) {
        c.withArray("answers").addObject().put("from", from).put("message", message)
                .put("date", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        read.computeIfAbsent(from, k -> new ConcurrentHashMap<>()).put(c.get("id").asText(), c.withArray("answers").size());
        set(deleted, other(c, from)).remove(c.get("id").asText());
    }

    boolean mine(ObjectNode c, String u) {
        if (c == null || set(deleted, u).contains(c.get("id").asText())) return false;
        for (JsonNode x : c.get("users")) if (x.asText().equals(u)) return true;
        return false;
    }

    static String other(ObjectNode c, String u) {
        String a = c.get("users").get(0).asText();
        return a.equals(u) ? c.get("users").get(1).asText() : a;
    }

    static String lastDate(ObjectNode c) {
        ArrayNode answers = c.withArray("answers");
        return answers.get(answers.size() - 1).get("date").asText();
    }

    String login(String userId) {
        ObjectNode user = server.users.get(userId);
        return user == null ? userId : user.get("login").asText();
    }

    JsonNode advert(ObjectNode c) {
        for (JsonNode ad : server.data.get("adverts")) if (ad.get("id").asText().equals(c.get("ad_id").asText())) return ad;
        return null;
    }

    ObjectNode ok() {
        return server.json.createObjectNode().put("status", "ok");
    }

    static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet());
    }
}
