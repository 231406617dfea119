/*
 * Checks where the main activity's drawer sends a guest and a logged-in user, and that a messages
 * route opens the inbox. logIn sets up a session without the login screen: the server maps a
 * session id to the user, the app's cookie store gets a matching sid cookie, and the session store
 * gets the user id. shown idles the looper 100 times so chained fragment transactions settle
 * before the container is read.
 */
package ua.otodom.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.di.component.RealEstateComponent;
import app.home.view2.HomeFragment;
import app.login.view.LoginFragment;
import app.savedsearch.ui.SavedSearchFragment;
import messages.fragment.MessagesFragment;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** B1/B2, G1, H1: the main screen opens on home, and the drawer's rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    private static Fragment shown(RealEstateMainActivity main) {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void logIn(String user) throws Exception {
        RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        // The session id is "sid-" plus the user, so "sid-u1" maps to u1 on the server.
        Launcher.server.sessions.put("sid-" + user, user);
        HttpCookie sid = new HttpCookie("sid", "sid-" + user);
        // The path "/" makes the cookie apply to every path on the server's URI.
        sid.setPath("/");
        component.cookieManagerProvider.get().getCookieStore().add(new URI(Launcher.server.url()), sid);
        // Setting the user id directly makes the app treat u1 as logged in without sending any
        // request.
        component.userSessionStoreProvider.get().userId = user;
    }

    @Test
    public void startsOnHomeAndGuestRowsAskForLogin() {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        assertTrue(shown(main) instanceof HomeFragment);

        // row 5, saved searches, needs an account
        main.drawerFragment.presenter.selectItem(5);
        // As a guest, selecting row 5 shows the login screen instead of the saved searches.
        assertTrue(shown(main) instanceof LoginFragment);
    }

    @Test
    public void savedSearchesRowListsTheUsersSearches() throws Exception {
        logIn("u1");
        // Drops u1's earlier saved searches, so exactly one exists after the add below.
        Launcher.server.savedSearches.remove("u1");
        Map<String, String> query = new HashMap<>();
        query.put("search[category_id]", "101");
        RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        // blockingGet waits until the server has stored the search before the screen opens.
        component.savedSearchRemoteSourceProvider.get().cacheStore.api.addSearch(query).blockingGet();

        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        main.drawerFragment.presenter.selectItem(5);
        SavedSearchFragment saved = (SavedSearchFragment) shown(main);
        // The adapter fills after an asynchronous load, so the loop polls up to 300 times, 10 ms
        // apart.
        for (int i = 0; i < 300 && saved.adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, saved.adapter.getItemCount());
    }

    @Test
    public void messagesRouteOpensTheInboxForAUser() throws Exception {
        logIn("u1");
        // what the route table's messages route starts
        Intent route = new Intent(RuntimeEnvironment.getApplication(), RealEstateMainActivity.class)
                .putExtra("fragment", "https://www.homes.example/messages");
        // The route goes in the "fragment" extra, and the activity chooses its first screen from
        // it.
        RealEstateMainActivity main = Robolectric.buildActivity(RealEstateMainActivity.class, route).setup().get();
        assertTrue(shown(main) instanceof MessagesFragment);
    }
}
