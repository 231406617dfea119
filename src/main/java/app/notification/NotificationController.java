package app.notification;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;
import com.belvibex.verticals.realestate.helpers.model.eventbus.UpdateHomeViewEvent;

import app.account.logout.presenter.LogoutPresenter;
import app.user.session.UserSessionStore;
import app.network.AppConfig;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the dependencies used to handle incoming notifications; showNotification starts out true.
 */
public class NotificationController {

    public NotificationData2 data;
    public final UserSessionStore session;
    public final EventBus eventBus;
    public MessagesManager messagesManager;
    public final AppConfig messagesService;
    public final BugTrackInterface crashLogger;
    public LogoutPresenter cache;
    public SearchCountStore searchesCounter;
    public FavouriteAdRepository favouriteCounter;
    public boolean showNotification = true;
    /** Moderation pushes (types 16, 17) refresh the user's ads and counters through this controller. */
    public final NotificationController moderationHandler = this;

    public NotificationController(final UserSessionStore tracker, final EventBus bus, final MessagesManager adRepository,
                                  final AppConfig appConfig, final BugTrackInterface bugTracker, LogoutPresenter cache, SearchCountStore network,
                                  FavouriteAdRepository favouriteAdRepository) {
        // The data field is not set here, so it stays null until something assigns it.
        this.cache = cache;
        this.session = tracker;
        this.eventBus = bus;
        this.messagesManager = adRepository;
        this.messagesService = appConfig;
        this.crashLogger = bugTracker;
        this.searchesCounter = network;
        this.favouriteCounter = favouriteAdRepository;
    }

    /** The home screen reloads, with the user's ads. */
    public void updateAds() {
        eventBus.post(new UpdateHomeViewEvent());
    }

    /** The user's counters are read again from the server. */
    public void updateCounters() {
        messagesManager.refreshCounters(messagesService, crashLogger, eventBus, session);
    }
}
