/*
 * Immutable notification snapshot: the constructor copies each field of a mutable Builder once, so
 * later writes to the builder do not change the built object. The params node and actions list are
 * the same references the builder held. Builder has no build method: callers set its public fields
 * directly and pass it to the constructor.
 */
package app.notification;

import com.belvibex.verticals.realestate.notification.pojo.NotificationAction;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

/**
 * A push ready to be shown: built by the listener service from either payload format.
 */
public class NotificationData2 {
    public final int type;
    public final String id;
    public final String userId;
    public final String title;
    public final String message;
    public final JsonNode params;
    /**
     * Stays 0 when the builder never sets it, as does notifyId.
     */
    public final int sound;
    public final String imageUrl;
    public final String tracker;
    public final int notifyId;
    public final String path;
    public final List<NotificationAction> actions;

    public NotificationData2(Builder builder) {
        type = builder.type;
        id = builder.id;
        userId = builder.userId;
        title = builder.title;
        message = builder.message;
        params = builder.params;
        sound = builder.sound;
        imageUrl = builder.imageUrl;
        tracker = builder.tracker;
        notifyId = builder.notifyId;
        path = builder.path;
        actions = builder.actions;
    }

    /**
     * Unset reference fields stay null and unset ints stay 0; nothing checks that any field is
     * filled.
     */
    public static class Builder {
        public int type;
        public String id;
        public String userId;
        public String title;
        public String message;
        public JsonNode params;
        public int sound;
        public String imageUrl;
        public String tracker;
        public int notifyId;
        public String path;
        public List<NotificationAction> actions;
    }
}
