/*
 * Rebuilds the sort menu when a filter map arrives and the view is attached. The controller's sort
 * list is cleared at once. Sort options are then loaded from the database provider, filtered
 * against the map and passed to MenuUpdateConsumer.
 */
package app.listing.presenter;

import app.ads.listing.AdsListingFragment2;
import app.startup.provider.DbProviderHolder;
import app.search.sort.MenuReadyPredicate;
import app.search.sort.MenuUpdateConsumer;
import app.search.sort.SearchMenuController;
import app.search.sort.SearchSortFilter;
import app.search.sort.SearchSortLoader;

import java.util.Map;

public final class FiltersConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        Map map = (Map) p1;
        if (presenter.isViewAttached()) {
            SearchMenuController controller = ((AdsListingFragment2) presenter.view).menuController;
            controller.searchSortList.clear();
            DbProviderHolder provider = controller.provider;
            SearchSortLoader loader = new SearchSortLoader(provider);
            // filter turns the Single into a Maybe. So when MenuReadyPredicate rejects the loaded
            // options, nothing reaches SearchSortFilter or MenuUpdateConsumer and the list stays
            // cleared.
            io.reactivex.Single.fromCallable(loader).filter(new MenuReadyPredicate(controller))
                    .map(new SearchSortFilter(controller, map)).compose(controller.logger.maybeSchedulers)
                    .subscribe(new MenuUpdateConsumer(controller, map));
        }
    }

    public FiltersConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }
}
