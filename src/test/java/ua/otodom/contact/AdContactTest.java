/*
 * Tests the advert page's contact paths: opening the page by extra or by link, sending a message
 * through ContactActivity and handing its result back, the call and text intents, and the alert
 * offered after a message. The advertiser's phone number lives in the shared server's user "u1",
 * so tests that change it keep the previous value and put it back in finally through restorePhone.
 * Alerts are checked by counting matching entries in the server's "similar_ad_alerts" data.
 * Robolectric does not launch started activities, so the tests read the recorded intents and build
 * or answer them themselves.
 */
package ua.otodom.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.contact.view.activity.ContactActivity;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;

import ad.details.fragment.AdDetailFragment;
import app.advert.contact.ui.ContactFragment;
import search.alert.MessageSentDialog;
import stubs.server.BackendServer;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** F1-F3 from an ad link: the ad page's message, call and text buttons and the similar-ads alert. */
@RunWith(RobolectricTestRunner.class)
public class AdContactTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Polls up to 200 times 50 ms apart, about 10 seconds, then idles once more so work posted
     * during the last check has run before the final assertion.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    static RealEstateAdActivity openAd(String id) throws Exception {
        // As the listing opens it (an ad link's "id" extra loads no advert yet: the detail's part).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealEstateAdActivity.class).putExtra("advert", id);
        RealEstateAdActivity ad = Robolectric.buildActivity(RealEstateAdActivity.class, intent).setup().get();
        // The ad counts as loaded when the container has its advert and the progress bar is gone.
        await(() -> ad.adContainer.getAdvert() != null && ad.progressBar.getVisibility() == View.GONE);
        return ad;
    }

    /**
     * Counts alerts matching both this email and this ad id, so a test can expect exactly one
     * after sending and none after a failure.
     */
    static int alerts(String email, String adId) {
        int n = 0;
        for (JsonNode a : Launcher.server.data.withArray("similar_ad_alerts"))
            if (a.get("email").asText().equals(email) && a.get("ad_id").asText().equals(adId)) n++;
        return n;
    }

    static void restorePhone(JsonNode before) {
        // A null previous value means user "u1" had no phone, so the field is removed rather than
        // set.
        if (before == null) Launcher.server.users.get("u1").remove("phone");
        else Launcher.server.users.get("u1").set("phone", before);
    }

    @Test
    public void messageFromTheAdPageThenSimilarAdsAlert() throws Exception {
        RealEstateAdActivity ad = openAd("6100111");
        assertEquals(View.VISIBLE, ad.messageButton.getVisibility());
        ad.messageButton.performClick();
        // The message button starts ContactActivity for a result. The recorded intent is used both
        // to build that activity and, later, to deliver its result.
        ShadowActivity.IntentForResult form = shadowOf(ad).getNextStartedActivityForResult();
        // The form takes its fields only while shown: hold the fields' answer until the screen is up.
        java.util.concurrent.CountDownLatch shown = new java.util.concurrent.CountDownLatch(1);
        // Keeps the original handler so it can be wrapped here and put back below. The wrapper
        // waits up to 10 seconds for the latch and answers null if it times out.
        BackendServer.Handler fields = Launcher.server.handlers.get("ad/contact/*");
        Launcher.server.on("ad/contact/*", r -> shown.await(10, java.util.concurrent.TimeUnit.SECONDS) ? fields.handle(r) : null);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, form.intent).setup().get();
        // Released only after setup, so the fields' answer arrives while the form is shown; the
        // original handler is then restored for later requests.
        shown.countDown();
        Launcher.server.on("ad/contact/*", fields);
        ContactFragment fragment = (ContactFragment) contact.getSupportFragmentManager().findFragmentByTag(ContactFragment.TAG);
        await(() -> fragment.advert != null && fragment.loadingCard.getVisibility() == View.GONE);
        fragment.emailInput.setValue("olena@example.test");
        fragment.nameInput.setValue("Olena");
        fragment.contentInput.setValue("Hello, can I see the flat on Saturday morning?");
        fragment.getView().findViewById(R.id.btnSend).performClick();
        await(contact::isFinishing);
        // Hands ContactActivity's result code and intent back to the advert screen, as the system
        // would when that activity finishes.
        shadowOf(ad).receiveResult(form.intent, shadowOf(contact).getResultCode(), shadowOf(contact).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The sent-message dialog is found by the tag "appInviteDialog". Its positive button
        // requests similar-ad alerts for the email just used.
        MessageSentDialog sent = (MessageSentDialog) ad.getSupportFragmentManager().findFragmentByTag("appInviteDialog");
        sent.getDialog().findViewById(R.id.positive_button_tv).performClick();
        // Exactly one alert must exist for this email and ad.
        await(() -> alerts("olena@example.test", "6100111") == 1);
    }

    static void assertLabelled(View control, TextView label, int text) {
        // The control must be shown and laid out with a nonzero width, not merely present, and its
        // label must read the given string resource.
        assertTrue(control.isShown() && control.getWidth() > 0);
        assertEquals(control.getContext().getString(text), label.getText().toString());
    }

    @Test
    public void callAndTextUseTheAdvertisersNumber() throws Exception {
        // replace returns the previous phone node, or null if there was none, which finally uses
        // to restore it.
        JsonNode before = Launcher.server.users.get("u1").replace("phone", new com.fasterxml.jackson.databind.node.TextNode("+380 44 123-45-67"));
        try {
            // Opens the same advert through a link instead of the extra and waits for the same
            // loaded condition.
            RealEstateAdActivity ad = (RealEstateAdActivity) Launcher.launch("https://www.homes.example/ad?id=6100111");
            await(() -> ad.adContainer.getAdvert() != null && ad.progressBar.getVisibility() == View.GONE);
            // call, text and message: each its own control, shown under its own label
            assertLabelled(ad.callButton, (TextView) ad.callButton.getChildAt(0), R.string.call);
            // The text button is its own label, so the same view is passed twice.
            assertLabelled(ad.phoneInfoButton, ad.phoneInfoButton, R.string.ad_details_sms);
            assertLabelled(ad.messageButton, ad.messageButton, R.string.contact_message);
            ad.callButton.performClick();
            Intent dial = shadowOf(ad).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The number is dialled with spaces and dashes stripped, so "+380 44 123-45-67"
            // becomes "tel:+380441234567".
            assertEquals("tel:+380441234567", dial.getDataString());
            ad.phoneInfoButton.performClick();
            Intent sms = shadowOf(ad).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("sms:+380441234567", sms.getDataString());
            // The message body is the sms_body_detail string filled with the ad id.
            assertEquals(ad.getString(R.string.sms_body_detail, "6100111"), sms.getStringExtra("sms_body"));
            ad.messageButton.performClick();
            assertEquals(ContactActivity.class.getName(), shadowOf(ad).getNextStartedActivityForResult().intent.getComponent().getClassName());
            // the advertiser's card offers the same number, masked until tapped
            AdDetailFragment fragment = (AdDetailFragment) ad.getSupportFragmentManager().findFragmentById(R.id.ad_container);
            // The card shows the number with its last four digits replaced by x until the contact
            // row is tapped, and then shows it in full.
            TextView number = fragment.privateCard.findViewById(R.id.layout_card_ad_private_person_tv_contact_one);
            assertEquals("+380 44 123-xx-xx", number.getText().toString());
            fragment.privateCard.findViewById(R.id.layout_card_ad_private_person_contact_one).performClick();
            assertEquals("+380 44 123-45-67", number.getText().toString());
        } finally {
            restorePhone(before);
        }
    }

    @Test
    public void noNumberOrNoTelephonyLeavesOnlyTheMessageButton() throws Exception {
        // The server is shared by the test classes: the advertiser may have a number from its settings.
        JsonNode before = Launcher.server.users.get("u1").remove("phone");
        // With no number, only the message button is visible.
        RealEstateAdActivity ad = openAd("6100111");
        assertEquals(View.VISIBLE, ad.messageButton.getVisibility());
        assertEquals(View.GONE, ad.callButton.getVisibility());
        assertEquals(View.GONE, ad.phoneInfoButton.getVisibility());
        // Gives the advertiser a number again, then turns off the telephony feature: even with a
        // number, call and text must stay hidden.
        Launcher.server.users.get("u1").put("phone", "+380 44 123-45-67");
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
            RealEstateAdActivity noTelephony = openAd("6100111");
            assertEquals(View.GONE, noTelephony.callButton.getVisibility());
            assertEquals(View.GONE, noTelephony.phoneInfoButton.getVisibility());
        } finally {
            restorePhone(before);
        }
    }

    @Test
    public void disabledAlertCreationOffersNoAlert() throws Exception {
        // Sets the remote config key through a system property for this test only; finally clears
        // it so other tests see the default.
        System.setProperty("remoteconfig.app_disable_user_alert_creation", "true");
        try {
            RealEstateAdActivity ad = openAd("6100111");
            ad.messageButton.performClick();
            // Delivers result code 2 with the email under "email_key" directly, the same result
            // ContactActivity sets after a sent message, so the form is never opened.
            shadowOf(ad).receiveResult(shadowOf(ad).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("email_key", "ivan@example.test"));
            shadowOf(Looper.getMainLooper()).idle();
            MessageSentDialog sent = (MessageSentDialog) ad.getSupportFragmentManager().findFragmentByTag("appInviteDialog");
            // With alert creation disabled, the alert button must be hidden.
            assertEquals(View.GONE, sent.getDialog().findViewById(R.id.positive_button_tv).getVisibility());
            // Advances the looper clock by one second, after which the dialog must be removing or
            // gone.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(sent.isRemoving() || ad.getSupportFragmentManager().findFragmentByTag("appInviteDialog") == null);
            assertEquals(0, alerts("ivan@example.test", "6100111"));
        } finally {
            System.clearProperty("remoteconfig.app_disable_user_alert_creation");
        }
    }

    @Test
    public void failedAlertRequestClosesTheLoadingAndSavesNothing() throws Exception {
        RealEstateAdActivity ad = openAd("6100111");
        ad.messageButton.performClick();
        shadowOf(ad).receiveResult(shadowOf(ad).getNextStartedActivityForResult().intent, 2, new Intent().putExtra("email_key", "maria@example.test"));
        shadowOf(Looper.getMainLooper()).idle();
        MessageSentDialog sent = (MessageSentDialog) ad.getSupportFragmentManager().findFragmentByTag("appInviteDialog");
        // The next server request answers with status 500, so the alert request fails.
        Launcher.server.failNext(500);
        sent.getDialog().findViewById(R.id.positive_button_tv).performClick();
        // The loading dialog shows as soon as the button is pressed, and it must close again after
        // the failure.
        assertTrue(ad.loadingDialog.dialog.isShowing());
        await(() -> !ad.loadingDialog.dialog.isShowing());
        assertEquals(0, alerts("maria@example.test", "6100111"));
    }
}
