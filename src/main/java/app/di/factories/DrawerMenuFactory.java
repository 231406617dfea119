/*
 * Provider that builds the navigation drawer model as a fixed list of twelve ListingFilterState
 * entries on each get call. An account header comes first, then seven icon rows that each have a
 * plain and a selected drawable, then four text-only rows. Every entry except the header carries a
 * one-element list of a string resource, plus a layout resource, two drawables and a trailing int
 * of 0, 1 or 2 that marks the row kind.
 */
package app.di.factories;

import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Objects;

import app.screen.ListingFilterState;
import app.drawer.model.DrawerMenuModel;
import ua.otodom.R;

public final class DrawerMenuFactory implements Provider {
  public final UnusedModuleK0 module;

  public DrawerMenuFactory(UnusedModuleK0 module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    DrawerMenuModel menu = new DrawerMenuModel();
    // Entries are appended in a fixed sequence, and the list is stored on the menu exactly as it
    // is built.
    ArrayList<ListingFilterState> items = new ArrayList<>();
    // The header row has no string list and zero drawables, uses its own account layout, and has
    // trailing value 0.
    items.add(new ListingFilterState(null, R.layout.item_drawer_account, 0, 0, 0));
    ArrayList<Integer> home = new ArrayList<>();
    home.add(R.string.menu_home);
    // All icon rows share the info layout and trailing value 1; the second drawable is the
    // selected variant of the first.
    items.add(new ListingFilterState(home, R.layout.item_drawer_info, R.drawable.ic_drawer_home,
        R.drawable.ic_drawer_home_selected, 1));
    ArrayList<Integer> browseAds = new ArrayList<>();
    browseAds.add(R.string.menu_browse_ads);
    items.add(new ListingFilterState(browseAds, R.layout.item_drawer_info, R.drawable.ic_drawer_search,
        R.drawable.ic_drawer_search_selected, 1));
    ArrayList<Integer> favourites = new ArrayList<>();
    favourites.add(R.string.menu_favourites);
    items.add(new ListingFilterState(favourites, R.layout.item_drawer_info, R.drawable.ic_drawer_favourite,
        R.drawable.ic_drawer_favourite_selected, 1));
    ArrayList<Integer> recentlyViewed = new ArrayList<>();
    recentlyViewed.add(R.string.menu_recently_viewed);
    items.add(new ListingFilterState(recentlyViewed, R.layout.item_drawer_info, R.drawable.ic_drawer_history,
        R.drawable.ic_drawer_history_selected, 1));
    ArrayList<Integer> savedSearches = new ArrayList<>();
    savedSearches.add(R.string.menu_saved_searches);
    items.add(new ListingFilterState(savedSearches, R.layout.item_drawer_info, R.drawable.ic_drawer_saved_search,
        R.drawable.ic_drawer_saved_search_selected, 1));
    ArrayList<Integer> messages = new ArrayList<>();
    messages.add(R.string.menu_messages);
    items.add(new ListingFilterState(messages, R.layout.item_drawer_info, R.drawable.ic_drawer_messages,
        R.drawable.ic_drawer_messages_selected, 1));
    ArrayList<Integer> myAccount = new ArrayList<>();
    myAccount.add(R.string.menu_my_account);
    items.add(new ListingFilterState(myAccount, R.layout.item_drawer_info, R.drawable.ic_drawer_settings,
        R.drawable.ic_drawer_settings_selected, 1));
    ArrayList<Integer> help = new ArrayList<>();
    help.add(R.string.menu_help);
    // The last four rows use the simple layout, have no drawables, and have trailing value 2.
    items.add(new ListingFilterState(help, R.layout.item_drawer_simple, 0, 0, 2));
    ArrayList<Integer> rules = new ArrayList<>();
    rules.add(R.string.menu_rules);
    items.add(new ListingFilterState(rules, R.layout.item_drawer_simple, 0, 0, 2));
    ArrayList<Integer> privacyPolicy = new ArrayList<>();
    privacyPolicy.add(R.string.menu_privacy_policy);
    items.add(new ListingFilterState(privacyPolicy, R.layout.item_drawer_simple, 0, 0, 2));
    ArrayList<Integer> aboutApp = new ArrayList<>();
    aboutApp.add(R.string.menu_about_app);
    items.add(new ListingFilterState(aboutApp, R.layout.item_drawer_simple, 0, 0, 2));
    // At this point, entries holds twelve items: one of kind 0, seven of kind 1 and four of kind
    // 2.
    menu.entries = items;
    return menu;
  }
}
