/*
 * Holds the state shared by the search menu Rx steps: the attached menu host, and the sort options
 * that SearchSortFilter fills and MenuUpdateConsumer turns into the submenu. It also switches the
 * save-search notification icon and supplies default menu options. menuHost must be set before
 * updateNotificationIcon runs, since every branch casts it to AdsListingFragment2.
 */
package app.search.sort;

import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import java.util.ArrayList;

import ua.otodom.R;

import app.ads.listing.AdsListingFragment2;
import app.listing.tracking.AdTracker;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import app.startup.provider.DbProviderHolder;
import app.search.sort.menu.MenuView;

public class SearchMenuController {

    /**
     * Null while no view is attached; MenuReadyPredicate and MenuUpdateConsumer check it before
     * touching the menu.
     */
    public MenuView menuHost;
    public app.sort.presenter.view.SortCallback sortCallback;
    /**
     * Filled by SearchSortFilter with the options valid for the searched category.
     */
    public ArrayList<SearchSortObject> searchSortList = new ArrayList<>();
    public final AdTracker resources;
    public final PreferencesStore tracker;
    public final SchedulerTransformers logger;
    public final DbProviderHolder provider;

    public SearchMenuController(AdTracker adsListingAdapterController, PreferencesStore preferencesStorePreferencesStore, SchedulerTransformers schedulerTransformers, DbProviderHolder dbProviderHolder) {
        this.resources = adsListingAdapterController;
        this.tracker = preferencesStorePreferencesStore;
        this.logger = schedulerTransformers;
        this.provider = dbProviderHolder;
    }

    /**
     * With save-search enabled, a new search reveals the save-search item, swaps in the active
     * notification drawable and plays the shake animation; otherwise the fragment's
     * showNotificationIcon is called. With it disabled the item is hidden. A null menu item is
     * skipped, but a null menuHost throws.
     */
    public void updateNotificationIcon(MenuOptions menuOptions, boolean newSearch) {
        if (menuOptions.hasSaveSearchMenu()) {
            if (newSearch) {

                if (((AdsListingFragment2) menuHost).saveSearchMenuItem != null) {
                    ((AdsListingFragment2) menuHost).saveSearchMenuItem.setVisible(true);
                    ((AdsListingFragment2) menuHost).notificationIcon.setImageDrawable(((AdsListingFragment2) menuHost).drawableLoader.getCompatDrawable(((AdsListingFragment2) menuHost).getContext(), R.drawable.ic_notifications_active));
                    Animation shake = AnimationUtils.loadAnimation(((AdsListingFragment2) menuHost).getContext(), R.anim.notification_shake);
                    ((AdsListingFragment2) menuHost).notificationIcon.startAnimation(shake);
                }

            } else {
                ((AdsListingFragment2) menuHost).showNotificationIcon();
            }
        } else {
            if (((AdsListingFragment2) menuHost).saveSearchMenuItem != null) {
                ((AdsListingFragment2) menuHost).saveSearchMenuItem.setVisible(false);
            }
        }
    }

    /**
     * Defaults: sort, save-search and filter on, delete off.
     */
    public MenuOptions buildDefaultMenuOptions() {
        return new MenuOptions.Builder().hasSortMenu(true)
                .hasSaveSearchMenu(true)
                .hasFilterMenu(true)
                .hasDeleteMenu(false)
                .build();
    }
}
