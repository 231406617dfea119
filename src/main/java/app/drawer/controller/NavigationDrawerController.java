/*
 * Drives the navigation drawer: it reacts to drawer events, keeps the highlighted menu row matched
 * to the fragment in the container, and turns a row tap into a screen change, web page or dialog.
 * Listeners call selectItem with a position, which updates the adapter's selectedPosition, logs
 * analytics, pops the back stack and routes through SavedSearchRouter, then opens or closes the
 * drawer. The view fields, toggle and URLs are public and are not set by the constructor, so they
 * must be assigned before drawer events arrive. The context must be a RealEstateMainActivity
 * because selectItem casts it.
 */
package app.drawer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.customtabs.opener.ChromeTabOpener;
import app.drawer.dependencies.DrawerDependencies;
import g.c.a.a.drawer.view.DrawerAdapter;
import app.home.view2.HomeFragment;
import app.listing.tracking.AdTracker;
import app.main.view.TabsHostFragment;
import messages.fragment.MessagesFragment;
import app.myads.view.MyAdsFragment;
import app.nav.fragments.SavedSearchRouter;
import app.nav.routing.NavigationDependencies;
import app.notify.dialog.AboutAppDialog;
import app.screen.ScreenNameResolver;
import app.search.filters.SearchFilterFragment;
import app.settings.view.SettingsFragment;
import app.util.KeyboardHelper;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.drawer.view.fragment.RealEstateNavigationDrawerFragment;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Objects;

import ua.otodom.R;

public class NavigationDrawerController implements DrawerLayout.DrawerListener {

    /**
     * While this is null, the highlight is neither stored nor redrawn.
     */
    public RecyclerView recyclerView;
    public DrawerLayout drawerLayout;
    public View drawerView;
    public RealEstateNavigationDrawerFragment drawerFragment;
    public ActionBarDrawerToggle actionBarDrawerToggle;
    public String termsUrl;
    public String privacyUrl;
    /**
     * Starts at -1001, which matches no menu position, so the first selectItem call always
     * navigates.
     */
    public int selectedItem = -1001;
    public SavedSearchRouter navigationHelper;
    public Context context;
    public DrawerAdapter menuStore;
    public DrawerDependencies dependencies;
    public KeyboardHelper keyboardHelper;
    public ScreenNameResolver pageNameResolver;
    public ChromeTabOpener urlOpener;
    public AdTracker trackingHelper;


    public NavigationDrawerController(SavedSearchRouter navigationHelper, Context context, DrawerAdapter menuStore, DrawerDependencies dependencies,
                                      KeyboardHelper keyboardHelper, ScreenNameResolver pageNameResolver,
                                      ChromeTabOpener urlOpener, AdTracker trackingHelper ) {
        this.navigationHelper = navigationHelper;
        this.context = context;
        this.menuStore = menuStore;
        this.dependencies = dependencies;
        this.keyboardHelper = keyboardHelper;
        this.pageNameResolver = pageNameResolver;
        this.urlOpener = urlOpener;
        this.trackingHelper = trackingHelper;
    }

