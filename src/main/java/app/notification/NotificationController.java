package app.notification;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;

import app.account.logout.presenter.LogoutPresenter;
import app.user.session.UserSessionStore;
import app.model.search.AppConfig;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;

import p.a.a.c_2;

/**
 * Holds the dependencies used to handle incoming notifications; enabled starts out true.
 */
public class NotificationController {

    public NotificationData2 data;
    public final UserSessionStore tracker;
    public final c_2 bus;
    public MessagesManager adRepository;
    public final AppConfig appConfig;
    public final BugTrackInterface bugTracker;
    public LogoutPresenter cache;
    public SearchCountStore network;
    public FavouriteAdRepository favouriteAdRepository;
    public boolean enabled = true;

    public NotificationController(final UserSessionStore tracker, final c_2 bus, final MessagesManager adRepository,
                                  final AppConfig appConfig, final BugTrackInterface bugTracker, LogoutPresenter cache, SearchCountStore network,
                                  FavouriteAdRepository favouriteAdRepository) {
        // The data field is not set here, so it stays null until something assigns it.
        this.cache = cache;
        this.tracker = tracker;
        this.bus = bus;
        this.adRepository = adRepository;
        this.appConfig = appConfig;
        this.bugTracker = bugTracker;
        this.network = network;
        this.favouriteAdRepository = favouriteAdRepository;
    }

}
