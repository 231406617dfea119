/*
 * Checks that when the matrix request fails, the tracking library keeps its bundled matrix and
 * stamps events with that matrix's version. The class setup starts the shared BackendServer and
 * takes tracking_matrix out of its data so the app's request fails. The teardown puts the node
 * back so later test classes get the server's matrix. The test waits for an event named MAPPING
 * before it reads the version.
 */
package ua.otodom.tracking;

import static org.junit.Assert.assertEquals;
import static ua.otodom.tracking.TrackingTest.await;
import static ua.otodom.tracking.TrackingTest.received;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.fasterxml.jackson.databind.JsonNode;
import com.solrarel.clm.clm_android_ninja_base.config.ConfigurationManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.otodom.host.Launcher;

/** A first start whose matrix request fails keeps the bundled matrix (res/raw/matrix_config). */
@RunWith(RobolectricTestRunner.class)
public class BundledMatrixTest {

    private static JsonNode matrix;

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
        // remove returns the node it took out, so this static field holds the only copy the
        // teardown can restore.
        matrix = Launcher.server.data.remove("tracking_matrix");
    }

    @AfterClass
    public static void restoreMatrix() {
        Launcher.server.data.set("tracking_matrix", matrix);
    }

    @Test
    public void bundledMatrixIsUsedWhenTheConfigUrlFails() throws Exception {
        // The app's start asked for the matrix before this test ran; its failure is reported once.
        await(() -> !received("tracking_events", "eN", "MAPPING").isEmpty());
        assertEquals("bundled-1", ConfigurationManager.getInstance().getMatrixVersion());

        // A nanoTime id marks this test's click. The server's event list keeps events from every
        // test, so the id is what finds the right one.
        String adId = String.valueOf(System.nanoTime());
        ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.adTracker().trackAdClick(adId, "listing", 4);
        await(() -> received("tracking_events", "eN", "ad_click").stream().anyMatch(e -> e.path("extra").asText().contains(adId)));
        JsonNode event = received("tracking_events", "eN", "ad_click").stream().filter(e -> e.path("extra").asText().contains(adId)).findFirst().get();
        assertEquals("bundled-1", event.get("mv").asText());
    }
}
