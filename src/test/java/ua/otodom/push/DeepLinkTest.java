/*
 * Checks that web links are routed by the app's manifest to a dispatching activity, which forwards
 * them to the ad, conversation or listing screen. The open helper resolves a link the way the
 * system would, runs the matched activity through its lifecycle and returns the intent it started,
 * so tests can read that intent's target and extras. The last two tests go through Launcher.launch
 * instead and follow the opened screen until its data arrives from the backend.
 */
package ua.otodom.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import org.robolectric.shadows.ShadowToast;
import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsListingFragment2;
import ua.otodom.R;
import ua.otodom.detail.AdDetailJobsTest;
import ua.otodom.host.Launcher;
import ua.otodom.listing.ListingFlowTest;

/** A7, A8: an ad link and a message link open their screens with the link's id; a search link its listing. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    static Intent open(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage keeps resolution inside this app, so only its own intent filters are
        // considered.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        // Making the intent explicit lets the built activity receive exactly what the system would
        // have delivered.
        view.setClassName(app.getPackageName(), info.activityInfo.name);
        Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), view).setup().get();
        // The routing activity must finish at once after handing the link on, because it is a
        // pass-through rather than a screen.
        assertTrue(screen.isFinishing());
        // getNextStartedActivity pops the oldest intent the application recorded, which here is
        // the one the routing activity started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void adLinkOpensTheAd() throws Exception {
        Intent opened = open("https://www.homes.example/ad?id=42&utm_source=mail");

        assertEquals("42", opened.getStringExtra("id"));
        // Query parameters besides the id are copied into the ad screen's extras.
        assertEquals("mail", opened.getStringExtra("utm_source"));
        assertEquals("com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity",
                opened.getComponent().getClassName());
    }

    @Test
    public void messageLinkOpensTheConversationWithOnlyItsId() throws Exception {
        Intent opened = open("https://www.homes.example/message?id=7&utm_source=mail");

        assertEquals("7", opened.getStringExtra("id"));
        // The conversation route forwards only the id and drops the tracking parameter.
        assertEquals(null, opened.getStringExtra("utm_source"));
        assertEquals("com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity",
                opened.getComponent().getClassName());
    }

    @Test
    public void linksGivenToTheStartCommandReachTheirScreens() throws Exception {
        RealEstateAdActivity ad = (RealEstateAdActivity) Launcher.launch("https://www.homes.example/ad?id=6100185");
        // the ad page loads the linked advert from the backend
        ListingFlowTest.waitFor(() -> AdDetailJobsTest.fragment(ad) != null && AdDetailJobsTest.fragment(ad).ad != null);
        // The title is the one the backend holds for advert 6100185, which proves the screen
        // loaded the linked id.
        assertEquals("Office, 2 rooms, 46 m2, Kyiv", AdDetailJobsTest.fragment(ad).ad.title);
        assertTrue(Launcher.launch("https://www.homes.example/message?id=7") instanceof ConversationActivity);
    }

    @Test
    public void aSearchLinkOpensTheListingOfItsSearch() throws Exception {
        // the app was started before (its startup data and parameters are synced), then the link is opened
        Launcher.launch(null);
        // The brackets of search[category_id] are percent-encoded in the link and come back
        // decoded in the recorded query below.
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch("https://www.homes.example/search?search%5Bcategory_id%5D=102");
        ListingFlowTest.waitFor(() -> ListingFlowTest.shown(main) instanceof AdsListingFragment2);
        // flats for rent
        AdsListingFragment flats = ListingFlowTest.tab((AdsListingFragment2) ListingFlowTest.shown(main), 0);
        ListingFlowTest.waitFor(() -> flats.adapter.ads.size() == 5);
        // lastSearch is the most recent listing request, so this checks that the link's category
        // reached the backend unchanged.
        assertEquals("102", ListingFlowTest.lastSearch().query.get("search[category_id]"));
        // the link names no location, so the search sends no location id
        assertEquals(null, ListingFlowTest.lastSearch().query.get("search[location_id]"));

        // a link the backend can't decode shows the default error
        Launcher.launch("https://www.homes.example/search?search%5Bcategory_id%5D=999");
        // The same main activity handles the second link, so waiting on its latest toast is
        // enough.
        ListingFlowTest.waitFor(() -> main.getString(R.string.error_default).equals(ShadowToast.getTextOfLatestToast()));
    }
}
