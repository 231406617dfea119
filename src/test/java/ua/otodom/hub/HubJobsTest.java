/*
 * Walks the main activity's entry points from a fresh start: home tiles, every drawer row,
 * external pages, the language menu, the connectivity snackbar and the e-mail confirmation dialog.
 * Before each test, installChrome makes a Custom Tabs service bindable, so pages open through
 * started intents, which opened reads back as data strings. One test declares the action
 * unbindable, and the page then opens in the app's web dialog instead. tapRow returns the back
 * stack to "Base", lays out the drawer list so the row's view exists, and clicks it the way a user
 * would. shown settles fragment transactions before the container is read.
 */
package ua.otodom.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsService;
import androidx.browser.customtabs.CustomTabsSessionToken;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.home.model.data.Option;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import app.ads.listing.AdsListingFragment2;
import app.advert.invite.TermsAndConditionsDialog;
import app.home.view2.HomeFragment;
import app.login.view.LoginFragment;
import app.notify.dialog.AboutAppDialog;
import app.register.ui.dialog.ConfirmEmailClickListener;
import app.register.ui.dialog.EmailConfirmDialog;
import app.register.ui.form.RegisterFragment;
import app.search.filters.SearchFilterFragment;
import app.settings.view.SettingsFragment;
import messages.fragment.MessagesFragment;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** B1-B6, J1 and the main screen's e-mail confirmation / deep-link error, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class HubJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** The device's browser: Chrome's Custom Tabs service, bound when a page opens in a tab. */
    @Before
    public void installChrome() {
        // Every callback returns a fixed answer; the tests only need the service to bind.
        CustomTabsService chrome = new CustomTabsService() {
            protected boolean warmup(long flags) { return true; }
            protected boolean newSession(CustomTabsSessionToken token) { return true; }
            protected boolean mayLaunchUrl(CustomTabsSessionToken token, Uri url, Bundle extras, List<Bundle> others) { return true; }
            protected Bundle extraCommand(String command, Bundle args) { return null; }
            protected boolean updateVisuals(CustomTabsSessionToken token, Bundle bundle) { return true; }
            protected boolean requestPostMessageChannel(CustomTabsSessionToken token, Uri origin) { return false; }
            protected int postMessage(CustomTabsSessionToken token, String message, Bundle extras) { return 0; }
            protected boolean validateRelationship(CustomTabsSessionToken token, int relation, Uri origin, Bundle extras) { return false; }
        };
        // An intent of the form a Custom Tabs client uses to find the browser's service;
        // registering a binder for it makes bindService succeed.
        Intent bind = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.chrome", "CustomTabsService"), chrome.onBind(bind));
    }

    private static Fragment shown(RealEstateMainActivity main) {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Sets only the local user id, with no cookie or server session, so the app treats u1 as
     * logged in without any login request.
     */
    private static void logIn() {
        ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.userSessionStoreProvider.get().userId = "u1";
    }

    /** Taps a drawer row as the user would (the row's view), and returns the screen shown. */
    private static Fragment tapRow(RealEstateMainActivity main, int position) {
        // Pops back to the "Base" entry and keeps it, so every tap starts from the same back stack
        // whatever the previous tap opened.
        main.getSupportFragmentManager().popBackStackImmediate("Base", 0);
        RecyclerView rows = main.drawerFragment.presenter.recyclerView;
        // A RecyclerView with no layout pass has no view holders, so the list is scrolled,
        // measured and laid out at a fixed 600 by 3000 before the row is looked up.
        rows.scrollToPosition(position);
        rows.measure(0, 0);
        rows.layout(0, 0, 600, 3000);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shown(main);
    }

    private static String opened(RealEstateMainActivity main) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each call reports only the latest page.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) shown(main);
        ViewGroup tiles = home.parentLayout.findViewById(R.id.home_primary_layout);
        ViewGroup secondary = home.parentLayout.findViewById(R.id.home_secondary_layout);
        int seen = 0;
        for (ViewGroup group : new ViewGroup[] {tiles, secondary}) {
            for (int i = 0; group != null && i < group.getChildCount(); i++) {
                View tile = group.getChildAt(i);
                // Children without an Option tag are skipped.
                if (tile.getTag() == null) {
                    continue; // the spacer between tiles
                }
                String route = ((Option) tile.getTag()).getRoute();
                // The near-me tile is skipped and not counted.
                if (route.equals("NEAR_ME_ROUTE")) {
                    continue;
                }
                tile.performClick();
                Fragment target = shown(main);
                // a guest: history opens its listing, the others ask to log in
                assertTrue(route, route.equals("HISTORY_ROUTE") ? target instanceof AdsListingFragment2 : target instanceof LoginFragment);
                // Returns to "Base" so the next tile is clicked from the home screen.
                main.getSupportFragmentManager().popBackStackImmediate("Base", 0);
                seen++;
            }
        }
        // At least two tiles must have been checked, so the assertion fails if the layouts hold no
        // routed tiles.
        assertTrue(seen >= 2);
        home.searchFilterButton.performClick();
        assertTrue(shown(main) instanceof SearchFilterFragment);
    }

    @Test
    public void drawerRowsOpenTheirScreensPagesAndDialog() {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        // Rows 2, 4 and 1 open their screens even for a guest.
        assertTrue(tapRow(main, 2) instanceof SearchFilterFragment);
        assertTrue(tapRow(main, 4) instanceof AdsListingFragment2);
        assertTrue(tapRow(main, 1) instanceof HomeFragment);
        // the account header and settings (0 and 7), favourites, saved searches and messages ask a guest to log in
        for (int row : new int[] {0, 7, 3, 5, 6}) {
            assertTrue("row " + row, tapRow(main, row) instanceof LoginFragment);
        }
        // Rows 8 to 10 start page intents, which are checked through their data strings.
        tapRow(main, 8);
        assertEquals("https://www.homes.example/help/", opened(main));
        tapRow(main, 9);
        assertEquals("https://www.homes.example/rules/", opened(main));
        tapRow(main, 10);
        assertEquals("https://www.homes.example/privacy/", opened(main));
        tapRow(main, 11);
        // Row 11 adds the about dialog without changing the shown screen.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("aboutAppDialog") instanceof AboutAppDialog);
    }

    @Test
    public void helpRowWithoutChromeShowsTheHelpCentreArticle() {
        // With the Custom Tabs bind failing, the help row falls back to the terms dialog, whose
        // WebView loads the help-centre article.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        tapRow(main, 8);
        TermsAndConditionsDialog dialog = (TermsAndConditionsDialog) main.getSupportFragmentManager().findFragmentByTag("termsAndConditionsDialog");
        WebView page = dialog.getDialog().findViewById(R.id.fragment_terms_and_conditions_wv_content);
        assertEquals("https://support.realestate.example/hc/uk/articles/YOUR_ZENDESK_SECTION_ID", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signedInRowsOpenSettingsAndMessagesAndHighlightTheirRow() {
        logIn();
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        assertTrue(tapRow(main, 0) instanceof SettingsFragment);
        assertTrue(tapRow(main, 6) instanceof MessagesFragment);
        // Recomputes the highlighted row from the screen now shown; the messages screen matches
        // row 6.
        main.drawerFragment.presenter.updateSelectedItem();
        assertEquals(6, main.drawerFragment.presenter.selectedItem);
        // For a user, row 3 opens the favourites listing instead of the login screen.
        assertTrue(tapRow(main, 3) instanceof AdsListingFragment2);

        // home's messages tile opens the inbox for a user
        HomeFragment home = (HomeFragment) tapRow(main, 1);
        ViewGroup tiles = home.parentLayout.findViewById(R.id.home_secondary_layout);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // The messages tile is found by its route tag, not by its position.
            if (tiles.getChildAt(i).getTag() != null && ((Option) tiles.getChildAt(i).getTag()).getRoute().equals("MESSAGES_ROUTE")) {
                tiles.getChildAt(i).performClick();
            }
        }
        assertTrue(shown(main) instanceof MessagesFragment);
    }

    @Test
    public void languageMenuStoresTheLanguageAndRestarts() {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) shown(main);
        home.languageMenuItem = new RoboMenuItem(R.id.change_language);
        // Item 1 picks Russian, as in LanguageTest.
        home.onOptionsItemSelected(new RoboMenuItem(1));
        RealEstateApplication app = (RealEstateApplication) main.getApplication();
        String prefsName = app.component.appConfigProvider.get().prefsName;
        assertEquals("ru", main.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("ua.otodom_SELECTED_LANGUAGE", null));
        assertEquals("startup_db_ru", app.component.getRealmConfigManager().getConfiguration("startup_db").getRealmFileName());
        // The activity finishes and starts an intent for its own package, which restarts the app.
        assertTrue(main.isFinishing());
        assertEquals(main.getPackageName(), shadowOf(main).getNextStartedActivity().getPackage());
    }

    @Test
    public void offlineSnackbarComesAndGoesWithTheConnection() {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) shown(main);
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored afterwards.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the CONNECTIVITY_ACTION broadcast makes home show its snackbar.
        // Restoring the network and broadcasting again dismisses it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shown(main);
        assertTrue(home.snackbar.isShownOrQueued());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shown(main);
        assertFalse(home.snackbar.isShownOrQueued());
    }

    @Test
    public void confirmedEmailLogsOutAndOpensRegistrationWithIt() {
        logIn();
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        EmailConfirmDialog dialog = new EmailConfirmDialog();
        dialog.email = "a@b.example";
        dialog.show(main.getSupportFragmentManager(), "confirm");
        shown(main);
        // The listener is invoked directly with a null view, as if the dialog's button had been
        // pressed.
        new ConfirmEmailClickListener(dialog).onClick(null);
        Fragment register = shown(main);
        assertTrue(register instanceof RegisterFragment);
        // The confirmed address reaches the registration form under its bundle key, and the
        // drawer's user repository no longer holds a user id.
        assertEquals("a@b.example", register.getArguments().getString("register_fragment_email_bundle_key"));
        assertFalse(main.drawerFragment.presenter.dependencies.userRepository.hasUserId());
    }
}
