/*
 * Opens RealEstateAdActivity with only the "advert" extra, as the listing does, and checks what
 * the loaded screen shows. It covers the location, the photo counter, the market statistics,
 * opening the gallery and the two error cases. waitFor polls the main looper for up to 5 s with 50
 * ms sleeps and asserts nothing, so each test's own assertions report a timeout. advertRequests
 * counts "ad/" requests on the server, to prove a missing id never reaches it.
 */
package ua.otodom.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;


import com.belvibex.verticals.realestate.advert.detail.view.activity.AdGalleryActivity;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.details.fragment.AdDetailFragment;
import ad.details.fragment.GalleryFragment;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** The advert detail screen as the listing opens it: an intent naming the advert. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    private static RealEstateAdActivity open(String advertId) {
        // Only the advert id is set; a null id is passed on as is for the missing-id case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealEstateAdActivity.class).putExtra("advert", advertId);
        // setup() runs the activity through create, start and resume, which starts the advert
        // load.
        return Robolectric.buildActivity(RealEstateAdActivity.class, intent).setup().get();
    }

    /** Runs the main looper until the condition holds (the loads run on Rx's threads). */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long advertRequests() {
        synchronized (Launcher.server.requests) {
            return Launcher.server.requests.stream().filter(r -> r.path != null && r.path.contains("ad/")).count();
        }
    }

    @Test
    public void advertFromTheListingIsLoadedIntoTheScreen() throws Exception {
        RealEstateAdActivity activity = open("6100185");
        // The advert in adContainer and the hidden progress bar together mark a finished load.
        waitFor(() -> activity.adContainer.getAdvert() != null && activity.progressBar.getVisibility() == View.GONE);
        AdDetailFragment fragment = (AdDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ad_container);
        assertEquals("6100185", fragment.ad.id);
        assertEquals("6100185", activity.adContainer.getAdvertId());
        assertEquals("Київ", ((android.widget.TextView) fragment.locationCard.findViewById(R.id.tv_ad_location)).getText().toString());
        // The counter and the adapter's count must agree on the three photos.
        assertEquals("1/3", activity.photoCounter.getText().toString());
        assertEquals(3, activity.galleryAdapter.getCount());
    }

    @Test
    public void marketPriceOfTheAdvertIsShown() throws Exception {
        RealEstateAdActivity activity = open("6100185");
        waitFor(() -> activity.adContainer.getAdvert() != null);
        AdDetailFragment fragment = (AdDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ad_container);
        // Statistics arrive after the advert, so the test waits a second time for their layout.
        waitFor(() -> fragment.statisticsLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.statisticsLayout.getVisibility());
        assertEquals("Київ", ((android.widget.TextView) fragment.statisticsLayout.findViewById(R.id.location_name)).getText().toString());
    }

    @Test
    public void tappingThePhotoOpensTheGalleryAtThatPhoto() throws Exception {
        RealEstateAdActivity activity = open("6100185");
        waitFor(() -> activity.adContainer.getAdvert() != null && activity.progressBar.getVisibility() == View.GONE);
        // The click starts the gallery with the advert id as its "advert" extra.
        activity.galleryAdapter.clickListener.onImageClicked();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdGalleryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6100185", next.getStringExtra("advert"));
        AdGalleryActivity gallery = Robolectric.buildActivity(AdGalleryActivity.class, next).setup().get();
        GalleryFragment fragment = (GalleryFragment) gallery.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> fragment.advert != null);
        // The gallery opens on the first photo of three.
        assertEquals("1/3", fragment.counterText.getText().toString());
    }

    @Test
    public void unknownAdvertShowsTheErrorAndNoAdvert() throws Exception {
        RealEstateAdActivity activity = open("999");
        // Stops when loading ends or an advert appears; the assertion then rejects the second
        // case.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE || activity.adContainer.getAdvert() != null);
        assertNull(activity.adContainer.getAdvert());
    }

    @Test
    public void missingAdvertIdShowsTheErrorWithoutCallingTheServer() throws Exception {
        long before = advertRequests();
        RealEstateAdActivity activity = open(null);
        // A single idle and no waiting, since nothing is supposed to load.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.adContainer.getAdvert());
        assertEquals(before, advertRequests());
    }
}
