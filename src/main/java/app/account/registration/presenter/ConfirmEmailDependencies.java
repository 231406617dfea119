/*
 * Bundles what the e-mail confirmation code shares: the account source, which the handlers cast to
 * ConfirmEmailActivity, the session, favourites and search-count stores they update, analytics,
 * schedulers and a disposables container. It only stores the constructor arguments;
 * ConfirmEmailSuccessHandler, ConfirmEmailErrorHandler and CountersCombiner each read from one
 * instance.
 */
package app.account.registration.presenter;

import app.account.menu.MyAccountMenuWrapper;
import app.account.registration.source.AccountSource;
import app.favourite.presenter.FavouriteAdChecker;
import app.listing.tracking.AdTracker;
import app.map.SearchCountStore;
import app.rx.SchedulerTransformers;
import app.user.session.UserSessionStore;

public class ConfirmEmailDependencies {
    public final AccountSource accountSource;
    public final AdTracker analytics;
    /**
     * Cleared on a failed confirmation; on success it gets the counters and the logged_password
     * status.
     */
    public UserSessionStore accountTracker;
    public FavouriteAdChecker favouritesManager;
    public final MyAccountMenuWrapper registrationStore;
    public final SchedulerTransformers settings;
    public SearchCountStore searchCounter;
    public final io.reactivex.disposables.CompositeDisposable disposables;

    public ConfirmEmailDependencies(AccountSource accountSource2, MyAccountMenuWrapper myAccountMenuWrapper, SchedulerTransformers schedulerTransformers, io.reactivex.disposables.CompositeDisposable compositeDisposable, UserSessionStore userSessionStore, FavouriteAdChecker favouriteAdChecker, SearchCountStore searchCountStore, AdTracker adTracker) {
        this.accountSource = accountSource2;
        this.registrationStore = myAccountMenuWrapper;
        this.settings = schedulerTransformers;
        this.disposables = compositeDisposable;
        this.accountTracker = userSessionStore;
        this.favouritesManager = favouriteAdChecker;
        this.searchCounter = searchCountStore;
        this.analytics = adTracker;
    }
}
