/*
 * Opens ContactActivity for an advert id, fills in the form, and checks what reaches the server
 * and what result the activity sets. open holds the server's contact-fields handler behind a latch
 * until the activity is set up, then restores it and waits for the form to load. send fills in the
 * fields and presses send. Server state is shared, so tests compare counts before and after rather
 * than relying on absolute numbers.
 */
package ua.otodom.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.contact.view.activity.ContactActivity;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.advert.contact.ui.ContactFragment;
import stubs.server.BackendServer;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** F1: the contact form of an advert, sent to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Set by open; the tests read the activity's finishing state and its result through it.
     */
    ContactActivity activity;

    /**
     * Polls up to 400 times 50 ms apart, about 20 seconds, and idles once more before the last
     * check.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    ContactFragment open(String adId) throws Exception {
        // The form takes its fields only while shown: hold the fields' answer until the screen is up.
        CountDownLatch shown = new CountDownLatch(1);
        BackendServer.Handler fields = Launcher.server.handlers.get("ad/contact/*");
        Launcher.server.on("ad/contact/*", r -> shown.await(10, TimeUnit.SECONDS) ? fields.handle(r) : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("ad", adId);
        activity = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        // Released once setup has finished; the original handler is then restored so later
        // requests are answered at once.
        shown.countDown();
        Launcher.server.on("ad/contact/*", fields);
        ContactFragment form = (ContactFragment) activity.getSupportFragmentManager().findFragmentByTag(ContactFragment.TAG);
        // The form is ready when the fragment has its advert and the loading card is gone.
        await(() -> form.advert != null && form.loadingCard.getVisibility() == View.GONE);
        return form;
    }

    void send(ContactFragment form, String email, String message) {
        form.emailInput.setValue(email);
        // The name is always the same; only the email and the message vary.
        form.nameInput.setValue("Piotr");
        form.contentInput.setValue(message);
        form.getView().findViewById(R.id.btnSend).performClick();
    }

    int sent() {
        int n = 0;
        // Copies the request list before iterating, so requests the server records meanwhile do
        // not disturb the loop, then counts those under "ajax/ad/contact/".
        for (BackendServer.Request r : new ArrayList<>(Launcher.server.requests)) if (r.path.startsWith("ajax/ad/contact/")) n++;
        return n;
    }

    @Test
    public void filledFormStartsConversationWithAdvertiser() throws Exception {
        ContactFragment form = open("6100000");
        assertEquals(View.VISIBLE, form.emailFormContainer.getVisibility());
        String message = "Is the flat still free? I would like to see it this week.";
        send(form, "piotr@example.test", message);
        await(() -> activity.isFinishing());
        // Result code 2 with the sender's email under "email_key" is what the advert screen
        // receives afterwards.
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals("piotr@example.test", shadowOf(activity).getResultIntent().getStringExtra("email_key"));
        ObjectNode last = null;
        // Finds the conversation whose first answer is the sent text; if several match, the last
        // one wins. Its second user must be the advertiser "u1".
        for (ObjectNode c : Launcher.server.messages.conversations.values())
            if (c.get("answers").get(0).get("message").asText().equals(message)) last = c;
        assertNotNull(last);
        assertEquals("u1", last.get("users").get(1).asText());
        assertEquals("6100000", last.get("ad_id").asText());
    }

    @Test
    public void invalidFieldsShowErrorsAndSendNothing() throws Exception {
        ContactFragment form = open("6100000");
        int before = sent();
        // Both the email and the message fail validation, so no contact request may be sent and
        // the activity must stay open.
        send(form, "piotr@", "Too short");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.emailInput.getError().isEmpty());
        assertFalse(form.contentInput.getError().isEmpty());
        assertEquals(before, sent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void droppedConnectionOffersRetry() throws Exception {
        ContactFragment form = open("6100000");
        int conversations = Launcher.server.messages.conversations.size();
        // OkHttp retries once on a dropped connection: drop both tries.
        Launcher.server.failNext(0);
        Launcher.server.failNext(0);
        send(form, "piotr@example.test", "Is the flat still free? I would like to see it.");
        // Any dialog counts as the retry offer; no conversation may be created and the form must
        // stay open.
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(conversations, Launcher.server.messages.conversations.size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signedInUsersEmailIsFixed() throws Exception {
        // Puts a session for user "u1" on the server and adds its "sid" cookie, with path "/" and
        // version 0, to the app's cookie store for the server's URL, so the form's requests carry
        // it.
        Launcher.server.sessions.put("sid-anna", "u1");
        HttpCookie cookie = new HttpCookie("sid", "sid-anna");
        cookie.setPath("/");
        cookie.setVersion(0);
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        app.component.cookieManagerProvider.get().getCookieStore().add(URI.create(Launcher.server.url()), cookie);
        // The session store's email is set directly, and the form must take it as fixed.
        app.component.userSessionStoreProvider.get().email = "anna@example.test";
        ContactFragment form = open("6100037");
        assertEquals("anna@example.test", form.emailInput.getValue());
        // The email field must be filled and disabled, while the name stays editable.
        assertFalse(form.emailInput.getView().isEnabled());
        assertTrue(form.nameInput.getView().isEnabled());
    }
}
