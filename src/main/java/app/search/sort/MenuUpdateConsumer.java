/*
 * Rx consumer that rebuilds the search listing's action menu once sort options are ready, doing
 * nothing while no menu host is attached. It reads the menu options and the ad list's notification
 * flag from the host fragment, fills the sort submenu from the controller's sort list and checks
 * the current order, then updates the notification icon and the filter and delete items. The
 * incoming value is ignored.
 */
package app.search.sort;

import android.view.MenuItem;
import android.view.SubMenu;

import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import io.reactivex.functions.Consumer;

import java.util.Map;

import ua.otodom.R;

import app.ads.listing.AdsListingFragment2;
import app.search.sort.menu.MenuView;
import common.util.AppUtils;

public final class MenuUpdateConsumer implements Consumer {
    public final SearchMenuController controller;
    public final Map<String, String> params;

    public MenuUpdateConsumer(SearchMenuController controller, Map<String, String> params) {
        this.controller = controller;
        this.params = params;
    }

    @Override
    public void accept(Object result) {
        MenuView menuHost = controller.menuHost;
        if (menuHost != null) {
            // The host must be an AdsListingFragment2; any other MenuView throws
            // ClassCastException here.
            AdsListingFragment2 fragment = (AdsListingFragment2) menuHost;
            SearchMenuController fragmentController = fragment.menuController;
            MenuOptions menuOptions = fragment.menuOptions;
            final boolean newSearch = fragment.presenter.getAdList().notificationStatus;
            if (menuOptions.hasSortMenu()) {
                AdsListingFragment2 af = ((AdsListingFragment2) fragmentController.menuHost);

                MenuItem sortMenu = af.menu.findItem(R.id.menu_sort);
                if (null != sortMenu) {
                    SubMenu submenu = sortMenu.getSubMenu();
                    // Stays 0 when nothing matches, so the first option is checked by default.
                    int sortChecked = 0;
                    String requestedSortOrder = params.get("search[order]");

                    SearchSortObject activeSort = af.sortObject;
                    // 1001 is the group id of the sort options
                    for (int i = 0; i < af.menuController.searchSortList.size(); i++) {
                        SearchSortObject sort = af.menuController.searchSortList.get(i);
                        submenu.add(1001, i, i, sort.getLabel());

                        String sortKey = sort.getKey();
                        boolean current = false;
                        // An option matches the fragment's chosen sort or, failing that, the
                        // requested order; if several match, the last one wins. Example: keys a,
                        // b, c with order b checks item 1.
                        if (activeSort != null && sortKey.equals(activeSort.getKey())) {
                            current = true;
                        } else if (AppUtils.isNotEmpty(requestedSortOrder) && sortKey.equals(requestedSortOrder)) {
                            current = true;
                        }

                        if (current) {
                            sortChecked = i;
                        }
                    }
                    submenu.setGroupCheckable(1001, true, true);
                    // Needs at least one sort option; with an empty list there is no item 0.
                    submenu.getItem(sortChecked).setChecked(true);
                    sortMenu.setVisible(true);
                }
            } else {
                MenuItem sortMenu = ((AdsListingFragment2) fragmentController.menuHost).menu.findItem(R.id.menu_sort);
                if (null != sortMenu) {
                    sortMenu.setVisible(false);
                }
            }

            // newSearch decides whether the save-search icon is highlighted and shaken or just
            // shown.
            fragmentController.updateNotificationIcon(menuOptions, newSearch);

            boolean visible = menuOptions.hasFilterMenu();
            AdsListingFragment2 af = ((AdsListingFragment2) fragmentController.menuHost);
            MenuItem filterMenu = af.menu.findItem(R.id.menu_filter);
            if (null != filterMenu) {
                filterMenu.setVisible(visible);
            }

            menuOptions.hasFilterMenu();
            AdsListingFragment2 af1 = ((AdsListingFragment2) fragmentController.menuHost);
            MenuItem deleteMenu = af1.menu.findItem(R.id.menu_delete);
            if (null != deleteMenu) {
                // Read from the host's own menu options rather than the local menuOptions
                // variable.
                deleteMenu.setVisible(af1.menuOptions.hasDeleteMenu());
            }
        }
    }
}
