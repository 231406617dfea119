/*
 * Tests the inbox fragment and the conversation screen against the server that Launcher starts,
 * logged in through a session cookie the server maps to user u1. The inbox is swapped into the
 * launched activity's container, and a conversation is built from an intent carrying its id. await
 * then polls until their responses arrive. The assertions compare what the screens hold with the
 * server's messages store and the requests it recorded.
 */
package ua.otodom.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.net.HttpCookie;
import java.net.URI;
import java.util.function.BooleanSupplier;

import messages.fragment.MessagesFragment;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** H1 inbox and H2 conversation against the stand-in server, as the seeded user anna (u1). */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    RealEstateApplication app;

    @Before
    public void logIn() {
        app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        // The server maps this session id to u1. The cookie below sends it with every request.
        Launcher.server.sessions.put("sid-anna", "u1");
        HttpCookie cookie = new HttpCookie("sid", "sid-anna");
        cookie.setPath("/");
        // Version 0 keeps it a plain Netscape-style cookie.
        cookie.setVersion(0);
        app.component.cookieManagerProvider.get().getCookieStore().add(URI.create(Launcher.server.url()), cookie);
        // The app's session store gets its own user id. The logged-out test clears it together
        // with the cookies.
        app.component.userSessionStoreProvider.get().userId = "1001";
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms each round, for about five
     * seconds. A last idle then runs callbacks posted after the final check, before the assert.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    MessagesFragment openInbox() throws Exception {
        AppCompatActivity main = (AppCompatActivity) Launcher.launch(null);
        MessagesFragment fragment = new MessagesFragment();
        // commitNow attaches the fragment synchronously, so it starts loading before the wait.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        await(() -> fragment.inboxResponse != null);
        return fragment;
    }

    ConversationActivity openConversation(String id) throws Exception {
        Intent intent = new Intent(app, ConversationActivity.class).putExtra("id", id);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        // Done when the conversation has loaded, or when refreshing has stopped after at least one
        // request. The second case covers the logged-out test, where no conversation arrives.
        await(() -> activity.conversation != null || !activity.swipeRefreshLayout.isRefreshing() && Launcher.server.requests.size() > 0);
        return activity;
    }

    @Test
    public void inboxListsConversationsAndPages() throws Exception {
        MessagesFragment inbox = openInbox();
        // The server holds 13 conversations. The first page shows 10 of them, newest first,
        // starting with 7013.
        assertEquals(13, inbox.inboxResponse.totalItems);
        assertEquals(10, inbox.adapter.getItemCount());
        assertEquals("7013", inbox.inboxResponse.messages.get(0).id);
        inbox.recyclerView.scrollToPosition(9);
        // Calls loadNextPage on a listener built from the fragment's own parts, instead of
        // scrolling. After it, all 13 are loaded and an empty nextPageUrl means there are no
        // further pages.
        new messages.fragment.EndlessScrollListener(inbox, inbox.scrollListener, inbox.analytics).loadNextPage();
        await(() -> inbox.inboxResponse.messages.size() == 13);
        assertEquals("", inbox.inboxResponse.nextPageUrl);
    }

    @Test
    public void replyIsStoredAndShownButAnEmptyOneIsNotSent() throws Exception {
        ConversationActivity conversation = openConversation("7002");
        assertEquals(2, conversation.conversation.answers.size());
        int before = Launcher.server.requests.size();
        conversation.messageInput.setText("");
        conversation.sendLayout.performClick();
        // An empty message sends no request, so the server's request count is unchanged.
        assertEquals(before, Launcher.server.requests.size());

        conversation.messageInput.setText("Come on Friday");
        conversation.sendLayout.performClick();
        await(() -> conversation.conversation.answers.size() == 3);
        assertEquals("Come on Friday", conversation.conversation.answers.get(2).message);
        // Type "out" marks the new answer as the user's own.
        assertEquals("out", conversation.conversation.answers.get(2).type);
        // The server stored the reply as well: the conversation now has three answers there too.
        assertEquals(3, Launcher.server.messages.conversations.get("7002").withArray("answers").size());
        assertEquals(3, conversation.conversationAdapter.getItemCount());
    }

    @Test
    public void archiveMovesTheConversationToTheArchivedTab() throws Exception {
        ConversationActivity conversation = openConversation("7003");
        // The archive action is dispatched directly with a RoboMenuItem carrying its id.
        conversation.onOptionsItemSelected(new RoboMenuItem(R.id.action_archive));
        await(() -> conversation.conversation.status.archived);
        assertTrue(Launcher.server.messages.archived.get("u1").contains("7003"));

        MessagesFragment inbox = openInbox();
        // An archived conversation leaves the inbox list. Tab 1 then loads the archive.
        assertFalse(inbox.inboxResponse.messages.stream().anyMatch(m -> m.id.equals("7003")));
        inbox.tabLayout.getTabAt(1).select();
        await(() -> inbox.archiveResponse != null);
        assertEquals("7003", inbox.archiveResponse.messages.get(0).id);
        // After switching tabs, the adapter shows the archive's single conversation.
        assertEquals(1, inbox.adapter.getItemCount());
    }

    @Test
    public void deleteAndBlockReachTheServer() throws Exception {
        ConversationActivity conversation = openConversation("7004");
        conversation.onOptionsItemSelected(new RoboMenuItem(R.id.action_block));
        await(() -> conversation.conversation.status.blocked);
        // Blocking records the other party, u3, against u1 on the server.
        assertTrue(Launcher.server.messages.blocked.get("u1").contains("u3"));

        // Invokes the delete listener as if the dialog had been confirmed. Success finishes the
        // screen.
        new app.conversation.listener.DeleteConversationListener(conversation).onClick(null, 0);
        await(conversation::isFinishing);
        assertTrue(Launcher.server.messages.deleted.get("u1").contains("7004"));
    }

    @Test
    public void aLoggedOutUserGetsNoConversationButAnErrorDialog() throws Exception {
        // Clearing the cookies and the user id makes the request unauthenticated. No conversation
        // arrives, and an error dialog is shown instead.
        app.component.cookieManagerProvider.get().getCookieStore().removeAll();
        app.component.userSessionStoreProvider.get().userId = "";
        ConversationActivity conversation = openConversation("7005");
        assertEquals(null, conversation.conversation);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
