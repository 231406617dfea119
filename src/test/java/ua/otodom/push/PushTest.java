/*
 * Feeds data messages straight into the FCM listener service and inspects what Robolectric's
 * notification manager recorded. A tap is replayed by handing the notification's saved content
 * intent to NotificationRoutingReceiver and reading the activity that receiver started. The
 * message helper builds the JSON payload, so tests vary only the type, the optional user id and
 * the link path. The last two tests cover a new FCM token: a WorkManager job handles it, and it is
 * stored and sent as a header only when Play services report success.
 */
package ua.otodom.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.fcm.view.service.FcmBaseListenerService;
import com.belvibex.verticals.realestate.notification.NotificationRoutingReceiver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.RemoteMessage;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import ua.otodom.host.Launcher;

/** K1 and K2: a push reaches the listener service, is shown, and its tap opens the linked screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Returns every notification posted so far in the test, not only this push's, so an empty list
     * after several pushes means none of them showed anything.
     */
    static List<Notification> push(String key, String value) {
        FcmBaseListenerService service = Robolectric.setupService(FcmBaseListenerService.class);
        // Only one data entry is added; the whole JSON document travels under that key.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.example").addData(key, value).build());
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static Intent tap(Notification notification) {
        Application app = RuntimeEnvironment.getApplication();
        // Calling onReceive directly skips broadcast dispatch, and the receiver gets the exact
        // intent the PendingIntent wraps.
        new NotificationRoutingReceiver().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        return shadowOf(app).getNextStartedActivity();
    }

    static String message(int type, String userId, String main) {
        // For example, message(5, null, "/ads/42") yields type 5, id "42", no user_id, main set to
        // /ads/42 and one opt entry with the same path, which is why a single action is expected
        // on the notification.
        return "{\"alert\":\"Cheaper now\",\"sound\":1,\"data\":{\"type\":" + type + ",\"id\":\"42\""
                + (userId == null ? "" : ",\"user_id\":\"" + userId + "\"")
                + ",\"actions\":{\"main\":\"" + main + "\",\"opt\":[{\"label\":\"Open\",\"path\":\"" + main + "\"}]}}}";
    }

    @Test
    public void adPushIsShownAndItsTapOpensTheAd() {
        List<Notification> shown = push("message", message(5, null, "/ads/42"));

        assertEquals(1, shown.size());
        assertEquals("Cheaper now", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, shown.get(0).actions.length);
        Intent opened = tap(shown.get(0));
        assertEquals("42", opened.getStringExtra("advert"));
        assertEquals("com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity", opened.getComponent().getClassName());
    }

    @Test
    public void theQueryOfAPushsLinkReachesTheOpenedScreen() {
        // The path's query string ends up as an extra of the same name on the opened intent.
        Intent opened = tap(push("message", message(5, null, "/ads/42?source=push")).get(0));

        assertEquals("42", opened.getStringExtra("advert"));
        assertEquals("push", opened.getStringExtra("source"));
    }

    @Test
    public void messagePushOpensTheConversationOnlyForTheSignedInUser() {
        // With no signed-in user, a push addressed to user 7 posts nothing.
        assertTrue(push("message", message(2, "7", "/messages/9")).isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        ((RealEstateApplication) app).component.getUserSessionStore().userId = "7";
        // The list holds one entry even though this is the second push, because the first one
        // posted nothing.
        List<Notification> shown = push("message", message(2, "7", "/messages/9"));

        assertEquals(1, shown.size());
        Intent opened = tap(shown.get(0));
        // The id comes from the path /messages/9, not from the data id 42.
        assertEquals("9", opened.getStringExtra("id"));
        assertEquals("com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity", opened.getComponent().getClassName());
    }

    @Test
    public void unknownPathFallsBackToTheMainScreen() {
        Intent opened = tap(push("message", message(5, null, "/nowhere/at/all")).get(0));

        assertEquals(RealEstateMainActivity.class.getName(), opened.getComponent().getClassName());
        // The fallback hands the site's root address to the main screen as its fragment extra.
        assertEquals("https://www.homes.example/", opened.getStringExtra("fragment"));
    }

    @Test
    public void countersPushAndInvalidPayloadsShowNothing() {
        assertTrue(push("message", "{\"alert\":\"x\",\"data\":{\"type\":18,\"params\":"
                + "{\"total_unread\":3,\"total_favorite_searches\":2,\"total_favorite_ads\":4}}}").isEmpty());
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        assertEquals(3, app.component.messagesManagerProvider.get().unreadCount);
        assertEquals(4, app.component.favouriteAdRepositoryProvider.get().counter);
        // A payload without alert or actions, and text that is not JSON, are both dropped without
        // a notification.
        assertTrue(push("message", "{\"data\":{\"type\":5}}").isEmpty());
        assertTrue(push("message", "not json").isEmpty());
    }

    @Test
    public void newTokenStartsRegistrationWhichStoresNothingWithoutPlayServices() throws Exception {
        Robolectric.setupService(FcmBaseListenerService.class).onNewToken("token-from-fcm");
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        WorkInfo work = null;
        // Polls up to 100 times at 50 ms, about five seconds, idling the main looper each round so
        // posted work runs, until the unique job exists and has finished.
        for (int i = 0; i < 100 && (work == null || !work.getState().isFinished()); i++) {
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("firebase-registration-service-job-tag").get();
            work = infos.isEmpty() ? null : infos.get(0);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        // The job succeeds yet keeps no token, because this test runs without the
        // PlayServicesPresent shadow.
        assertEquals(null, app.component.fcmTokenRepositoryProvider.get().getPushTokenId());
    }

    /** Plays a phone with Play services, so the registration worker takes the token FCM handed over. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        public int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void newTokenIsStoredAndSentInThePushServiceIdHeader() throws Exception {
        Robolectric.setupService(FcmBaseListenerService.class).onNewToken("token-from-fcm");
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 100 && app.component.fcmTokenRepositoryProvider.get().getPushTokenId() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("token-from-fcm", app.component.fcmTokenRepositoryProvider.get().getPushTokenId());

        app.component.apiConfigProvider.get().api.getAccountCounters().blockingGet();
        // The list is read under its own lock, and a matching request must both hit account/menu
        // and carry the stored token in Push-Service-Id.
        synchronized (Launcher.server.requests) {
            assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.path.contains("account/menu")
                    && "token-from-fcm".equals(r.header("Push-Service-Id"))));
        }
    }
}
