/*
 * Checks that page views and clicks from screens reached after start are posted to the server's
 * tracking_events store, read back through TrackingTest.received filtered by the eN field. Each
 * test triggers a screen, waits with TrackingTest.await until a matching event shows up, then
 * inspects its tN field and the JSON text held in extra.
 */
package ua.otodom.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ua.otodom.tracking.TrackingTest.await;
import static ua.otodom.tracking.TrackingTest.received;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.home.model.data.Option;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.view2.HomeFragment;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** L2: the screens reached from the start send their view and click events to the stand-in tracking endpoint. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEventsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Test
    public void homeViewAndItsSearchTapReachTheStandIn() throws Exception {
        // Counting the home events first makes index views the first one this launch produces;
        // with 2 earlier events, it reads index 2.
        int views = received("tracking_events", "eN", "home").size();
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        await(() -> received("tracking_events", "eN", "home").size() > views);
        JsonNode view = received("tracking_events", "eN", "home").get(views);
        assertEquals("p", view.get("tN").asText());
        // extra is a JSON string, so its fields are matched as substrings rather than parsed.
        assertTrue(view.get("extra").asText().contains("\"event_type\":\"pv\""));

        home.searchFilterButton.performClick();
        await(() -> !received("tracking_events", "eN", "advanced_search_click").isEmpty());
        // The filter-button click is recorded with tN "e", unlike the page view's "p".
        assertEquals("e", received("tracking_events", "eN", "advanced_search_click").get(0).get("tN").asText());
    }

    @Test
    public void adPageOpenedByAPushTapSendsItsViewWithTheAd() throws Exception {
        Launcher.launch(null);
        Intent opened = PushTest.tap(PushTest.push("message", PushTest.message(5, null, "/ads/6100185")).get(0));
        // tap only returns the intent, so the ad activity is built from it here to produce the
        // view event.
        Robolectric.buildActivity(RealEstateAdActivity.class, opened).setup();
        // Waits for a view that names this advert, since other ad_page events may already exist.
        await(() -> received("tracking_events", "eN", "ad_page").stream().anyMatch(e -> e.path("extra").asText().contains("6100185")));
        JsonNode view = received("tracking_events", "eN", "ad_page").get(0);
        assertEquals("p", view.get("tN").asText());
        // the advert's own category: an office (offer type 802) for rent
        assertTrue(view.get("extra").asText().contains("\"cat_l1_name\":\"Offices\""));
        assertTrue(view.get("extra").asText().contains("\"business\":\"rent\""));
    }

    @Test
    public void historyTileOpensTheRecentlyViewedListingWhoseViewReachesTheStandIn() throws Exception {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        // The advert is stored as seen before the tile is clicked, so the listing it opens has
        // something to report.
        ua.otodom.listing.RecentAdsTest.storeSeenAdvert("6100185");
        View tile = null;
        // Scans both tile rows for the child tagged with an Option whose route is HISTORY_ROUTE; a
        // later match replaces an earlier one.
        for (int layout : new int[] {R.id.home_primary_layout, R.id.home_secondary_layout}) {
            ViewGroup tiles = main.findViewById(layout);
            for (int i = 0; i < tiles.getChildCount(); i++) {
                Object tag = tiles.getChildAt(i).getTag();
                if (tag instanceof Option && "HISTORY_ROUTE".equals(((Option) tag).getRoute())) tile = tiles.getChildAt(i);
            }
        }
        tile.performClick();
        await(() -> !received("tracking_events", "eN", "seen_ads_listing").isEmpty());
        // The event's extra lists the seen advert ids, here only 6100185.
        assertTrue(received("tracking_events", "eN", "seen_ads_listing").get(0).get("extra").asText().contains("[6100185]"));
    }
}
