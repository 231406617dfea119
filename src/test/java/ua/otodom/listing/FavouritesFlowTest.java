/*
 * Drives the favourites flow end to end against the stub server that Launcher starts once per
 * class. A signed-in user stars the first search result, and then the server's favourites set and
 * the local favourite repository both gain its id. Drawer item 3 then opens a listing of type 1
 * showing exactly that ad, and the delete menu's confirmation empties both the list and the server
 * set. A guest who stars a result gets the fragment tagged "LoginReminder" instead. Results, tabs
 * and waits come from ListingFlowTest's static helpers, so seedSearch runs before Launcher.launch
 * and openResults.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.otodom.listing.ListingFlowTest.openResults;
import static ua.otodom.listing.ListingFlowTest.seedSearch;
import static ua.otodom.listing.ListingFlowTest.shown;
import static ua.otodom.listing.ListingFlowTest.tab;
import static ua.otodom.listing.ListingFlowTest.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;

import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsListingFragment2;
import app.login.view.LoginFragment;
import app.di.component.RealEstateComponent;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** D5 from the start: a results row's star adds the ad, drawer row 3 lists it, the delete menu clears all; guests are asked to log in. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the shared stub server before any test, since both flows and logIn read
        // Launcher.server.
        Launcher.startServer();
    }

    static void logIn(String user) throws Exception {
        // Marks a user as signed in on both sides. The server maps session id "sid-" plus the user
        // to that user. The app's cookie store gets an "sid" cookie for the server URL with path
        // "/", so every request path carries it. The session store's userId is set too; e.g.
        // logIn("u1") registers "sid-u1". It needs the application component to exist and runs
        // before the requests that rely on the session.
        RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        Launcher.server.sessions.put("sid-" + user, user);
        HttpCookie sid = new HttpCookie("sid", "sid-" + user);
        sid.setPath("/");
        component.cookieManagerProvider.get().getCookieStore().add(new URI(Launcher.server.url()), sid);
        component.userSessionStoreProvider.get().userId = user;
    }

    @Test
    public void starOnAResultListsItInFavouritesAndClearAllEmptiesThem() throws Exception {
        // Drops u1's favourites so the later counts (one row, then empty) reflect only this test's
        // star.
        Launcher.server.favourites.remove("u1");
        logIn("u1");
        // Category 101 yields the 7 results that the waits below count on.
        seedSearch(101);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment results = tab(openResults(main), 0);
        waitFor(() -> results.adapter.ads.size() == 7);
        String id = results.adapter.ads.get(0).id;
        results.favouriteSelected(0);
        // The star counts as done only once the server holds the id; getOrDefault keeps the check
        // false rather than failing while the user has no set yet.
        waitFor(() -> Launcher.server.favourites.getOrDefault("u1", Collections.emptySet()).contains(id));
        // the row is marked while the results are still shown (the broadcast reaches the listing)
        RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        waitFor(() -> component.favouriteAdRepositoryProvider.get().isAdFavourite(id));
        // Runs the remaining main-thread work so the listing has settled before the drawer
        // navigates away.
        shadowOf(Looper.getMainLooper()).idle();

        main.drawerFragment.presenter.selectItem(3);
        AdsListingFragment2 favourites = (AdsListingFragment2) shown(main);
        // Drawer item 3 yields a listing of type 1 here; its first tab then loads only the starred
        // ad.
        assertEquals(1, favourites.listingType);
        AdsListingFragment list = tab(favourites, 0);
        waitFor(() -> list.adapter.ads.size() == 1 && id.equals(list.adapter.ads.get(0).id));

        // Triggers the delete menu as the toolbar would; nothing is cleared until the confirmation
        // dialog's positive button is clicked.
        favourites.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.adapter.ads.isEmpty());
        assertTrue(Launcher.server.favourites.getOrDefault("u1", Collections.emptySet()).isEmpty());
    }

    @Test
    public void guestStarAsksToLogIn() throws Exception {
        // No logIn call here, so the star on row 0 takes the guest path.
        seedSearch(101);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment results = tab(openResults(main), 0);
        waitFor(() -> results.adapter.ads.size() == 7);
        results.favouriteSelected(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder is looked up by its fragment tag after idling the main looper, so the
        // pending fragment transaction has run.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("LoginReminder"));

        // a link to the login page opens it over the results; going back shows them again
        main.showRoute(new Intent().putExtra("fragment", "https://www.homes.example/login"));
        assertTrue(shown(main) instanceof LoginFragment);
        // Back pops the login page; the waits then require the results listing to return and
        // reload its 7 ads.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof AdsListingFragment2);
        AdsListingFragment again = tab((AdsListingFragment2) shown(main), 0);
        waitFor(() -> again.adapter.ads.size() == 7);
    }
}
