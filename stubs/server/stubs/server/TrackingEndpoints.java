/*
 * Reads the matrix file once at registration and serves later requests from the shared data tree,
 * where clearing "tracking_matrix" gives 503; every append to or scan of the event and tag arrays
 * holds that array's lock.
 */
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the tracking hosts the app reaches through the system properties ninja.server and
 * rtb.server: the configuration matrix (data "tracking_matrix", seeded from
 * stubs/server/tracking-matrix.json), the Hydra streams (POST h/v2/{stream}: each track of the
 * gzipped {"tracks": ["eN=..&tN=..", ...]} body is kept under data "tracking_events" with its
 * stream; GET gives back the stream's events) and the RTB tags (tags?ck={advertising id}&id=..&cd=..,
 * kept under data "rtb_tags").
 */
public class TrackingEndpoints {

    public static void register(BackendServer server) throws java.io.IOException {
        server.data.set("tracking_matrix", server.json.readTree(Files.newInputStream(Paths.get("stubs/server/tracking-matrix.json"))));
        ArrayNode events = server.data.putArray("tracking_events");
        ArrayNode tags = server.data.putArray("rtb_tags");
        server.on("config-verticals-android.json", r -> {
            JsonNode matrix = server.data.get("tracking_matrix");
            return matrix != null ? matrix : new BackendServer.Answer(503, server.error("no matrix"));
        });
        server.on("h/v2/*", r -> {
            String stream = r.path.substring(r.path.lastIndexOf('/') + 1);
            ArrayNode out = server.json.createArrayNode();
            if (r.method.equals("POST")) {
                for (JsonNode track : server.json.readTree(r.body).path("tracks")) {
                    ObjectNode event = out.addObject().put("stream", stream);
                    for (String pair : track.asText().split("&")) {
                        int eq = pair.indexOf('=');
                        if (eq > 0) event.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                synchronized (events) {
                    events.addAll(out);
                }
                return server.json.createObjectNode().put("received", out.size());
            }
            synchronized (events) {
                for (JsonNode e : events) if (e.get("stream").asText().equals(stream)) out.add(e);
            }
            return out;
        });
        server.on("tags", r -> {
            if (r.param("ck") == null || r.param("ck").isEmpty()) return new BackendServer.Answer(400, server.error("no user id (ck)"));
            synchronized (tags) {
                tags.addObject().put("ck", r.param("ck")).put("ckt", r.param("ckt")).put("id", r.param("id")).put("cd", r.param("cd"));
            }
            return server.json.createObjectNode().put("status", "ok");
        });
    }
}
