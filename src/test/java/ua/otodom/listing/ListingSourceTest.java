/*
 * Exercises AdListingRepository directly against the stub server, without the listing screen. Each
 * test saves a search with a category and an optional city, builds a repository from the app
 * component's providers, and blocks on the returned result with blockingGet. The tests check that
 * the category reaches the search[category_id] query and that paging reports page 2. They also
 * check that two sort orders return the same ads reversed at the ends, that a city narrows the
 * results, and that a 500 reply surfaces as an exception.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.ads.listing.source.AdListingRepository;
import app.advert.cache.AdvertCacheHolder;
import app.di.component.RealEstateComponent;
import app.gallery.model.GalleryMode;
import search.storage.SearchRepository;
import ua.otodom.host.Launcher;

/** D1/D3: the stored search is sent to ads/results/, paged through next_page_url, sorted as asked. */
@RunWith(RobolectricTestRunner.class)
public class ListingSourceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the stub server once for the class; every repository built here sends its
        // requests to it.
        Launcher.startServer();
    }

    /**
     * Launches the app first so the component and its providers exist, then saves the search under
     * id 1; a null cityId leaves the location without a city. Every call builds a fresh repository
     * with its own new AdvertCacheHolder.
     */
    AdListingRepository source(int category, String cityId) {
        Launcher.launch(null);
        RealEstateComponent c = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        SearchRepository searches = new SearchRepository(c.realmConfigManagerProvider.get());
        SearchObject search = new SearchObject();
        // the current search: the one with the highest id, 1 as the app ships it
        search.setId(1);
        OfferType type = new OfferType();
        type.setId(category);
        search.setOfferType(type);
        LocationObject location = new LocationObject();
        location.setCityId(cityId);
        search.setLocationObject(location);
        searches.saveSearch(search);
        return new AdListingRepository(c.adsServiceProvider.get(), new AdvertCacheHolder(), searches, 0, c.remoteFlagsProvider.get(),
                c.bugTrackInterfaceProvider.get());
    }

    /**
     * Collects the ids in list order, so callers can compare order as well as content.
     */
    static List<String> ids(AdList list) {
        List<String> out = new ArrayList<>();
        for (Ad ad : list.ads) out.add(ad.id);
        return out;
    }

    @Test
    public void storedSearchListsMatchingAdvertsAndPages() {
        AdListingRepository source = source(101, null);
        // The first load in map mode must report ads, send category 101 in the last request's
        // query, and return only ads of category "101".
        AdList first = source.loadAdsPage(null, GalleryMode.MAP, true).blockingGet();
        assertTrue(first.totalAds > 0);
        assertEquals("search[category_id]", "101", Launcher.server.requests.get(Launcher.server.requests.size() - 1).query.get("search[category_id]"));
        for (Ad ad : first.ads) assertEquals("101", ad.categoryId);
        // page through in map mode's page size after asking for a small page
        source.clearAdList();
        source.allParams = null;
        AdList page1 = source.loadAdsPage(null, GalleryMode.GALLERY, true).blockingGet();
        assertEquals(first.totalAds, page1.totalAds);
        // Page 2 is only checked when the total exceeds 25; loadAds then continues from
        // nextPageUrl and must report page 2.
        if (page1.totalAds > 25) {
            assertNotNull(page1.nextPageUrl);
            AdList page2 = source.loadAds(GalleryMode.GALLERY).blockingGet();
            assertEquals(2, page2.page);
        }
    }

    @Test
    public void sortOrderChangesTheList() {
        // Each order gets its own saved search and repository. The two lists must hold the same
        // ids, the last ascending id must come first in descending, and the orders must differ;
        // e.g. asc [a, b, c] against desc [c, b, a].
        AdListingRepository cheap = source(101, null);
        List<String> asc = ids(cheap.loadAdsPage("filter_float_price:asc", GalleryMode.LIST, true).blockingGet());
        AdListingRepository dear = source(101, null);
        List<String> desc = ids(dear.loadAdsPage("filter_float_price:desc", GalleryMode.LIST, true).blockingGet());
        assertTrue(asc.size() > 1);
        assertEquals(new java.util.HashSet<>(asc), new java.util.HashSet<>(desc));
        assertEquals(asc.get(asc.size() - 1), desc.get(0));
        assertTrue(!asc.equals(desc));
    }

    @Test
    public void locationNarrowsAndEmptyResultHasNoNextPage() {
        // offices for sale: none in Lviv (21)
        AdList none = source(801, "21").loadAdsPage(null, GalleryMode.LIST, true).blockingGet();
        // The same category without a city must report more ads than with city 21.
        AdList all = source(801, null).loadAdsPage(null, GalleryMode.LIST, true).blockingGet();
        assertTrue(none.totalAds < all.totalAds);
        // Category 999 reports a total of 0 and no next page URL.
        AdList empty = source(999, null).loadAdsPage(null, GalleryMode.LIST, true).blockingGet();
        assertEquals(0, empty.totalAds);
        assertNull(empty.nextPageUrl);
    }

    @Test
    public void serverErrorFailsTheLoad() {
        AdListingRepository source = source(101, null);
        // The next request answers 500, blockingGet rethrows the failure as a RuntimeException,
        // and the search's poiList is still null afterwards.
        Launcher.server.failNext(500);
        try {
            source.loadAdsPage(null, GalleryMode.LIST, true).blockingGet();
            fail("expected the error path");
        } catch (RuntimeException expected) {
            assertNull(source.search.poiList);
        }
    }
}
