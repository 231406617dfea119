/*
 * Toggles an ad's favourite state on the server and reports the outcome to a view through an
 * RxJava chain. The current state comes from the local repository, so an ad not yet stored as
 * favourite is added and a stored one is removed. The response goes through ViewAttachedPredicate,
 * then FavouriteResponseMapper, which refreshes the stored ids and search count, then the
 * scheduler transformer, and ends in FavouriteResponseConsumer or FavouriteErrorHandler.
 */
package app.favourite.presenter;

import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;

import app.favourite.FavouriteApiHolder;
import app.favourite.presenter.view.FavouriteView;
import app.map.SearchCountStore;
import app.notify.Notifications;
import app.rx.SchedulerTransformers;
import app.user.session.UserSessionStore;

/**
 * Presenter for adding and removing ads from favourites
 */
public class FavouriteAdPresenter {

    public FavouriteApiHolder favouriteApi;
    /**
     * The chain goes on only while this is non-null: setting it to null drops responses before the
     * mapper runs, so the stored ids are not refreshed either.
     */
    public FavouriteView view;
    public FavouriteAdRepository repository;
    public SearchCountStore searchesCounter;
    public final SchedulerTransformers scheduler;
    public Notifications logger;
    public UserSessionStore userSession;

    public FavouriteAdPresenter(FavouriteApiHolder api, FavouriteView view, FavouriteAdRepository repository, SearchCountStore searchesCounter, SchedulerTransformers scheduler, Notifications logger, UserSessionStore session) {

        this.favouriteApi = api;
        this.view = view;
        this.repository = repository;
        this.searchesCounter = searchesCounter;
        this.scheduler = scheduler;
        this.logger = logger;
        this.userSession = session;
    }

    public void toggleFavourite(String adId) {
        // Decided before the request is sent, so the consumer gets the intended action even after
        // the mapper has replaced the stored ids with the server's list.
        boolean isAdded = !repository.isAdFavourite(adId);
        // The add or remove call is chosen by isAdded, and the same flag and id are captured by
        // FavouriteResponseConsumer.
        FavouriteApiHolder holder = favouriteApi;

        (isAdded ? holder.api.addAd(adId) : holder.api.removeAd(adId)).filter(new ViewAttachedPredicate(this))
                .map(new FavouriteResponseMapper(this))
                .compose(scheduler.maybeSchedulers)
                .subscribe(new FavouriteResponseConsumer(this, isAdded, adId), new FavouriteErrorHandler(this));
    }
}
