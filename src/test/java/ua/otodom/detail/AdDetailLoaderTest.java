/*
 * Drives AdDetailPresenter against a recording Screen in place of the activity, with the same
 * loader chain the app builds. Screen appends one string per host call, so each test compares the
 * whole call sequence, order included, as a single list string. waitForCalls idles the main looper
 * until the expected number of calls or 5 s, and returns quietly on timeout so that the sequence
 * assertion reports what happened. advertRequests counts "ad/" requests on the server, to prove a
 * case never asked it.
 */
package ua.otodom.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import advert.detail.contract.AdDetailHost;
import app.advert.cache.AdvertListManager;
import app.advert.detail.api.AdDetailApiHolder;
import app.advert.detail.api.service.AdDetailApi;
import app.advert.detail.load.AdvertLoader;
import app.advert.detail.presenter.AdDetailPresenter;
import app.di.component.RealEstateComponent;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;
import ua.otodom.host.Launcher;

/** The advert screen's loader (AdDetailPresenter) against the stand-in: what the screen is told. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailLoaderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** Records what the presenter tells the screen. */
    static class Screen implements AdDetailHost {
        /**
         * Written on the main looper as the presenter calls back, and read by the test only after
         * idling it.
         */
        final List<String> calls = new ArrayList<>();
        Ad shown;

        public void setProgressVisible(boolean visible) { calls.add("progress " + visible); }
        public void showDefaultError() { calls.add("error"); }
        public void showAlertWithRetryOption() { calls.add("retry"); }
        /**
         * Keeps the shown Ad for field checks; "shown" marks its place in the sequence.
         */
        public void loadAdDetails(Ad ad) { shown = ad; calls.add("shown"); }
        public void showAlertForInactiveAd(String categoryId, String title, String adId) { calls.add("inactive " + adId); }
        public void hideLoading() { calls.add("hide loading"); }
    }

    private final Screen screen = new Screen();

    private AdDetailPresenter presenter() {
        RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        AdDetailApiHolder api = new AdDetailApiHolder(component.retrofitProvider.get().create(AdDetailApi.class));
        AdvertLoader loader = new AdvertLoader(new AdvertListManager(component.apiConfigProvider.get(), api),
                new SearchRepository(component.realmConfigManagerProvider.get()));
        // The presenter gets the app's SchedulerTransformers, so its results arrive through the
        // main looper that waitForCalls idles.
        return new AdDetailPresenter(screen, loader, new SchedulerTransformers());
    }

    private void waitForCalls(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Stops on either the call count or the 5 s deadline; neither case throws.
        while (screen.calls.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static long advertRequests() {
        // Locked because the server thread appends to requests while the stream counts them.
        synchronized (Launcher.server.requests) {
            return Launcher.server.requests.stream().filter(r -> r.path != null && r.path.contains("ad/")).count();
        }
    }

    @Test
    public void advertIdFromTheListingIsLoadedAndShown() throws Exception {
        // The boolean reaches the screen as the first progress call, as the expected lists here
        // show.
        presenter().setAdObserved("6100185", true);
        waitForCalls(2);
        assertEquals("[progress true, shown]", screen.calls.toString());
        assertEquals("6100185", screen.shown.id);
        assertEquals(3, screen.shown.photos.getPhotosCount());
    }

    @Test
    public void unknownAdvertShowsTheDefaultError() throws Exception {
        presenter().setAdObserved("999", false);
        waitForCalls(2);
        // An unknown id ends in the default error, not the retry alert.
        assertEquals("[progress false, error]", screen.calls.toString());
    }

    @Test
    public void missingAdvertIdShowsTheErrorWithoutAskingTheServer() throws Exception {
        long before = advertRequests();
        presenter().setAdObserved(null, true);
        // Asserted without waiting: the error reaches the screen within setAdObserved itself.
        assertEquals("[progress true, error]", screen.calls.toString());
        // No "ad/" request was added, so a null id never reaches the server.
        assertEquals(before, advertRequests());
    }

    @Test
    public void missingUrlOffersARetry() throws Exception {
        // A null url gets the retry alert, after progress was shown.
        presenter().openUrl(null);
        waitForCalls(2);
        assertEquals("[progress true, retry]", screen.calls.toString());
    }
}
