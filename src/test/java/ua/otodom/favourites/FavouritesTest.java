/*
 * Exercises favourites end to end: a user toggles ads through the component's favourite presenter,
 * the server records the change, and the results are read back. Screen objects act as the app's
 * screens: they turn presenter callbacks into broadcasts and hear them back through
 * FavouriteBroadcastReceiver. Every Screen registers for the same actions, so one presenter answer
 * reaches each Screen holding that ad, which keeps the listing row and the detail in step. Results
 * are awaited by polling the main looper. They are then checked against the local favourite
 * repository, the FavouriteAdsSource listing, and the server's requests, sessions and favourites;
 * the last two are cleared after each test.
 */
package ua.otodom.favourites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.account.login.model.EmailLoginCredentials;
import app.ads.listing.source.FavouriteAdsSource;
import app.di.component.RealEstateComponent;
import app.favourite.presenter.FavouriteResponseMapper;
import app.favourite.presenter.view.FavouriteView;
import app.favourite.receiver.FavouriteBroadcastReceiver;
import app.gallery.model.GalleryMode;
import app.listing.tracking.AdTracker;
import app.login.view.LoginFragment;
import app.login.view.LoginReminderDialog;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** D5: toggle (addad/removead), the favourites listing (getads), clear all (removeallads), screens kept in step. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * The two ad ids used throughout. When AD is added first and OTHER second, the listing test
     * expects OTHER back before AD.
     */
    static final String AD = "6100037", OTHER = "6100074";
    /**
     * Set in setUp from the current application, since Robolectric builds a new application, and
     * so a new component, for each test.
     */
    RealEstateComponent component;

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** The server outlives the test: the sessions and favourites made here go with it. */
    @After
    public void tearDown() {
        Launcher.server.sessions.clear();
        Launcher.server.favourites.clear();
    }

    @Before
    public void setUp() {
        component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
    }

    /** A screen holding one ad (a listing row, the ad detail): broadcasts its changes as those screens do, hears them through its receiver. */
    static class Screen implements FavouriteView {
        final Context context;
        final String adId;
        /**
         * Null until a broadcast for this Screen's adId arrives, then the last state received.
         * Tests use null to tell "no answer" apart from false.
         */
        Boolean observed;
        /**
         * Last message passed to showErrorMessage; null until one arrives.
         */
        String error;

        Screen(Context context, String adId) {
            this.context = context;
            this.adId = adId;
            // The three actions are the ones the callbacks below send, so this Screen hears both
            // its own broadcasts and those of every other Screen.
            IntentFilter filter = new IntentFilter("ua.otodomad_observed_changed");
            filter.addAction("ua.otodomad_observed_changed_error_code");
            filter.addAction("ua.otodomad_observed_changed_error_message");
            context.registerReceiver(new FavouriteBroadcastReceiver(this), filter);
        }

        public void onFavouriteAdded(boolean added, String id) {
            // Broadcasts instead of updating this Screen directly. The receiver registered above
            // brings the result back, through setAdObserved, to every Screen, as the step test
            // awaits on both the row and the detail.
            context.sendBroadcast(new Intent("ua.otodomad_observed_changed").putExtra("ua.otodomisAddedToObserved", added).putExtra("ua.otodomchanged_ad", id));
        }

        public void showErrorType(int code) {
            // The int code travels under the same extra key as the string in showError; only the
            // action tells the two broadcasts apart.
            context.sendBroadcast(new Intent("ua.otodomad_observed_changed_error_code").putExtra("ua.otodomerror_message", code));
        }

        public void showError(String message) {
            context.sendBroadcast(new Intent("ua.otodomad_observed_changed_error_message").putExtra("ua.otodomerror_message", message));
        }

        public void setAdObserved(String id, boolean isObserved) {
            // Changes for other ids are ignored, so a Screen holding AD stays untouched when OTHER
            // or an unknown id is toggled.
            if (id.equals(adId)) observed = isObserved;
        }

        public void showErrorMessage(String message) {
            error = message;
        }

        public void showNotice(String message) {
        }

        public void showDialog(String title, String details) {
        }
    }

    /**
     * Up to 250 rounds of idling the main looper and sleeping 20 ms, about 5 seconds in all. The
     * final assert makes a timeout fail the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Logs in through the real login form with an account the server knows, then waits until the
     * session store holds a user id. The logged-out test shows that without this id a toggle ends
     * in an error.
     */
    void logIn() throws Exception {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment f = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        f.emailEditText.setText("anna@example.test");
        f.passwordEditText.setText("anna-pass");
        f.loginButton.performClick();
        await(() -> component.getUserSessionStore().hasUserId());
    }

    /**
     * Clears the source's list first so each call reloads from the server instead of returning
     * earlier rows. It loads one page with a null first argument in list mode and returns the ids
     * in the order received.
     */
    List<String> listed(FavouriteAdsSource source) {
        source.clearAdList();
        AdList list = source.loadAdsPage(null, GalleryMode.LIST, false).blockingGet();
        List<String> ids = new ArrayList<>();
        for (Ad ad : list.ads) ids.add(ad.id);
        return ids;
    }

    @Test
    public void addThenListShowsTheAdAndRemoveAndClearEmptyIt() throws Exception {
        logIn();
        Screen row = new Screen(RuntimeEnvironment.getApplication(), AD);
        FavouriteAdsSource source = component.favouriteAdsSource(new AdTracker(null, null, null, null));
        // A new presenter is built for each toggle; the server's answer reaches row.observed
        // through the broadcast round trip.
        component.favouriteAdPresenter(row).toggleFavourite(AD);
        await(() -> Boolean.TRUE.equals(row.observed));
        // The local repository is updated as well, and the listing, loaded from the server, must
        // hold just this ad.
        assertTrue(component.favouriteAdRepositoryProvider.get().isAdFavourite(AD));
        assertEquals(List.of(AD), listed(source));
        assertEquals(1, source.getAdCount());

        component.favouriteAdPresenter(row).toggleFavourite(AD);
        await(() -> Boolean.FALSE.equals(row.observed));
        assertTrue(listed(source).isEmpty());

        component.favouriteAdPresenter(row).toggleFavourite(AD);
        await(() -> Boolean.TRUE.equals(row.observed));
        component.favouriteAdPresenter(row).toggleFavourite(OTHER);
        // The test waits on the repository count rather than on row.observed, because row ignores
        // changes to OTHER.
        await(() -> component.favouriteAdRepositoryProvider.get().getFavouritesCount() == 2);
        assertEquals(List.of(OTHER, AD), listed(source));
        // refreshFavourites must return true, empty the local repository and the server listing,
        // and leave a removeallads request in the server's log.
        assertTrue(source.refreshFavourites().blockingGet());
        assertEquals(0, component.favouriteAdRepositoryProvider.get().getFavouritesCount());
        assertTrue(listed(source).isEmpty());
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.path.equals("observed/removeallads/")));
    }

    @Test
    public void theBroadcastKeepsTheListingAndTheDetailInStep() throws Exception {
        logIn();
        Screen row = new Screen(RuntimeEnvironment.getApplication(), AD);
        Screen detail = new Screen(RuntimeEnvironment.getApplication(), AD);
        // The toggle is made through the detail's presenter, yet the row must also see true,
        // because both Screens receive the same broadcast.
        component.favouriteAdPresenter(detail).toggleFavourite(AD);
        await(() -> Boolean.TRUE.equals(row.observed) && Boolean.TRUE.equals(detail.observed));

        // The next reply is a 500: both Screens must receive the app's default error text, and the
        // ad stays a favourite locally.
        Launcher.server.failNext(500);
        component.favouriteAdPresenter(row).toggleFavourite(AD);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.error_default);
        await(() -> failed.equals(detail.error) && failed.equals(row.error));
        assertTrue(component.favouriteAdRepositoryProvider.get().isAdFavourite(AD));

        // An unknown id brings back the server's "no_advert" text in "uk". Only detail is awaited
        // for it, and the id is not stored locally.
        component.favouriteAdPresenter(row).toggleFavourite("no-such-ad");
        await(() -> Launcher.server.text("no_advert", "uk").equals(detail.error));
        assertFalse(component.favouriteAdRepositoryProvider.get().isAdFavourite("no-such-ad"));
    }

    @Test
    public void anAnswerWithIdsButNoCountersStillUpdatesTheLocalList() throws Exception {
        // Maps a reply built by hand, with no request made. Only the id list is set, and every
        // counter keeps its default. The mapper must still write both ids into the local
        // repository, so OTHER becomes a favourite and the count is 2.
        FavouriteAdResponse body = new FavouriteAdResponse();
        body.favouriteAdsIds = new ArrayList<>(List.of(AD, OTHER));
        new FavouriteResponseMapper(component.favouriteAdPresenter(new Screen(RuntimeEnvironment.getApplication(), AD)))
                .apply(retrofit2.Response.success(body));
        assertTrue(component.favouriteAdRepositoryProvider.get().isAdFavourite(OTHER));
        assertEquals(2, component.favouriteAdRepositoryProvider.get().getFavouritesCount());
    }

    /** The screen asking for a login (listing: request 202); it opens the login with the ad's id. */
    public static class Target extends Fragment {
        /**
         * Records what reaches onActivityResult, so the test can read the request code and the
         * ADVERT_DATA extra.
         */
        int requestCode;
        Intent data;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.data = data;
        }
    }

    @Test
    public void loggedOutToggleAsksToLogInAndStoresNothing() throws Exception {
        AccountActivity host = Robolectric.buildActivity(AccountActivity.class).setup().get();
        Target target = new Target();
        host.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();
        // The credentials carry the ad id. The dialog's positive button must hand it back to the
        // target fragment, under request code 202 set just below.
        LoginReminderDialog reminder = LoginReminderDialog.newInstance("Favourites", host.getString(ua.otodom.R.string.favourite_message),
                new EmailLoginCredentials(AD));
        reminder.setTargetFragment(target, 202);
        reminder.show(host.getSupportFragmentManager(), "LoginReminder");
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) reminder.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // After this idle the positive button's result has reached Target with code 202 and the ad
        // id as ADVERT_DATA.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(202, target.requestCode);
        assertEquals(AD, target.data.getStringExtra("ADVERT_DATA"));


        Screen row = new Screen(RuntimeEnvironment.getApplication(), AD);
        // No login happened in this test's fresh application, so the presenter's session has no
        // user id.
        assertFalse(component.favouriteAdPresenter(row).userSession.hasUserId());
        component.favouriteAdPresenter(row).toggleFavourite(AD);
        // Logged out, the toggle gives the Screen an error but never sets observed, and nothing
        // reaches the local repository or the server's favourites.
        await(() -> row.error != null);
        assertNull(row.observed);
        assertFalse(component.favouriteAdRepositoryProvider.get().isAdFavourite(AD));
        assertTrue(Launcher.server.favourites.isEmpty());
    }
}
