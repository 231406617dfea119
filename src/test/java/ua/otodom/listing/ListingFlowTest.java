/*
 * Runs the search listing from the main activity. Each test stores a search in Realm with
 * seedSearch and launches RealEstateMainActivity. It then opens the results through the drawer's
 * fragment navigator and reads the gallery tab's adapter as pages arrive. waitFor advances the
 * main looper's clock by 100 ms per round, so delayed posts run as well. Assertions compare the
 * adapter with the server's data and with the query of the last search, which lastSearch finds in
 * the server's request log. The tests cover paging on scroll, opening an ad, sorting, recently
 * viewed, retry after an error, the empty state and map clustering.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsListingFragment2;
import android.content.Intent;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import com.fasterxml.jackson.databind.JsonNode;
import org.robolectric.Robolectric;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import g.c.a.a.app.realm.RealmConfigManager;
import io.realm.RealmList;
import search.storage.SearchRepository;
import ua.otodom.R;
import stubs.server.BackendServer;
import ua.otodom.host.Launcher;

/** D1-D3, D6 from the start: drawer search, show results, the listing pages, sorts, maps; recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class ListingFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** Stores the search the listing runs: one offer type (category_id) or, with null, everything. */
    public static void seedSearch(Integer offerType) {
        // Uses the application's own Realm configuration. Every call saves an object with id 1, so
        // a second call in one test, as the retry test does with 999, reuses that id.
        RealmConfigManager realms = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.getRealmConfigManager();
        SearchObject stored = new SearchObject();
        stored.setId(1);
        // With null, no offer type is set, so the search is not limited to one category.
        if (offerType != null) {
            OfferType type = new OfferType();
            type.setId(offerType);
            stored.setOfferType(type);
        }
        // Empty search values and an empty location, so only the offer type narrows the results.
        stored.setSearchValues(new RealmList<>());
        stored.setLocationObject(new LocationObject());
        new SearchRepository(realms).saveSearch(stored);
    }

    /**
     * idleFor moves the looper's clock forward 100 ms each round, so work posted with a delay runs
     * too. 250 rounds with 20 ms real sleeps give network replies time to arrive, and the final
     * assert fails the test on timeout.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static Fragment shown(RealEstateMainActivity main) {
        // Idles first so a pending fragment transaction commits, then returns whatever sits in the
        // main container.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static AdsListingFragment2 openResults(RealEstateMainActivity main) {
        // Opens the listing through the same navigator the drawer uses, at position 0, with the
        // save-search menu entry. The cast expects the container to hold AdsListingFragment2
        // afterwards.
        main.drawerFragment.presenter.navigationHelper.fragmentNavigator.showListingFragment(main.getSupportFragmentManager(), 0,
                new MenuOptions.Builder().hasSaveSearchMenu(true).build(), false);
        return (AdsListingFragment2) shown(main);
    }

    /** The last search request, or null before the first. */
    public static BackendServer.Request lastSearch() {
        // Copies the log before scanning, then walks from the newest request back. Only paths
        // starting with "ads/" count as searches.
        List<BackendServer.Request> requests = new ArrayList<>(Launcher.server.requests);
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.startsWith("ads/")) return requests.get(i);
        }
        return null;
    }

    public static AdsListingFragment tab(AdsListingFragment2 listing, int position) {
        // Asks the pager adapter for the page at a position; the tests use 0 for the gallery list
        // and 2 for the map.
        return (AdsListingFragment) listing.pagerAdapter.instantiateItem(listing.viewPager, position);
    }

    @Test
    public void resultsListPageOnScrollAndOpenAnAd() throws Exception {
        seedSearch(null);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment gallery = tab(openResults(main), 0);
        // The first page holds 25 ads. A request without a "page" parameter is the first page, so
        // a missing value counts as "1".
        waitFor(() -> gallery.adapter.ads.size() == 25);
        assertEquals("1", lastSearch().query.getOrDefault("page", "1"));

        // scrolling to the end fetches the next-page link
        for (int i = 0; i < 40; i++) {
            // 40 steps of 300 px each, idling after every step so the list's scroll handling can
            // react before the next one.
            gallery.recyclerView.scrollBy(0, 300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Done when the adapter holds every advert in the server's data; the newest search must
        // then have asked for page 2.
        waitFor(() -> gallery.adapter.ads.size() == Launcher.server.data.get("adverts").size());
        assertEquals("2", lastSearch().query.get("page"));

        // tapping a row opens the advert
        gallery.onAdItemClick(0, 0);
        // Robolectric records started activities instead of running them. The intent must target
        // RealEstateAdActivity and carry the first row's id under "advert".
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RealEstateAdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(gallery.adapter.ads.get(0).id, opened.getStringExtra("advert"));
    }

    @Test
    public void sortMenuReordersTheResults() throws Exception {
        seedSearch(101); // data.json category 101: its prices are compared
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment2 listing = openResults(main);
        AdsListingFragment gallery = tab(listing, 0);
        // Waits for both the 7 ads of category 101 and a visible sort item, since the loop opens
        // that item next.
        waitFor(() -> gallery.adapter.ads.size() == 7 && listing.menu.findItem(R.id.menu_sort).isVisible());
        for (String order : new String[]{"filter_float_price:asc", "filter_float_price:desc"}) {
            // the user opens the toolbar's sort entry and taps the option of that label
            listing.menu.performIdentifierAction(R.id.menu_sort, 0);
            SubMenu options = listing.menu.findItem(R.id.menu_sort).getSubMenu();
            // The submenu must offer one item per entry in the controller's sort list.
            assertEquals(listing.menuController.searchSortList.size(), options.size());
            // The option is found by its label, as a user would see it; get() throws if no entry
            // has this key, and a label matching no item leaves pick null.
            String label = listing.menuController.searchSortList.stream().filter(o -> o.getKey().equals(order)).findFirst().get().getLabel();
            MenuItem pick = null;
            for (int i = 0; i < options.size(); i++) if (options.getItem(i).getTitle().toString().equals(label)) pick = options.getItem(i);
            options.performIdentifierAction(pick.getItemId(), 0);
            // Done when the newest search carries this order and the reloaded adapter again holds
            // all 7 ads.
            waitFor(() -> order.equals(lastSearch().query.get("search[order]")) && gallery.adapter.ads.size() == 7);
            List<Long> prices = new ArrayList<>();
            // Prices are looked up in the server's data for each shown id, kept in display order.
            // They must equal their own sorted copy: for example, shown prices 30, 10, 20 sort to
            // 10, 20, 30 and fail the ascending check.
            for (Ad row : gallery.adapter.ads) {
                for (JsonNode ad : Launcher.server.data.get("adverts")) if (ad.get("id").asText().equals(row.id)) prices.add(ad.get("price").asLong());
            }
            List<Long> sorted = new ArrayList<>(prices);
            sorted.sort(order.endsWith("asc") ? Comparator.naturalOrder() : Comparator.reverseOrder());
            assertEquals(sorted, prices);
        }
    }

    @Test
    public void anOpenedAdvertIsListedInRecentlyViewed() throws Exception {
        seedSearch(101);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment gallery = tab(openResults(main), 0);
        waitFor(() -> gallery.adapter.ads.size() == 7);
        String id = gallery.adapter.ads.get(3).id;
        gallery.onAdItemClick(3, 0);
        // Robolectric does not start the recorded intent by itself, so the ad activity is built
        // from it and set up so the opening is recorded.
        Robolectric.buildActivity(RealEstateAdActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Drawer item 4 must open a listing of type 2, whose list holds only the ad opened above.
        main.drawerFragment.presenter.selectItem(4);
        AdsListingFragment2 history = (AdsListingFragment2) shown(main);
        assertEquals(2, history.listingType);
        AdsListingFragment list = tab(history, 0);
        waitFor(() -> list.adapter.ads.size() == 1 && id.equals(list.adapter.ads.get(0).id));
    }

    @Test
    public void aServerErrorOffersRetryAndAnEmptyResultShowsTheBlankState() throws Exception {
        seedSearch(101);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        // The first search after opening fails with 500, so the listing shows its error snackbar.
        // Its action retries, and the gallery then fills with the 7 ads.
        Launcher.server.failNext(500);
        AdsListingFragment2 listing = openResults(main);
        waitFor(() -> listing.errorSnackbar != null && listing.errorSnackbar.isShown());
        listing.errorSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        AdsListingFragment gallery = tab(listing, 0);
        waitFor(() -> gallery.adapter.ads.size() == 7);

        // The 999 search returns no ads, so the new listing shows its blank state with an empty
        // adapter.
        seedSearch(999);
        AdsListingFragment empty = tab(openResults(main), 0);
        waitFor(() -> empty.blankState.getVisibility() == View.VISIBLE);
        assertEquals(0, empty.adapter.ads.size());
    }

    @Test
    @org.robolectric.annotation.Config(shadows = ua.otodom.location.PlayServicesPresent.class)
    public void theMapTabClustersTheResultsPoints() throws Exception {
        seedSearch(101);
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment2 listing = openResults(main);
        waitFor(() -> tab(listing, 0).adapter.ads.size() == 7);
        // Selecting tab 2 switches to the map, whose search asks for up to 500 points; the "limit"
        // value is how the test knows that request was made.
        listing.tabLayout.getTabAt(2).select();
        waitFor(() -> "500".equals(lastSearch().query.get("limit")));
        app.ads.listing.AdsMapFragment map = (app.ads.listing.AdsMapFragment) listing.pagerAdapter.instantiateItem(listing.viewPager, 2);
        // the seven flats for sale stand in Kyiv and Irpin, Lviv and Odesa: one marker for each area
        waitFor(() -> map.googleMap != null && MapClusterTest.markers(map.googleMap).size() == 3);
        com.google.android.gms.maps.model.Marker kyiv = null;
        for (com.google.android.gms.maps.model.Marker m : MapClusterTest.markers(map.googleMap)) {
            // Kyiv and Irpin share one cluster, the only marker north of latitude 50; Lviv and
            // Odesa lie south of it.
            if (m.getPosition().latitude > 50) kyiv = m;
        }
        // That cluster must hold 5 of the 7 ads, which leaves one ad for each of the other two
        // markers.
        assertEquals(5, ((app.map.cluster.renderer.AdClusterRenderer) map.markerRenderer).getCluster(kyiv).getSize());
        // the two single-ad markers share one cached icon, still drawable
        for (com.google.android.gms.maps.model.Marker m : MapClusterTest.markers(map.googleMap)) {
            assertFalse(m.getIcon().bitmap.isRecycled());
        }
        // tapping the cluster lists its ads under the map, under its selected icon; a second tap restores its icon
        map.onMarkerClick(kyiv);
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap fills the list under the map with the cluster's 5 ads. The icon bitmap
        // must stay drawable both after the switch to the selected icon and after the second tap
        // brings the old one back.
        assertEquals(5, map.mapAdsList.getAdapter().getItemCount());
        assertFalse(kyiv.getIcon().bitmap.isRecycled());
        map.onMarkerClick(kyiv);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(kyiv.getIcon().bitmap.isRecycled());
    }
}
