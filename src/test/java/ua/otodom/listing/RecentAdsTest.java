/*
 * Checks the recently viewed source by writing an advert row straight into the adverts Realm and
 * reading it back through RecentAdsSource. storeSeenAdvert serializes an AdCompact to JSON with
 * Jackson and upserts it under the advert id. It returns the configuration, so the
 * HistoryRepository built in the test reads the same database. The app is launched before storing,
 * so its component and Realm setup exist when the configuration is requested.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.history.model.RealmAdvert;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads.listing.source.RecentAdsSource;
import app.gallery.model.GalleryMode;
import app.history.repository.HistoryRepository;
import app.listing.tracking.AdTracker;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import ua.otodom.host.Launcher;

/** D6: an advert stored in adverts_db as an opened ad is stored shows in recently viewed; clearing empties it. */
@RunWith(RobolectricTestRunner.class)
public class RecentAdsTest {

    /**
     * Runs once before any test in the class, before the app is launched.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** Stores an advert in adverts_db as opening its page does; returns that database. */
    public static RealmConfiguration storeSeenAdvert(String id) throws Exception {
        // The configuration comes from the app's own manager, so the test and the app open the
        // same database file.
        RealmConfiguration adverts = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component
                .realmConfigManagerProvider.get().configFor("adverts_db");
        AdCompact seen = new AdCompact(id);
        seen.title = "Apartment";
        RealmAdvert advert = new RealmAdvert();
        advert.setId(seen.id);
        // The row keeps the advert id as its key and the whole compact advert as a JSON string.
        advert.setJsonObject(new ObjectMapper().writeValueAsString(seen));
        Realm realm = Realm.getInstance(adverts);
        // copyToRealmOrUpdate overwrites any row with the same id, so storing the same advert
        // again leaves one row.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(advert));
        // Only this Realm instance is closed. The configuration is returned so the caller can open
        // the database again.
        realm.close();
        return adverts;
    }

    @Test
    public void openedAdIsListedAndClearEmptiesHistory() throws Exception {
        Launcher.launch(null);
        RealmConfiguration adverts = storeSeenAdvert("6100444");

        RecentAdsSource history = new RecentAdsSource(new HistoryRepository(adverts), new AdTracker(null, null, null, null));
        // Loads the first page in list mode. blockingGet waits for the Single and rethrows its
        // error if it fails.
        AdList list = history.loadAdsPage(null, GalleryMode.LIST, false).blockingGet();
        assertEquals(1, list.ads.size());
        assertEquals("6100444", list.ads.get(0).id);
        // The total count agrees with the single stored advert.
        assertEquals(1, history.getTotalCount());

        // refreshFavourites is the call that empties the history here. The page loaded after it
        // has no ads.
        history.refreshFavourites().blockingGet();
        assertEquals(0, history.loadAdsPage(null, GalleryMode.LIST, false).blockingGet().ads.size());
    }
}
