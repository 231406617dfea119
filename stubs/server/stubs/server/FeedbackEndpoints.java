package stubs.server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;
import java.util.Map;

/**
 * The feedback form's endpoint: ajax/contact/feedbackapi/ stores the posted contact[...] fields in
 * {@link #feedback} and answers with the BaseResponse shape; a post without a description is refused.
 */
public class FeedbackEndpoints {

    public static final List<Map<String, String>> feedback = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void register(BackendServer server) {
        server.on("ajax/contact/feedbackapi/", r -> {
            String description = r.form.get("contact[description]");
            if (description == null || description.trim().isEmpty()) {
                return new BackendServer.Answer(400, server.error("contact[description] is empty"));
            }
            feedback.add(new java.util.LinkedHashMap<>(r.form));
            ObjectNode answer = server.json.createObjectNode();
            answer.put("status", "ok");
            answer.put("message", "feedback " + feedback.size() + " stored");
            return answer;
        });
    }
}
