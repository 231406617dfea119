/*
 * Subscribed as an Rx Consumer, it reads the fragment's menu and options through the presenter at
 * each emission, so the emitted value only matters for the filter step. Only a Map value goes on
 * to a new FiltersConsumer, which is built on every such emission. Until the fragment has both a
 * menu and options, each emission is dropped.
 */
package app.ads.presenter;

import android.view.Menu;
import android.view.MenuItem;

import com.belvibex.verticals.realestate.helpers.model.MenuOptions;

import app.ads.listing.AdsListingFragment2;
import app.listing.presenter.SearchResultsPresenter;

import io.reactivex.functions.Consumer;

import ua.otodom.R;

/**
 * On each change of the listing's source, shows the menu items its options allow; the delete item
 * only while the list holds ads.
 */
public final class MenuVisibilityConsumer implements Consumer<Object> {
    public final SearchResultsPresenter presenter;

    public MenuVisibilityConsumer(SearchResultsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object change) {
        // The cast assumes the presenter's view is an AdsListingFragment2; any other non-null view
        // type throws ClassCastException.
        AdsListingFragment2 view = (AdsListingFragment2) presenter.view;
        // An emission that arrives while any of these is null is dropped, not retried; only a
        // later change redraws the menu.
        if (view == null || view.menu == null || view.menuOptions == null) {
            return;
        }
        Menu menu = view.menu;
        MenuOptions options = view.menuOptions;
        setVisible(menu.findItem(R.id.menu_filter), options.hasFilterMenu());
        setVisible(menu.findItem(R.id.menu_save_search), options.hasSaveSearchMenu());
        // Delete needs both the option and a count; with getTotalAds() at 0 the item stays hidden
        // even when hasDeleteMenu() is true.
        setVisible(menu.findItem(R.id.menu_delete), options.hasDeleteMenu() && presenter.getTotalAds() > 0);
        if (change instanceof java.util.Map) {
            // the search's parameters pick the sort options of the sort menu from startup_db
            new app.listing.presenter.FiltersConsumer(presenter).accept(change);
        }
    }

    /**
     * Menu.findItem returns null when the menu lacks that id, so a layout without one of these
     * items is skipped, not an error.
     */
    private static void setVisible(MenuItem item, boolean visible) {
        if (item != null) {
            item.setVisible(visible);
        }
    }
}
