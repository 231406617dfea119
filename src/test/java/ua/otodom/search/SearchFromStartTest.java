package ua.otodom.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsListingFragment2;
import app.home.view2.HomeFragment;
import com.belvibex.verticals.realestate.home.model.data.Option;
import app.search.filters.SearchFilterFragment;
import app.ui.search.adapter.CheckableLayoutHolder;
import io.realm.Realm;
import search.storage.SearchRepository;
import ua.otodom.R;
import ua.otodom.host.Launcher;
import ua.otodom.listing.ListingFlowTest;

/** C1 from home and the drawer (the shipped categories, a fresh search, an offer type), C6 near me from home: started from the launcher, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchFromStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 250 && (value.get() == null || Boolean.FALSE.equals(value.get())); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(value.get() != null && !Boolean.FALSE.equals(value.get()));
        return value.get();
    }

    private static Fragment shown(RealEstateMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The stand-in's adverts under one offer type (the searches' category_id). */
    static int adverts(int offerType) {
        int count = 0;
        for (JsonNode ad : Launcher.server.data.get("adverts")) if (ad.get("category_id").asInt() == offerType) count++;
        return count;
    }

    @Test
    public void filtersOpenFromHomeAndDrawerWithTheStandInsCount() throws Exception {
        // a fresh install: the search database as the app ships it
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        Realm.deleteRealm(app.component.getRealmConfigManager().getConfiguration("search_db"));
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        home.searchFilterButton.performClick();
        SearchFilterFragment filters = (SearchFilterFragment) waitFor(() -> shown(main) instanceof SearchFilterFragment ? shown(main) : null);
        // C1: the first category shows chosen, and the count is of its first offer type (flats for sale)
        waitFor(() -> filters.submitTextView.getText().toString().equals(String.valueOf(adverts(101))));
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.query.containsKey("total_count") && "101".equals(r.query.get("search[category_id]"))));
        assertEquals(3, filters.primaryViewsAdapter.getItemCount());
        List<String> categories = new ArrayList<>();
        for (Category category : filters.categoryAdapter.items) categories.add(category.getName());
        assertEquals(Arrays.asList("Квартира", "Дім", "Кімната", "Земельна ділянка", "Магазин", "Склад", "Парковка", "Офіс",
                "Будівля", "Новобудови", "об'єкт з діючим бізнесом"), categories);
        assertTrue(filters.categoryAdapter.selectedItems.get(0));
        assertEquals("Продаж", filters.offerTypeAdapter.getItem(0).getName());
        assertEquals("Оренда", filters.offerTypeAdapter.getItem(1).getName());
        // each category's icon follows its offer type ids
        waitFor(() -> filters.categoriesRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals(R.drawable.ic_search_category_apartment_selected, icon(filters, 0));
        assertEquals(R.drawable.ic_search_category_house, icon(filters, 1));
        // C3 and C5 open from the filters
        filters.locationClickArea.performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        filters.drawClickArea.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // flats for rent: counted, then listed, alone
        waitFor(() -> filters.offerTypesRecycler.findViewHolderForAdapterPosition(1) != null);
        filters.offerTypesRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> filters.submitTextView.getText().toString().equals(String.valueOf(adverts(102))));
        filters.submitButton.performClick();
        AdsListingFragment2 listing = (AdsListingFragment2) waitFor(() -> shown(main) instanceof AdsListingFragment2 ? shown(main) : null);
        AdsListingFragment rows = ListingFlowTest.tab(listing, 0);
        waitFor(() -> rows.adapter.ads.size() == adverts(102));
        for (Ad ad : rows.adapter.ads) assertEquals("102", ad.categoryId);

        main.drawerFragment.presenter.selectItem(2);
        waitFor(() -> shown(main) instanceof SearchFilterFragment && shown(main) != filters);
    }

    @Test
    public void inRussianTheFiltersShowTheCategoriesAndTheServersParametersInRussian() throws Exception {
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        app.component.getLanguagePreferences().saveSelectedLanguage(app.component.getPreferencesHolder(), "ru");
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        home.searchFilterButton.performClick();
        SearchFilterFragment filters = (SearchFilterFragment) waitFor(() -> shown(main) instanceof SearchFilterFragment ? shown(main) : null);
        waitFor(() -> filters.primaryViewsAdapter.getItemCount() == 3);
        assertEquals("Дом", filters.categoryAdapter.items.get(1).getName());
        assertEquals("Продажа", filters.offerTypeAdapter.getItem(0).getName());
        assertEquals("Аренда", filters.offerTypeAdapter.getItem(1).getName());
        assertEquals("Цена", filters.primaryViewsAdapter.items.get(0).parameter.getLabel());
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.path.equals("definitions/categories/parameters/") && "ru".equals(r.language)));
    }

    private static int icon(SearchFilterFragment filters, int row) {
        CheckableLayoutHolder holder = (CheckableLayoutHolder) filters.categoriesRecycler.findViewHolderForAdapterPosition(row);
        return shadowOf(holder.layout.getCheckedImage().getDrawable()).getCreatedFromResId();
    }

    private static View nearMeTile(HomeFragment home) throws InterruptedException {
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
        assertEquals(2, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        home.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[2],
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void nearMeTileStoresTheDeviceLocationAndOpensTheListing() throws Exception {
        RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ua.otodom.location.NearMeAndDrawTest.deviceAt(app, 49.84, 24.03);

        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        nearMeTile(home).performClick();
        SearchRepository search = new SearchRepository(app.component.getRealmConfigManager());
        // the stand-in posts the fix at once; checked before the listing's adverts arrive
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof AdsListingFragment2);
        LocationObject stored = search.getCurrentSearch().getLocationObject();
        assertEquals("49.84", stored.getLatitude());
        assertEquals("24.03", stored.getLongitude());
        assertEquals("0.5", stored.getDistance());
    }
}
