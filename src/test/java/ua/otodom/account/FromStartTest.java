/*
 * Drives the app from its main screen through the account, saved-search and messages flows in
 * Robolectric, against the server that Launcher starts once per class. The tests check both what
 * the screens show and what the server records. Each test launches the main activity, reaches
 * screens through tapRow or tapTile, and waits with await, which idles the main looper between
 * checks so that background answers reach the UI. Launcher.server is static and outlives single
 * tests, so tracking events, sessions and requests are counted before an action and compared after
 * it rather than taken as absolute. Several helpers are static and are reused by other test
 * classes.
 */
package ua.otodom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.otodom.tracking.TrackingTest.received;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.account.confirm.view.ConfirmEmailActivity;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.home.model.data.Option;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.recover.view.RecoverPasswordFragment;
import app.ads.listing.AdsListingFragment2;
import app.home.view2.HomeFragment;
import app.login.view.LoginFragment;
import app.register.ui.form.RegisterFragment;
import app.savedsearch.ui.SavedSearchFragment;
import app.savedsearch.viewholder.SavedSearchViewHolder;
import app.settings.view.SettingsFragment;
import messages.fragment.MessagesFragment;
import messages.listing.adapter.MessageViewHolder;
import stubs.server.AccountEndpoints;
import ua.otodom.R;
import ua.otodom.host.Launcher;
import ua.otodom.listing.SaveSearchFlowTest;

/** I1–I5, G1–G2 (with D4's saved-search icon), H1–H2 from the app's start: drawer rows and home tiles, as a user taps them, and the confirm link. */
@RunWith(RobolectricTestRunner.class)
public class FromStartTest {

