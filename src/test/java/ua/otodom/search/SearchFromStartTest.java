/*
 * Drives the app from its launcher through the home screen, the navigation drawer, the search
 * filter screen and the location pickers, against a backend server that is started once for the
 * class. Every step waits on the main looper through waitFor until a fragment appears in the
 * container or a value settles, because the server's answers reach the app on other threads.
 * Expected counts and id sets are worked out from the server's loaded adverts (adverts, inSearch),
 * and listed reads back what the first listing tab shows. The location tests must build their
 * activity through startAt, which grants the permissions and places the device before launch.
 */
package ua.otodom.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;
import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.maps.model.LatLng;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;

import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsListingFragment2;
import app.home.view2.HomeFragment;
import com.belvibex.verticals.realestate.home.model.data.Option;
import app.search.filters.SearchFilterFragment;
import app.ui.search.adapter.CheckableLayoutHolder;
import io.realm.Realm;
import search.storage.SearchRepository;
import stubs.server.BackendServer;
import ua.otodom.R;
import ua.otodom.host.Launcher;
import ua.otodom.listing.ListingFlowTest;
import ua.otodom.location.PlayServicesPresent;

/** C1 from home and the drawer (the shipped categories, a fresh search, an offer type), C6 near me from home, C4 and C5 from the filters: started from the launcher, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchFromStartTest {

    /**
     * Runs once before any test in the class. Every test reads Launcher.server's loaded data and
     * its recorded requests.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Polls up to 250 rounds. Each round advances the paused main looper by 100 ms of virtual time
     * and sleeps 20 ms of real time, so background threads can post their results. A null or
     * Boolean.FALSE result counts as not ready, and any other value ends the wait. A Boolean
     * supplier therefore acts as a condition, while an object supplier returns the object it
     * found. The wait is bounded at about 5 s real and 25 s of looper time, after which the
     * assertion fails the test.
     */
    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250 && (value.get() == null || Boolean.FALSE.equals(value.get())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(value.get() != null && !Boolean.FALSE.equals(value.get()));
        return value.get();
    }

    /**
     * Returns the fragment now in the main activity's container. Tests use instanceof on it to
     * tell which screen is up. It is null while no fragment is attached there, and waitFor treats
     * that as not yet.
     */
    private static Fragment shown(RealEstateMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The stand-in's adverts under one offer type (the searches' category_id). */
    static int adverts(int offerType) {
        // Matches each advert's category_id exactly, so the expected figure follows the server's
        // data rather than a fixed number. For example, adverts(102) is what the submit text must
        // read after the second offer type is picked.
        int count = 0;
        for (JsonNode ad : Launcher.server.data.get("adverts")) if (ad.get("category_id").asInt() == offerType) count++;
        return count;
    }

    /**
     * Goes from home to the filters, checks the default selection and the request behind its
     * count, opens two pickers, then switches the offer type and submits. Finally it reopens the
     * filters from the drawer.
     */
    @Test
    public void filtersOpenFromHomeAndDrawerWithTheStandInsCount() throws Exception {
        // a fresh install: the search database as the app ships it
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        // Deleting the search_db Realm before launch makes the app start on the search data it
        // ships with. That is why the first category and its first offer type (category_id 101)
        // are expected to be preselected.
        Realm.deleteRealm(app.component.getRealmConfigManager().getConfiguration("search_db"));
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        // The supplier yields the fragment only once it is a HomeFragment and null before that.
        // This is what makes the cast safe once waitFor returns.
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        home.searchFilterButton.performClick();
        SearchFilterFragment filters = (SearchFilterFragment) waitFor(() -> shown(main) instanceof SearchFilterFragment ? shown(main) : null);
        // C1: the first category shows chosen, and the count is of its first offer type (flats for sale)
        waitFor(() -> filters.submitTextView.getText().toString().equals(String.valueOf(adverts(101))));
        // Matching text alone is not enough: some recorded request must carry total_count together
        // with category_id 101.
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.query.containsKey("total_count") && "101".equals(r.query.get("search[category_id]"))));
        assertEquals(3, filters.primaryViewsAdapter.getItemCount());
        List<String> categories = new ArrayList<>();
        for (Category category : filters.categoryAdapter.items) categories.add(category.getName());
        // The order is checked as well as the names, because icon reads rows by position and
        // filtersWithTheSecondCategory clicks row 1.
        assertEquals(Arrays.asList("Квартира", "Дім", "Кімната", "Земельна ділянка", "Магазин", "Склад", "Парковка", "Офіс",
                "Будівля", "Новобудови", "об'єкт з діючим бізнесом"), categories);
        // Position 0 is the chosen category. So further down, row 0 shows the selected apartment
        // icon while row 1 keeps the plain house icon.
        assertTrue(filters.categoryAdapter.selectedItems.get(0));
        assertEquals("Продаж", filters.offerTypeAdapter.getItem(0).getName());
        assertEquals("Оренда", filters.offerTypeAdapter.getItem(1).getName());
        // each category's icon follows its offer type ids
        waitFor(() -> filters.categoriesRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals(R.drawable.ic_search_category_apartment_selected, icon(filters, 0));
        assertEquals(R.drawable.ic_search_category_house, icon(filters, 1));
        // C3 and C5 open from the filters
        filters.locationClickArea.performClick();
        // Robolectric records started activities instead of running them. getNextStartedActivity
        // takes the intent off that record, so the draw check below sees only its own intent.
        assertEquals(LocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        filters.drawClickArea.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // flats for rent: counted, then listed, alone
        waitFor(() -> filters.offerTypesRecycler.findViewHolderForAdapterPosition(1) != null);
        // Clicking the offer type at position 1 moves the search to category_id 102. A new count
        // is requested, and the text must settle on that figure before submitting.
        filters.offerTypesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> filters.submitTextView.getText().toString().equals(String.valueOf(adverts(102))));
        filters.submitButton.performClick();
        AdsListingFragment2 listing = (AdsListingFragment2) waitFor(() -> shown(main) instanceof AdsListingFragment2 ? shown(main) : null);
        AdsListingFragment rows = ListingFlowTest.tab(listing, 0);
        // The row count must equal the 102 count, and every row must carry categoryId 102. This
        // way no adverts of the first offer type slip into the listing.
        waitFor(() -> rows.adapter.ads.size() == adverts(102));
        for (Ad ad : rows.adapter.ads) assertEquals("102", ad.categoryId);

        // Drawer item 2 must put up a filter screen again. The identity check rules out the
        // earlier instance being brought back instead of a new one.
        main.drawerFragment.presenter.selectItem(2);
        waitFor(() -> shown(main) instanceof SearchFilterFragment && shown(main) != filters);
    }

    @Test
    public void inRussianTheFiltersShowTheCategoriesAndTheServersParametersInRussian() throws Exception {
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        // Storing ru as the selected language before launch should make the app ask the server in
        // Russian. The last assertion checks this through the language recorded on the parameters
        // request.
        app.component.getLanguagePreferences().saveSelectedLanguage(app.component.getPreferencesHolder(), "ru");
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        home.searchFilterButton.performClick();
        SearchFilterFragment filters = (SearchFilterFragment) waitFor(() -> shown(main) instanceof SearchFilterFragment ? shown(main) : null);
        // The labels are read only once three primary rows exist, since the first row's parameter
        // label is checked among them.
        waitFor(() -> filters.primaryViewsAdapter.getItemCount() == 3);
        assertEquals("Дом", filters.categoryAdapter.items.get(1).getName());
        assertEquals("Продажа", filters.offerTypeAdapter.getItem(0).getName());
        assertEquals("Аренда", filters.offerTypeAdapter.getItem(1).getName());
        assertEquals("Цена", filters.primaryViewsAdapter.items.get(0).parameter.getLabel());
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.path.equals("definitions/categories/parameters/") && "ru".equals(r.language)));
    }

    /**
     * Returns the resource id that the checked image's drawable was created from, read through
     * Robolectric's shadow, so it can be compared with R.drawable ids. The row must already be
     * laid out.
     */
    private static int icon(SearchFilterFragment filters, int row) {
        CheckableLayoutHolder holder = (CheckableLayoutHolder) filters.categoriesRecycler.findViewHolderForAdapterPosition(row);
        return shadowOf(holder.layout.getCheckedImage().getDrawable()).getCreatedFromResId();
    }

    private static View nearMeTile(HomeFragment home) throws InterruptedException {
        // The tile is found by its Option tag routed to NEAR_ME_ROUTE, not by child index. The
        // lookup is repeated until the tiles are built, and waitFor fails the test if none
        // appears.
        ViewGroup tiles = home.getView().findViewById(R.id.home_primary_layout);
        return waitFor(() -> {
            for (int i = 0; i < tiles.getChildCount(); i++) {
                Object tag = tiles.getChildAt(i).getTag();
                if (tag instanceof Option && "NEAR_ME_ROUTE".equals(((Option) tag).getRoute())) return tiles.getChildAt(i);
            }
            return null;
        });
    }

    @Test
    public void nearMeWithoutPermissionAsksAndADenialExplains() throws Exception {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        nearMeTile(home).performClick();
        // With no location permission granted, the tile asks for two permissions in a single
        // request.
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        // Robolectric shows no system prompt, so the denial is handed straight to the fragment
        // with the recorded request code. Both results are denied, and the expected outcome is a
        // dialog while home stays shown.
        home.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[2],
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    /** Starts the app from the launcher on a phone whose GPS, allowed to the app, reports this position. */
    private static RealEstateMainActivity startAt(double latitude, double longitude) {
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        // Permissions are granted on the application before launch, so the near-me path goes
        // straight to a location fix. deviceAt fixes the position that fix reports.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ua.otodom.location.NearMeAndDrawTest.deviceAt(app, latitude, longitude);
        return (RealEstateMainActivity) Launcher.launch(null);
    }

    @Test
    public void nearMeTileStoresTheDeviceLocationAndListsOnlyTheAdvertsWithinHalfAKilometre() throws Exception {
        RealEstateMainActivity main = startAt(50.45, 30.52);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        nearMeTile(home).performClick();
        // A separate SearchRepository over the app's Realm configuration reads back what the tile
        // stored as the current search.
        SearchRepository search = new SearchRepository(((RealEstateApplication) main.getApplication()).component.getRealmConfigManager());
        // the stand-in posts the fix at once; checked before the listing's adverts arrive
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof AdsListingFragment2);
        LocationObject stored = search.getCurrentSearch().getLocationObject();
        // Latitude, longitude and the 0.5 km radius are stored as text, so they are compared as
        // strings.
        assertEquals("50.45", stored.getLatitude());
        assertEquals("30.52", stored.getLongitude());
        assertEquals("0.5", stored.getDistance());
        // data.json's Kyiv adverts: these at 0, 0.43 and 0.45 km; the next ones 0.62 km away
        Set<String> listed = listed((AdsListingFragment2) shown(main));
        // The given ids are narrowed to the category of the last search, so only those both near
        // and in that category are expected in the listing.
        assertEquals(inSearch(ListingFlowTest.lastSearch(), "6100000", "6100555", "6100370", "6100925", "6100222", "6100777"), listed);
    }

    /** The filter screen, opened from home on a stored search without a location, with the second category picked. */
    private static SearchFilterFragment filtersWithTheSecondCategory(RealEstateMainActivity main) throws InterruptedException {
        // seedSearch(null) stores a search without a location. This way the filters open without
        // an earlier area already narrowing the count.
        ListingFlowTest.seedSearch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        home.searchFilterButton.performClick();
        SearchFilterFragment filters = (SearchFilterFragment) waitFor(() -> shown(main) instanceof SearchFilterFragment ? shown(main) : null);
        // the second category (houses, 201 for sale); the expected adverts are narrowed to the one searched
        waitFor(() -> filters.categoriesRecycler.findViewHolderForAdapterPosition(1)).itemView.performClick();
        return filters;
    }

    /** The filter screen's count is these adverts' and "show results" lists exactly them. */
    private static void countsAndLists(RealEstateMainActivity main, SearchFilterFragment filters, String countPath, String... inside) throws InterruptedException {
        // the last request on the count's path: a previous test's screen may still send others
        BackendServer.Request count = waitFor(() -> {
            // reduce((a, b) -> b) keeps the last request on the path. The wait also needs the
            // submit text to be all digits, meaning a count has been shown.
            BackendServer.Request last = Launcher.server.requests.stream().filter(r -> r.path.equals(countPath)).reduce((a, b) -> b).orElse(null);
            return last != null && filters.submitTextView.getText().toString().matches("\\d+") ? last : null;
        });
        // Only the given ids in that request's category are expected. At least one must remain so
        // that the count and listing checks compare something real.
        Set<String> expected = inSearch(count, inside);
        assertFalse(expected.isEmpty());
        // The shown count must equal the size of that set; for example, two ids left in the
        // category means the text "2".
        waitFor(() -> String.valueOf(expected.size()).equals(filters.submitTextView.getText().toString()));
        filters.submitButton.performClick();
        AdsListingFragment2 listing = (AdsListingFragment2) waitFor(() -> shown(main) instanceof AdsListingFragment2 ? shown(main) : null);
        assertEquals(expected, listed(listing));
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void theFiltersGpsPickerCountsAndListsOnlyTheAdvertsWithinItsRadius() throws Exception {
        // The device is placed so that the radius check, not the category alone, decides which of
        // the given adverts are in.
        RealEstateMainActivity main = startAt(50.448, 30.53);
        SearchFilterFragment filters = filtersWithTheSecondCategory(main);
        filters.gpsClickArea.performClick();
        // The intent recorded from the GPS click is used to build GpsActivity by hand, and setup
        // carries it through to resumed.
        GpsActivity gps = Robolectric.buildActivity(GpsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A non-null selectedLatLng means the picker has taken the device position.
        waitFor(() -> gps.selectedLatLng != null);
        ((SeekBar) gps.findViewById(R.id.sb_location_range)).setProgress(350);
        gps.findViewById(R.id.button_submit).performClick();
        // Range progress 350 must yield a search whose dist is "0.6". The wait confirms this on
        // the last search before the count is checked.
        waitFor(() -> "0.6".equals(ListingFlowTest.lastSearch().param("search[dist]")));
        // data.json's Kyiv adverts at 0.26 and 0.36 km; the next ones 0.68 km away
        countsAndLists(main, filters, "ads/results/", "6100370", "6100925", "6100185", "6100740");
    }

    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void aDrawnAreaCountsAndListsExactlyTheAdvertsInsideIt() throws Exception {
        RealEstateMainActivity main = startAt(50.45, 30.52);
        SearchFilterFragment filters = filtersWithTheSecondCategory(main);
        filters.drawClickArea.performClick();
        MapsActivity map = Robolectric.buildActivity(MapsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The wait ends once the draw controller exists and the camera sits at zoom 14. The
        // projection used below then maps the corners to stable screen points.
        waitFor(() -> map.drawController != null && map.googleMap.getCameraPosition().zoom == 14f);
        map.findViewById(R.id.button_draw_search).performClick();
        // a box around data.json's Kyiv adverts at 50.454 N 30.52 and 30.526 E; those at 50.45 N and 30.532 E stay out
        double[][] corners = {{50.452, 30.517}, {50.456, 30.517}, {50.456, 30.529}, {50.452, 30.529}, {50.452, 30.517}};
        View draw = map.findViewById(R.id.view_drawing);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < corners.length; i++) {
            // Each corner becomes screen pixels through the map's own projection, so the stroke
            // lands on the intended coordinates.
            Point p = map.googleMap.getProjection().toScreenLocation(new LatLng(corners[i][0], corners[i][1]));
            // The first point presses down and the rest move; an ACTION_UP at the last point ends
            // the stroke.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            draw.dispatchTouchEvent(MotionEvent.obtain(t, t, action, p.x, p.y, 0));
            if (i == corners.length - 1) draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y, 0));
        }
        map.findViewById(R.id.button_submit).performClick();
        // A drawn area is counted on ads/drawsearch/ rather than on the radius path.
        countsAndLists(main, filters, "ads/drawsearch/", "6100222", "6100777", "6100037", "6100592");
    }

    /** Of these adverts, the ids in the request's category, if it names one. */
    private static Set<String> inSearch(BackendServer.Request search, String... ids) {
        // When the request names no category, every given id that exists in the data is kept. Ids
        // absent from the server's adverts never appear.
        String category = search.param("search[category_id]");
        // A TreeSet keeps the ids sorted and unique, so comparing with listed ignores order.
        Set<String> out = new TreeSet<>();
        for (JsonNode ad : Launcher.server.data.get("adverts")) {
            String id = ad.get("id").asText();
            if (Arrays.asList(ids).contains(id) && (category == null || category.equals(ad.get("category_id").asText()))) out.add(id);
        }
        return out;
    }

    private static Set<String> listed(AdsListingFragment2 listing) throws InterruptedException {
        AdsListingFragment rows = ListingFlowTest.tab(listing, 0);
        // Waits until the first tab's adapter holds rows before collecting ids. Duplicate ids
        // collapse into one entry.
        waitFor(() -> !rows.adapter.ads.isEmpty());
        Set<String> ids = new TreeSet<>();
        for (Ad ad : rows.adapter.ads) ids.add(ad.id);
        return ids;
    }
}