    @Override
    public void onDrawerStateChanged(int state) {
        Fragment fragment = drawerFragment;
        // Events are ignored while the drawer fragment is not attached.
        if (fragment != null && fragment.isAdded()) {
            // 2 is the settling state of the drawer
            if (state == 2) {
                // While the drawer is settling and not fully open, the highlight is recomputed
                // from the current screen so it matches when the menu becomes visible.
                if (!(drawerLayout != null && drawerLayout.isDrawerOpen(drawerView))) {
                    updateSelectedItem();
                }
            }
            Objects.requireNonNull(actionBarDrawerToggle);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Lets the toggle animate its icon in step with the slide.
        actionBarDrawerToggle.onDrawerSlide(drawerView, slideOffset);
        drawerView.requestFocus();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Logs a menu_click event tagged with the name of the screen under the drawer.
        String pageName = pageNameResolver.screenName(getCurrentFragment());
        Objects.requireNonNull(dependencies.navigator);
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", "click");
        params.put("touch_point_page", pageName);
        Ninja.trackEvent("menu_click", params);
        actionBarDrawerToggle.onDrawerOpened(drawerView);
        // Hides the soft keyboard for the currently focused view; the cast requires context to be
        // an Activity.
        Activity activity = (Activity) context;
        keyboardHelper.hideKeyboard(keyboardHelper.getInputMethodManager(context), activity.getCurrentFocus());
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        actionBarDrawerToggle.onDrawerClosed(drawerView);
    }

    /**
     * Maps the fragment in the container to its menu row, for example home or no fragment gives 1,
     * settings 7, my ads 6, messages 6 (its row in the menu); unknown screens give -1.
     */
    public void updateSelectedItem() {
        Fragment fragment = getCurrentFragment();
        Objects.requireNonNull(navigationHelper.navigation);
        // Menu position of the fragment currently on screen
        int selectedMenuPosition = 3;
        if (fragment instanceof SettingsFragment) {
            selectedMenuPosition = 7;
        } else if (fragment != null && !(fragment instanceof HomeFragment)) {
            if (!(fragment instanceof SearchFilterFragment)) {
                if (fragment instanceof MyAdsFragment) {
                    selectedMenuPosition = 6;
                } else if (!(fragment instanceof MessagesFragment)) {
                    if (fragment instanceof TabsHostFragment) {
                        // Maps the tab to a row: tabs 0 and 3 give 2, tab 2 gives 4, tab 5 gives
                        // 5, and any other tab except 1 gives -1.
                        int tab = ((TabsHostFragment) fragment).pager.getCurrentTab();
                        if (tab == 0) {
                            selectedMenuPosition = 2;
                        } else if (tab != 1) {
                            if (tab == 2) {
                                selectedMenuPosition = 4;
                            } else if (tab == 3) {
                                selectedMenuPosition = 2;
                            } else if (tab == 5) {
                                selectedMenuPosition = 5;
                            } else {
                                selectedMenuPosition = -1;
                            }
                        }
                    } else {
                        selectedMenuPosition = -1;
                    }
                } else {
                    selectedMenuPosition = 6;
                }
            } else {
                selectedMenuPosition = 2;
            }
        } else {
            selectedMenuPosition = 1;
        }
        // notifyDataSetChanged redraws every row so both the old and the new highlight refresh.
        if (recyclerView != null) {
            selectedItem = selectedMenuPosition;
            menuStore.selectedPosition = selectedMenuPosition;
            menuStore.notifyDataSetChanged();
        }
    }
    
    /**
     * Returns the fragment in R.id.container, or null when it is empty; the cast requires context
     * to be an AppCompatActivity.
     */
    public final Fragment getCurrentFragment() {
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        return manager.findFragmentById(R.id.container);
    }


    /**
     * Positions: 0 and 7 open settings or login, 1 home, 2 search, 3 listing or login, 4 deletable
     * listing, 5 observed searches or login, 6 messages or login, 8 help, 9 terms, 10 privacy, 11
     * the about dialog. A tap on the already-selected position skips routing and tracking, but the
     * drawer step at the end still runs.
     */
    public void selectItem(int position) {
        if (selectedItem != position) {
            // Storing the selection first makes a repeated tap on the same row a no-op. When
            // recyclerView is null nothing is stored, so every tap navigates again.
            if (recyclerView != null) {
                selectedItem = position;
                menuStore.selectedPosition = position;
                menuStore.notifyDataSetChanged();
            }
            // The screen name is read before navigating, so analytics names the page the tap came
            // from.
            String pageName = pageNameResolver.screenName(getCurrentFragment());
            Objects.requireNonNull(dependencies);
            if (position == 2) {
                Objects.requireNonNull(dependencies.navigator);
                HashMap<String, Object> params = new HashMap<>();
                params.put("event_type", "click");
                params.put("touch_point_button", "menu");
                params.put("touch_point_page", pageName);
                Ninja.trackEvent("advanced_search_click", params);
            } else if (position == 9) {
                Objects.requireNonNull(dependencies.navigator);
                HashMap<String, Object> params = new HashMap<>();
                params.put("event_type", "pv");
                Ninja.trackView("terms_of_service", params);
            }
            RealEstateMainActivity currentActivity = (RealEstateMainActivity) context;
            // Read once; it chooses between the target screen and the login page for positions 0,
            // 3, 5, 6 and 7.
            boolean userSignedIn = dependencies.userRepository.hasUserId();

            NavigationDependencies navigation = navigationHelper.navigation;
            Objects.requireNonNull(navigation);
            // Web pages open on top; everything else starts from the base of the back stack
            if (position != 8 && position != 9) {
                Objects.requireNonNull((SavedSearchRouter) navigation.callbacks);
                FragmentManager manager = currentActivity.getSupportFragmentManager();
                // With flags 0, entries above the one named Base are popped and Base itself stays,
                // so the chosen screen is shown on top of it.
                manager.popBackStack("Base", 0);
            }
            NavigationDependencies routing = navigationHelper.navigation;
            Objects.requireNonNull(routing);
            if (position != 0 && position != 7) {
                if (position == 2) {
                    FragmentManager manager = currentActivity.getSupportFragmentManager();
                    ((SavedSearchRouter) routing.callbacks).fragmentNavigator.showSearchFragment(manager);
                } else if (position == 3) {
                    FragmentManager manager = currentActivity.getSupportFragmentManager();
                    ((SavedSearchRouter) routing.callbacks).showLoginOrListing(manager, userSignedIn);
                } else if (position == 1) {
                    routing.fragmentNavigator.showHomeFragment(currentActivity.getSupportFragmentManager());
                } else if (position == 5) {
                    FragmentManager manager = currentActivity.getSupportFragmentManager();
                    SavedSearchRouter router = (SavedSearchRouter) routing.callbacks;
                    if (userSignedIn) {
                        router.fragmentNavigator.showObservedSearches(manager, null);
                    } else {
                        router.showLoginPage(manager);
                    }
                } else if (position == 4) {
                    FragmentManager manager = currentActivity.getSupportFragmentManager();
                    ((SavedSearchRouter) routing.callbacks).showDeletableListing(manager, false);
                } else if (position == 9) {
                    urlOpener.openLink(currentActivity, termsUrl);
                } else if (position == 10) {
                    // Help and privacy log a click event before the page opens. The help address
                    // comes from the help_center string resource.
                    Objects.requireNonNull(trackingHelper);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("event_type", "click");
                    Ninja.trackEvent("privacy_policy_screen", params);
                    urlOpener.openLink(currentActivity, privacyUrl);
                } else if (position == 8) {
                    Objects.requireNonNull(trackingHelper);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("event_type", "click");
                    Ninja.trackEvent("help_screen", params);
                    urlOpener.openLink(currentActivity, currentActivity.getString(R.string.help_center));
                } else if (position == 11) {
                    new AboutAppDialog().show(currentActivity.getSupportFragmentManager(), "aboutAppDialog");
                } else if (position == 6) {
                    FragmentManager manager = currentActivity.getSupportFragmentManager();
                    ((SavedSearchRouter) routing.callbacks).showMessagesOrLogin(manager, userSignedIn, false);
                }
            } else {
                FragmentManager manager = currentActivity.getSupportFragmentManager();
                SavedSearchRouter router = (SavedSearchRouter) routing.callbacks;
                // For a signed-in user, a SettingsFragment found by tag is shown if it is already
                // added. Otherwise it replaces the container content with a back stack entry.
                // commitAllowingStateLoss lets this commit run even after the activity state is
                // saved.
                if (userSignedIn) {
                    Objects.requireNonNull(router.fragmentNavigator);
                    Fragment fragment = manager.findFragmentByTag("SettingsFragment");
                    FragmentTransaction transaction = manager.beginTransaction();
                    if (fragment == null) {
                        fragment = new SettingsFragment();
                    }
                    if (fragment.isAdded()) {
                        transaction.show(fragment);
                        transaction.commitAllowingStateLoss();
                    } else {
                        transaction.addToBackStack(null);
                        transaction.replace(R.id.container, fragment, "SettingsFragment");
                        transaction.commitAllowingStateLoss();
                    }
                } else {
                    router.showLoginPage(manager);
                }
            }
        }

        // This runs on every call. While the preference flag is still false, it is set to true and
        // the drawer is opened instead of closed, so the menu is shown once. commit writes the
        // flag synchronously.
        if (!dependencies.appSettings.preferences.getBoolean("navigation_drawer_learned", false)) {
            SharedPreferences.Editor editor = dependencies.appSettings.preferences.edit();
            editor.putBoolean("navigation_drawer_learned", true);
            editor.commit();
            drawerLayout.openDrawer(drawerView, true);
        } else {
            // On later calls, DrawerCloseRunnable closes the drawer 125 ms after the tap; it is
            // posted to the current thread's Looper.
            final Handler handler = new Handler();
            final long postDelayedMills = 125;
            handler.postDelayed(new DrawerCloseRunnable(this), postDelayedMills);
        }
    }
}
