package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's HTTP backend (https://www.realestate.example/), on 127.0.0.1 only.
 * State lives in memory, seeded from stubs/server/data.json; every answer is computed from the
 * request and that state. Paths are matched after the optional language segment and "i2/"
 * (see LocaleFactory): "/uk/i2/definitions/startup/" -> "definitions/startup/".
 * Feature issues add endpoints with {@link #on(String, Handler)}.
 */
public class BackendServer {

    /** One received request, as stored for tests. */
    public static class Request {
        public String method;
        public String path;
        public String language;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> form = new LinkedHashMap<>();
        public Map<String, List<String>> headers = new HashMap<>();
        public String body;

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** Query value, else form value. */
        public String param(String name) {
            return query.containsKey(name) ? query.get(name) : form.get(name);
        }

        public String cookie(String name) {
            String cookies = header("Cookie");
            if (cookies == null) return null;
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith(name + "=")) return c.substring(name.length() + 1);
            }
            return null;
        }
    }

    /** An answer: status, JSON body and extra headers. */
    public static class Answer {
        public int status = 200;
        public Object body;
        public Map<String, String> headers = new LinkedHashMap<>();

        public Answer(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Handler {
        /** Returns an Answer, or any other object, which is sent as JSON with status 200. */
        Object handle(Request request) throws Exception;
    }

    private static final Pattern PREFIX = Pattern.compile("^/(?:([a-z]{2})/)?i2/(.*)$");

    public final ObjectMapper json = new ObjectMapper();
    public final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    // State
    public final ObjectNode data;
    public final List<String> languages = new ArrayList<>();
    public final Map<String, ObjectNode> users = new LinkedHashMap<>();
    /** session id (cookie "sid") -> user id */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** user id -> favourite advert ids */
    public final Map<String, Set<String>> favourites = new ConcurrentHashMap<>();
    /** user id -> saved searches */
    public final Map<String, List<ObjectNode>> savedSearches = new ConcurrentHashMap<>();

    /** The answers (conversations) of every user. */
    public MessagesEndpoints messages;

    /** abuse reports accepted by ajax/ad/abuse/ */
    public final ArrayNode reports = json.createArrayNode();
    private final List<Integer> failures = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public BackendServer(InputStream seed) throws IOException {
        data = (ObjectNode) json.readTree(seed);
        for (JsonNode l : data.path("languages")) languages.add(l.asText());
        for (JsonNode u : data.path("users")) users.put(u.get("id").asText(), (ObjectNode) u);
        on("definitions/startup/", r -> localize(data.get("startup"), r.language));
        on("definitions/categories/parameters/", r -> localize(data.get("parameters"), r.language));
        on("locationsv2/", this::locations);
        on("account/menu/", this::accountMenu);
        on("ajax/observed/getobservedadslist/", this::observedAds);
        DetailEndpoints.register(this);
        TrackingEndpoints.register(this);
        AccountEndpoints.register(this);
        ListingEndpoints.register(this);
        // After the listing: it answers the total-count requests and hands the rest to the listing.
        SearchEndpoints.register(this);
        FeedbackEndpoints.register(this);
        LocationEndpoints.register(this);
        MessagesEndpoints.register(this);
        FavouriteEndpoints.register(this);
        SettingsEndpoints.register(this);
        SavedSearchEndpoints.register(this);
        ContactEndpoints.register(this);
    }

    /** Seeds from stubs/server/data.json under the working directory (the project root). */
    public BackendServer() throws IOException {
        this(Files.newInputStream(Paths.get("stubs/server/data.json")));
    }

    public BackendServer on(String path, Handler handler) {
        handlers.put(path, handler);
        return this;
    }

    public BackendServer start() throws IOException {
        return start(0);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    /** Base URL as initConfig's baseUrl takes it, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /**
     * The next API request (under i2/; the tracking hosts run on in the background) is answered with this status and an error body (0: connection dropped).
     * OkHttp retries a GET once on a dropped connection: queue 0 twice to make the call fail.
     */
    public void failNext(int status) {
        failures.add(status);
    }

    // --- the sync endpoints

    /** The location tree, flattened into the LocationDto list; "parent_id" narrows it. */
    private Object locations(Request r) {
        ArrayNode out = json.createArrayNode();
        flatten(data.get("locations"), 0, 1, r.language, out);
        String parent = r.param("parent_id");
        if (parent == null) return out;
        ArrayNode children = json.createArrayNode();
        for (JsonNode l : out) if (l.get("parent_id").asText().equals(parent)) children.add(l);
        return children;
    }

    private void flatten(JsonNode nodes, long parentId, int level, String language, ArrayNode out) {
        for (JsonNode n : nodes) {
            ObjectNode dto = out.addObject();
            dto.put("b", n.get("code").asText());
            dto.put("location_id", n.get("id").asLong());
            dto.put("parent_id", parentId);
            dto.set("e", localize(n.get("name"), language));
            dto.put("c", level);
            dto.put("d", n.get("type").asText());
            flatten(n.path("children"), n.get("id").asLong(), level + 1, language, out);
        }
    }

    /** Counters of the logged-in user (cookie "sid"); an error body when no session matches. */
    private Object accountMenu(Request r) {
        ObjectNode user = userOf(r);
        if (user == null) return new Answer(401, error("not logged in"));
        String id = user.get("id").asText();
        ObjectNode out = json.createObjectNode();
        out.put("status", "ok");
        out.put("numericUserId", user.get("numericUserId").asText());
        out.put("login", user.get("login").asText());
        out.put("email", user.get("email").asText());
        out.put("observedAds", favourites.getOrDefault(id, Collections.emptySet()).size());
        out.put("observedSearches", savedSearches.getOrDefault(id, Collections.emptyList()).size());
        int ads = 0;
        for (JsonNode ad : data.get("adverts")) if (ad.path("user_id").asText().equals(id)) ads++;
        out.put("activeAds", ads);
        return out;
    }

    /** The logged-in user's favourite advert ids and saved-search count (FavouriteAdResponse). */
    private Object observedAds(Request r) {
        ObjectNode user = userOf(r);
        if (user == null) return new Answer(401, error("not logged in"));
        String id = user.get("id").asText();
        ObjectNode out = json.createObjectNode();
        ArrayNode ads = out.putArray("ads");
        for (String ad : favourites.getOrDefault(id, Collections.emptySet())) ads.add(ad);
        out.putObject("counts").put("searches", savedSearches.getOrDefault(id, Collections.emptyList()).size());
        return out;
    }

    // --- helpers for handlers

    public ObjectNode userOf(Request r) {
        String sid = r.cookie("sid");
        String userId = sid == null ? null : sessions.get(sid);
        return userId == null ? null : users.get(userId);
    }

    public ObjectNode error(String message) {
        ObjectNode e = json.createObjectNode();
        e.put("status", "error");
        e.put("message", message);
        return e;
    }

    /** A text the app shows (data.json "texts"), in the language. */
    public String text(String key, String language) {
        return localize(data.get("texts").get(key), language).asText();
    }

    /** The label of an offer type key of the startup data ("sell", "rent"), in the language. */
    public String offerType(String key, String language) {
        for (JsonNode o : data.get("startup").get("offer_types")) if (o.get("key").asText().equals(key)) return localize(o.get("value"), language).asText();
        return key;
    }

    /** The locations from the top of the tree down to the one with this id; empty when none has it. */
    public List<JsonNode> locationPath(long id) {
        List<JsonNode> path = new ArrayList<>();
        collect(data.get("locations"), id, path);
        return path;
    }

    private static boolean collect(JsonNode nodes, long id, List<JsonNode> path) {
        for (JsonNode n : nodes) {
            path.add(n);
            if (n.get("id").asLong() == id || collect(n.path("children"), id, path)) return true;
            path.remove(path.size() - 1);
        }
        return false;
    }

    /** The name of the advert's city (the ADMIN_LEVEL_2 location at or above its location_id) in the language; else its "city". */
    public String city(JsonNode ad, String language) {
        String city = ad.path("city").asText();
        for (JsonNode n : locationPath(ad.path("location_id").asLong())) {
            if (n.get("type").asText().equals("ADMIN_LEVEL_2")) city = localize(n.get("name"), language).asText();
        }
        return city;
    }

    /** Replaces every object keyed only by known languages ({"uk":..,"ru":..}) by its value for the language, else the first language's. */
    public JsonNode localize(JsonNode node, String language) {
        if (node.isObject()) {
            if (node.size() > 0 && allLanguages(node)) {
                JsonNode v = node.get(language);
                return v != null ? v : node.get(languages.get(0));
            }
            ObjectNode copy = json.createObjectNode();
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> e = it.next();
                copy.set(e.getKey(), localize(e.getValue(), language));
            }
            return copy;
        }
        if (node.isArray()) {
            ArrayNode copy = json.createArrayNode();
            for (JsonNode n : node) copy.add(localize(n, language));
            return copy;
        }
        return node;
    }

    private boolean allLanguages(JsonNode node) {
        for (Iterator<String> it = node.fieldNames(); it.hasNext(); ) if (!languages.contains(it.next())) return false;
        return true;
    }

    // --- HTTP plumbing

    private void serve(HttpExchange exchange) throws IOException {
        Request r = new Request();
        r.method = exchange.getRequestMethod();
        r.headers.putAll(exchange.getRequestHeaders());
        InputStream body = "gzip".equalsIgnoreCase(r.header("Content-Encoding")) ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
        r.body = new String(readAll(body), StandardCharsets.UTF_8);
        parseQuery(exchange.getRequestURI().getRawQuery(), r.query);
        String type = r.header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseQuery(r.body, r.form);
        Matcher m = PREFIX.matcher(exchange.getRequestURI().getPath());
        r.language = m.matches() && m.group(1) != null ? m.group(1) : languages.get(0);
        r.path = m.matches() ? m.group(2) : exchange.getRequestURI().getPath().substring(1);
        requests.add(r);

        Answer answer;
        Integer failure = failures.isEmpty() || !m.matches() ? null : failures.remove(0);
        if (failure != null && failure == 0) {
            exchange.close(); // connection dropped without an answer
            return;
        }
        // Paths outside i2/ (the tracking hosts) match exactly or by their folder: "h/v2/*".
        Handler handler = handlers.getOrDefault(r.path, handlers.get(r.path.replaceFirst("[^/]*$", "*")));
        if (failure != null) {
            answer = new Answer(failure, error("failure " + failure));
        } else if (handler == null) {
            answer = new Answer(404, error("no endpoint " + r.path));
        } else {
            try {
                Object out = handler.handle(r);
                answer = out instanceof Answer ? (Answer) out : new Answer(200, out);
            } catch (Exception e) {
                answer = new Answer(500, error(String.valueOf(e)));
            }
        }
        byte[] bytes = json.writeValueAsBytes(answer.body);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> h : answer.headers.entrySet()) exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Start command: java stubs.server.BackendServer [port]; prints the base URL. */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }
}
