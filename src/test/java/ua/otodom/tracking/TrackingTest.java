/*
 * Drives app events through the tracking library to BackendServer and checks what arrives: the
 * start event, an ad click queued while offline and sent on flush, an RTB tag request with the
 * advertising id, and a crash report for an early listing event. The static helpers received and
 * await are shared with BundledMatrixTest. received filters one section of the server's recorded
 * data, and await pumps the main looper until a condition holds. Each event sent here carries a
 * nanoTime id in its extra field, because recorded events pile up across tests.
 */
package ua.otodom.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.listing.tracking.AdTracker;
import ua.otodom.host.Launcher;

/** App events through the tracking library to the stand-in tracking endpoint, RTB tags, crash reports. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
        System.setProperty("rtb.server", Launcher.server.url());
    }

    private final RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();

    /**
     * Returns the section's nodes whose field reads as value, in stored order. path gives a
     * missing node whose text is empty, so a node without the field never matches a non-empty
     * value. The section must already exist, since synchronizing on a null node throws
     * NullPointerException.
     */
    public static List<JsonNode> received(String section, String field, String value) {
        List<JsonNode> out = new ArrayList<>();
        JsonNode all = Launcher.server.data.get(section);
        // Holds the node's lock while iterating, so code that locks the same node cannot change it
        // during the loop.
        synchronized (all) {
            for (JsonNode e : all) if (value.equals(e.path(field).asText())) out.add(e);
        }
        return out;
    }

    /** Runs the main looper while the library's AsyncTasks send, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 600 rounds of looper work plus a 25 ms sleep, which gives a condition roughly 15
        // seconds before the final assert fails.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes, and a timeout fails here with an AssertionError.
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startFromTheLauncherSendsItsEventsToTheStandIn() throws Exception {
        Launcher.launch(null);
        // The app's start event, sent as it asks for the matrix.
        await(() -> !received("tracking_events", "eN", "fetching_matrix").isEmpty());
        JsonNode event = received("tracking_events", "eN", "fetching_matrix").get(0);
        assertEquals("your_ninja_stream_name", event.get("stream").asText());
        assertEquals("android", event.get("platform").asText());
    }

    @Test
    public void offlineEventIsQueuedAndSentOnFlushWithTheMatrixMapping() throws Exception {
        await(() -> "stand-in-1".equals(ConfigurationManager.getInstance().getMatrixVersion()));
        AdTracker tracker = app.component.adTracker();
        String adId = String.valueOf(System.nanoTime());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network to restore later; setting null makes getActiveNetworkInfo
        // report no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tracker.trackAdClick(adId, "listing", 4);
        await(() -> Ninja.hydra.client.tracksDB.size() > 0);
        // Once the event is in tracksDB, the 200 ms pause gives any send a chance to arrive before
        // the test asserts that none did.
        Thread.sleep(200);
        assertFalse(received("tracking_events", "eN", "listing_ad_click").stream().anyMatch(e -> e.path("extra").asText().contains(adId)));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, flush sends the queued rows, which come out under the mapped name
        // listing_ad_click.
        Ninja.flush();
        await(() -> received("tracking_events", "eN", "listing_ad_click").stream().anyMatch(e -> e.path("extra").asText().contains(adId)));
        JsonNode event = received("tracking_events", "eN", "listing_ad_click").stream().filter(e -> e.path("extra").asText().contains(adId)).findFirst().get();
        assertEquals("4", event.get("position").asText());
        assertEquals("listing", event.get("touch_point_page").asText());
        // Also requires the queue to be empty after the send, so no queued row is left for later
        // tests.
        await(() -> Ninja.hydra.client.tracksDB.size() == 0);
    }

    @Test
    public void tagRequestCarriesTheAdvertisingId() throws Exception {
        String id = "38400000-8cf0-11bd-b23e-10b96e40000d";
        // The advertising-id client reads this property. Clearing it in finally puts other tests
        // back on the path where Play services count as missing.
        System.setProperty("gms.advertising.id", id);
        try {
            app.component.rtbTrackerProvider.get().sendHomePageEvent();
            await(() -> !received("rtb_tags", "ck", id).isEmpty());
            // ck carries the advertising id, and id carries the tag name realestate_home.
            assertEquals("realestate_home", received("rtb_tags", "ck", id).get(0).get("id").asText());
        } finally {
            System.clearProperty("gms.advertising.id");
        }
    }

    @Test
    public void listingEventBeforeParametersAreStoredReachesTheBugTracker() throws Exception {
        // Counts the reports already recorded, so only a new report from this call satisfies the
        // wait.
        int before = FirebaseCrashlytics.getInstance().exceptions.size();
        app.component.adTracker().trackSearchResults("listing_search", 2, null, "listing", null);
        await(() -> FirebaseCrashlytics.getInstance().exceptions.size() > before);
    }
}
