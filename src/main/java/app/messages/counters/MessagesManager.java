/*
 * Holds one mutable unread count and updates it from the account counters endpoint. checkMessages
 * only builds the request as a Maybe and does nothing until it is subscribed. refreshCounters
 * subscribes to it on the schedulers from SchedulerTransformers and posts an event to the given
 * bus once it finishes.
 */
package app.messages.counters;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.helpers.model.eventbus.UpdateMessageCountersEvent;

import org.greenrobot.eventbus.EventBus;

import app.network.AppConfig;
import app.rx.SchedulerTransformers;
import app.user.session.UserSessionStore;
import io.reactivex.Maybe;

/**
 * Keeps the number of unread answers of the logged-in user, refreshed from the account counters.
 */
public class MessagesManager {

    /**
     * Starts at 0 and changes only in the successful branch of checkMessages. It is a plain field
     * with no synchronization.
     */
    public int unreadCount;

    public final SchedulerTransformers schedulers;

    public MessagesManager(SchedulerTransformers schedulers) {
        this.schedulers = schedulers;
    }

    /**
     * Fetches the account counters; a successful answer updates the unread count and the session
     * and emits true, any other answer emits false.
     */
    public Maybe<Boolean> checkMessages(UserSessionStore session, AppConfig api) {
        // The Single response becomes a Maybe, and the mapping runs only when a subscriber
        // triggers the request. A failed request or a null body leaves unreadCount and the session
        // untouched.
        return api.api.getAccountCounters().toMaybe().map(response -> {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            unreadCount = response.body().noOfUnreadAnswers;
            session.updateFromResponse(response.body());
            return true;
        });
    }

    /**
     * Refreshes the counters in the background and tells the screens through the bus.
     */
    public void refreshCounters(AppConfig api, BugTrackInterface bugTracker, EventBus eventBus, UserSessionStore session) {
        // The event is posted whether updated is true or false. Only an error reaches the bug
        // tracker, and it receives just the message text.
        checkMessages(session, api).compose(schedulers.<Boolean>maybeSchedulers())
                .subscribe(updated -> eventBus.post(new UpdateMessageCountersEvent()), e -> bugTracker.log(e.getMessage()));
    }
}
