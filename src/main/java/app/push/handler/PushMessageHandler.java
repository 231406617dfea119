/*
 * Decides what an incoming push does and whether it should be shown as a notification. handlePush
 * stores the data on the NotificationController and filters by login state and by the user the
 * push is addressed to. It then acts on the type: messages refresh counters, moderation types
 * refresh ads, counter pushes update the stored counts, and other types are shown. The
 * controller's showNotification flag is both the shared result and the return value. parseCells
 * and assignPushType fill in a PlushPushPojo from raw JSON and from its action key.
 */
package app.push.handler;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.belvibex.verticals.realestate.fcm.repository.PlushPushCellsPojo;
import com.belvibex.verticals.realestate.fcm.repository.PlushPushPojo;
import com.belvibex.verticals.realestate.helpers.model.eventbus.UpdateHomeViewEvent;
import com.belvibex.verticals.realestate.notification.event.MessageSentOrReceivedEvent;
import com.belvibex.verticals.realestate.notification.exception.NotificationCustomException;
import com.belvibex.verticals.realestate.notification.pojo.CountersPush;

import app.common.marker.ContentMarker;
import app.listing.tracking.AdTracker;
import app.notification.NotificationController;
import app.notification.NotificationData2;

import common.util.AppUtils;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push message handler.
 */
public class PushMessageHandler {

    public ContentMarker view;
    public NotificationController pushContext;
    public AdTracker tracker;

    public PushMessageHandler(ContentMarker userAccount, NotificationController pushContext, AdTracker eventBus) {
        this.view = userAccount;
        this.pushContext = pushContext;
        this.tracker = eventBus;
    }

    /**
     * Central point for message handling.
     *
     * @param notificationData {@link NotificationData2} with message data.
     * @return the controller's flag after handling, false when the push was skipped.
     */
    public boolean handlePush(NotificationData2 notificationData) {
        //Save data for later
        pushContext.data = notificationData;
        int type = notificationData.type;

        //Types 2 and 3 are only processed with a logged-in user
        if (type != 2 && type != 3 || pushContext.session.hasUserId()) {
            // Example with session user "a": a push addressed to "a", or to nobody, goes on, and
            // one addressed to "b" returns false. With no session user, only pushes with an empty
            // user id go on, because an empty session id never counts as a match.
            String userId = pushContext.session.userId;
            String pushUserId = pushContext.data.userId;

            //Skip pushes addressed to another user
            if (AppUtils.isEmpty(pushUserId) || !AppUtils.isEmpty(userId) && userId.equals(pushUserId)) {
                NotificationData2 data = pushContext.data;
                // data is the same object stored at the top, so data.type equals type.
                switch (data.type) {
                    // Case 2 never sets showNotification, so the method returns whatever value the
                    // controller already held.
                    case 2:
                        pushContext.eventBus.post(new MessageSentOrReceivedEvent(data.id, 0));
                        pushContext.messagesManager.refreshCounters(pushContext.messagesService, pushContext.crashLogger, pushContext.eventBus, pushContext.session);
                        break;
                    case 16:
                    case 17:
                        // Types 16 and 17 refresh ads and counters only for the session user;
                        // otherwise the notification is suppressed, including when the session user
                        // id is null.
                        if (userId != null && userId.equals(data.userId)) {
                            pushContext.moderationHandler.updateAds();
                            pushContext.moderationHandler.updateCounters();
                            break;
                        }
                        pushContext.showNotification = false;
                        break;
                    case 18:
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            CountersPush push;
                            try {
                                // Parse failures and NullPointerException are wrapped in
                                // NotificationCustomException and logged below, so no counter is
                                // updated from a bad payload.
                                push = mapper.treeToValue(data.params, CountersPush.class);
                            } catch (JsonProcessingException | NullPointerException e) {
                                throw new NotificationCustomException(e.getMessage());
                            }
                            // The unread count is written directly to the messages manager, and
                            // the other counts go through their stores, before the home view is
                            // told to refresh.
                            pushContext.messagesManager.unreadCount = push.total_unread;
                            pushContext.searchesCounter.saveSearchCount(push.total_favorite_searches);
                            pushContext.favouriteCounter.updateCounter(push.total_favorite_ads);
                            pushContext.eventBus.post(new UpdateHomeViewEvent());
                        } catch (NotificationCustomException e) {
                            pushContext.crashLogger.log(e.getMessage());
                        }
                        // Counter pushes are never shown, whether or not parsing succeeded.
                        pushContext.showNotification = false;
                        break;
                    default:
                        // Any type not listed, such as 1, is shown.
                        pushContext.showNotification = true;
                        break;
                }
                return pushContext.showNotification;
            }
        }
        // Reached for types 2 and 3 when no user is logged in, and for pushes addressed to another
        // user. showNotification is left unchanged here.
        return false;
    }

    /**
     * Parsing plush cells
     */
    public final void parseCells(JSONObject pushJson, ObjectMapper recursiveParser, PlushPushPojo recursiveObject) throws IOException, JSONException {

        // JSONObject.get throws JSONException when the "plush.cells" key is absent. The value is
        // turned back into text with toString so that Jackson can read it.
        String cellsJson = pushJson.get("plush.cells").toString();

        // The anonymous subclass keeps the generic element type, so Jackson builds
        // PlushPushCellsPojo objects instead of plain maps.
        TypeReference<List<PlushPushCellsPojo>> mapType = new TypeReference<List<PlushPushCellsPojo>>() {
        };
        TypeFactory typeFactory = recursiveParser.getTypeFactory();
        List<PlushPushCellsPojo> cellArray = recursiveParser.readValue(cellsJson, typeFactory.constructType(mapType.getType()));

        // Any cells already on the object are replaced by the parsed list.
        recursiveObject.cells = cellArray;
    }


    public final void assignPushType(PlushPushPojo plushNotification) {

        // Only these two keys set a type, 19 or 20. Any other key leaves the type as it was.
        if (plushNotification.actionKey.equals("price_decrease"))
            plushNotification.type = 19;

        else if (plushNotification.actionKey.equals("more_photos"))
            plushNotification.type = 20;
    }
}