    /**
     * Runs once before any test of the class, and every test relies on Launcher.server being up.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** The device has no Chrome, so the register form's custom tab is not bound. */
    @Before
    public void noChrome() {
        // Set before each test because Robolectric builds a fresh application for every test, so
        // the setting would not carry over.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /**
     * Polls the condition up to 250 times, idling the main looper and sleeping 20 ms between
     * checks, so it waits about 5 seconds at most. The final assertTrue turns a condition that
     * never holds into a test failure instead of a hang, and idling lets results posted to the
     * main thread be delivered between checks.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Fragment shown(RealEstateMainActivity main) {
        // Idles first so pending fragment transactions and posted work have run; otherwise the
        // container could still hold the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static View row(RecyclerView rows, int position) {
        // Measures and lays out the list at exactly 600 by 4000 pixels, because a RecyclerView
        // that has never been laid out has no bound view holders and
        // findViewHolderForAdapterPosition would return null. The tall height leaves room for the
        // rows the tests use.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 600, 4000);
        // Throws NullPointerException if the position lies beyond the adapter or beyond the rows
        // that fit in the layout.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the drawer's row at this position, as a finger on the open drawer would. */
    static Fragment tapRow(RealEstateMainActivity main, int position) {
        // Closes the drawer immediately (animate is false), so no animation is pending when the
        // state change below is sent and the looper is idled.
        main.drawerFragment.presenter.drawerLayout.closeDrawer(main.drawerFragment.presenter.drawerView, false);
        // the drawer starts settling open (DrawerLayout.STATE_SETTLING)
        main.drawerFragment.presenter.onDrawerStateChanged(2);
        // Idles so work triggered by the state change runs before the row is measured and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        row(main.drawerFragment.presenter.recyclerView, position).performClick();
        // Returns whatever fragment the click put in the main container; for example, row 0 gives
        // LoginFragment for a guest and SettingsFragment once logged in.
        return shown(main);
    }

    /** Logs anna in from the drawer's header and returns the main screen. */
    static RealEstateMainActivity logInFromDrawer() throws Exception {
        // Launches with a null link, which opens the main activity, and logs in through row 0, the
        // login entry for a guest.
        return logIn((RealEstateMainActivity) Launcher.launch(null), 0);
    }

    /**
     * The given drawer row must open LoginFragment for a guest, or the cast fails; row 0 and row 5
     * both lead there while logged out. The method then fills in the seeded password account and
     * submits it.
     */
    static RealEstateMainActivity logIn(RealEstateMainActivity main, int row) throws Exception {
        LoginFragment login = (LoginFragment) tapRow(main, row);
        login.emailEditText.setText("anna@example.test");
        login.passwordEditText.setText("anna-pass");
        login.loginButton.performClick();
        RealEstateApplication app = (RealEstateApplication) main.getApplication();
        // Waits for both conditions because storing the user id and removing the login screen from
        // the container are separate events; returning after only one could let the next tapRow
        // still see the login screen.
        await(() -> app.component.getUserSessionStore().hasUserId() && !(shown(main) instanceof LoginFragment));
        return main;
    }

    @Test
    public void logsInFromTheDrawerHeaderAndOutFromSettings() throws Exception {
        // Counted before the flow because tracking events accumulate on the shared server, so the
        // test only needs at least one more afterwards.
        int clicks = received("tracking_events", "eN", "login_password_click").size();
        RealEstateMainActivity main = logInFromDrawer();
        await(() -> received("tracking_events", "eN", "login_password_click").size() > clicks);
        RealEstateApplication app = (RealEstateApplication) main.getApplication();
        assertEquals("logged_password", app.component.getUserSessionStore().loginStatus);

        // Sessions are counted before logout because other tests may have left sessions on the
        // server; logout must remove exactly one.
        int sessions = Launcher.server.sessions.size();
        // Once logged in, row 0 opens settings instead of login.
        SettingsFragment settings = (SettingsFragment) tapRow(main, 0);
        // The settings control tagged 4 opens the dialog registered under the tag "logout". The
        // idle below lets that dialog fragment be added before its positive button is pressed.
        settings.requireView().findViewWithTag(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ((androidx.fragment.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("logout")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the server has dropped exactly this session and the local user id has been
        // cleared.
        await(() -> Launcher.server.sessions.size() == sessions - 1 && !app.component.getUserSessionStore().hasUserId());
        // Logout must also empty the client's cookie store, so the session cookie is not sent
        // again.
        assertTrue(app.component.getCookieHandler().getCookieStore().getCookies().isEmpty());
    }

    @Test
    public void registersFromTheDrawersLoginConfirmsByLinkAndRecovers() throws Exception {
        // Launches as a guest; row 0 opens login, and its create-account link replaces it with the
        // registration form.
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        ((LoginFragment) tapRow(main, 0)).createAccountView.performClick();
        RegisterFragment register = (RegisterFragment) shown(main);
        register.emailEditText.setText("petro@example.test");
        register.passwordEditText.setText("petro-pass");
        register.passwordRepeatEditText.setText("petro-pass");
        register.rulesCheckBox.setChecked(true);
        register.registerButton.performClick();
        // The alert dialog appears once the registration has been answered.
        await(() -> register.alertDialog.isShowing());
        // AccountEndpoints.tokens maps confirmation tokens to server user keys. The stream picks
        // the token whose user has the email just registered, and get() fails the test if
        // registration created none.
        String token = AccountEndpoints.tokens.entrySet().stream()
                .filter(e -> Launcher.server.users.get(e.getValue()).get("email").asText().equals("petro@example.test"))
                .findFirst().get().getKey();
        // Opening the confirmation link through Launcher starts ConfirmEmailActivity with the
        // token as its hash parameter. Success is read from the title changing to the success
        // title.
        ConfirmEmailActivity confirm = (ConfirmEmailActivity) Launcher.launch(
                "https://www.homes.example/account/confirm/?email=petro@example.test&hash=" + token + "&ts=1");
        await(() -> confirm.getString(R.string.confirm_email_success_title).equals(confirm.titleView.getText().toString()));

        // Dismisses the dialog and pops the registration form, so the login screen is back in the
        // container for its forgot-password link.
        register.alertDialog.dismiss();
        main.getSupportFragmentManager().popBackStackImmediate();
        ((LoginFragment) shown(main)).forgotPasswordView.performClick();
        RecoverPasswordFragment recover = (RecoverPasswordFragment) shown(main);
        recover.emailEditText.setText("petro@example.test");
        recover.passwordEditText.setText("new-pass");
        recover.repeatPasswordEditText.setText("new-pass");
        recover.recoverButton.performClick();
        // Recovery counts as done once its success dialog shows.
        await(() -> recover.successDialog.isShowing());
    }

    /** Taps the item at this position of the popup menu shown last. */
    public static void tapPopupItem(RealEstateMainActivity main, int position) {
        // Idles so a popup opened by the previous click has been added to the window manager.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow window manager lists every view added as a window, oldest first, so the last
        // one is taken as the popup just opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        ListView items = listIn(windows.get(windows.size() - 1));
        // Uses the same index for the child view and the adapter position; these match only while
        // the list shows its first item at the top.
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
    }

    /**
     * Searches the view tree depth-first and returns the first ListView found, or null if there is
     * none. The loop condition ends at once for a view that is not a ViewGroup.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void savedSearchesRowAsksForLoginThenListsRemovesOneAndRunsOne() throws Exception {
        // Logs in through row 5, because for a guest the saved-searches row opens login first.
        RealEstateMainActivity main = logIn((RealEstateMainActivity) Launcher.launch(null), 5);
        RealEstateApplication app = (RealEstateApplication) main.getApplication();
        // offer types 102 (flats to rent), then 101 (flats for sale) in Kyiv (region 1, its city 11)
        for (String category : new String[] {"102", "101"}) {
            Map<String, String> query = new HashMap<>();
            query.put("search[category_id]", category);
            if (category.equals("101")) {
                query.put("search[region_id]", "1");
                query.put("search[subregion_id]", "11");
                query.put("search[location_id]", "11");
            }
            // Saves the two searches directly through the app's API client, blocking until each is
            // stored, so they exist in this order before the screen loads.
            app.component.savedSearchRemoteSourceProvider.get().cacheStore.api.addSearch(query).blockingGet();
        }

        // Once logged in, the same row 5 opens the saved-search list.
        SavedSearchFragment saved = (SavedSearchFragment) tapRow(main, 5);
        await(() -> saved.adapter.getItemCount() == 2);
        // the first row's overflow, then its Remove item
        ((SavedSearchViewHolder) saved.recyclerView.getChildViewHolder(row(saved.recyclerView, 0))).overflowButton.performClick();
        tapPopupItem(main, 0);
        // Removing the first row must leave one search, both on the server under user "u1" and in
        // the adapter. The survivor is category 101, so the first row held the search saved first.
        await(() -> Launcher.server.savedSearches.get("u1").size() == 1 && saved.adapter.getItemCount() == 1);
        assertEquals("101", Launcher.server.savedSearches.get("u1").get(0).get("category").asText());
        assertEquals("101", ((SavedSearch) saved.adapter.getItem(0)).category);
        assertEquals(main.getString(R.string.search_removed), ShadowToast.getTextOfLatestToast());
        // the row reads the search in words: category, offer type and place
        SavedSearchViewHolder kept = (SavedSearchViewHolder) saved.recyclerView.getChildViewHolder(row(saved.recyclerView, 0));
        // Awaited because the labels can be filled after the row is bound; substrings are checked
        // because the label joins several words.
        await(() -> kept.labelsText.getText().toString().contains("Квартира") && kept.labelsText.getText().toString().contains("Продаж"));
        assertEquals("Київ", kept.locationText.getText().toString());

        // Requests are counted before the tap so the check below looks only at requests made by
        // the listing.
        int before = Launcher.server.requests.size();
        row(saved.recyclerView, 0).performClick();
        AdsListingFragment2 listing = (AdsListingFragment2) shown(main);
        // The listing must be opened with listing type 5 in its arguments.
        assertEquals(5, listing.getArguments().getInt("extra-listingType"));
        // the listing runs the saved search's query with its place, and shows it as saved
        await(() -> Launcher.server.requests.stream().skip(before).anyMatch(r -> r.path.equals("ads/results/")
                && "101".equals(r.query.get("search[category_id]")) && "11".equals(r.query.get("search[subregion_id]"))));
        // Uses the bell check shared with SaveSearchFlowTest.
        await(() -> SaveSearchFlowTest.bellActive(listing));
    }

    @Test
    public void messagesRowOpensTheInboxAndAConversation() throws Exception {
        RealEstateMainActivity main = logInFromDrawer();
        // Row 6 opens the inbox for a logged-in user.
        MessagesFragment inbox = (MessagesFragment) tapRow(main, 6);
        await(() -> inbox.adapter.getItemCount() > 0);
        ((MessageViewHolder) inbox.recyclerView.getChildViewHolder(row(inbox.recyclerView, 0))).replyButton.performClick();
        // Robolectric records started activities instead of launching them, so the conversation
        // screen is built here from the recorded intent. getNextStartedActivity also removes that
        // intent from the record.
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, next).setup().get();
        // The conversation loads in the background, so the test waits until it is set.
        await(() -> conversation.conversation != null);
        // The reply on the first inbox row must open the conversation with that message's id.
        assertEquals(inbox.inboxResponse.messages.get(0).id, conversation.conversation.id);
        // the advert header opens that advert
        conversation.adLayout.performClick();
        Intent ad = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(RealEstateAdActivity.class.getName(), ad.getComponent().getClassName());
        // The advert screen receives the advert id under the "advert" extra, the same extra openAd
        // uses.
        assertEquals(conversation.conversation.adData.id, ad.getStringExtra("advert"));
    }

    /** Taps home's tile with this route. */
    static Fragment tapTile(RealEstateMainActivity main, String route) {
        // Searches the primary tile layout first, then the secondary one, and clicks the first
        // tile tagged with an Option whose route equals the given one. Each pass casts the shown
        // fragment to HomeFragment, so home must be in the container or the cast fails.
        for (int id : new int[] {R.id.home_primary_layout, R.id.home_secondary_layout}) {
            ViewGroup tiles = ((HomeFragment) shown(main)).parentLayout.findViewById(id);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                Object tag = tiles.getChildAt(i).getTag();
                if (tag instanceof Option && route.equals(((Option) tag).getRoute())) {
                    tiles.getChildAt(i).performClick();
                    return shown(main);
                }
            }
        }
        // Fails with a message naming the route when no tile carries it.
        throw new AssertionError("no tile " + route);
    }

    @Test
    public void homeTilesAskAGuestToLogInThenOpenSavedSearchesAndMessages() throws Exception {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        // As a guest, both the messages tile and the saved-searches tile open login; popping the
        // back stack returns to home for the next tile.
        assertTrue(tapTile(main, "MESSAGES_ROUTE") instanceof LoginFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(tapTile(main, "SAVED_SEARCHES_ROUTE") instanceof LoginFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        LoginFragment login = (LoginFragment) tapTile(main, "LOGIN_ROUTE");
        login.emailEditText.setText("anna@example.test");
        login.passwordEditText.setText("anna-pass");
        login.loginButton.performClick();
        // After login the app must return to home, which the following tile taps need.
        await(() -> shown(main) instanceof HomeFragment);

        // Once logged in, the same tiles open their own screens.
        assertTrue(tapTile(main, "SAVED_SEARCHES_ROUTE") instanceof SavedSearchFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(tapTile(main, "MESSAGES_ROUTE") instanceof MessagesFragment);
    }
}
