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
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;

import app.ads.listing.AdsListingFragment2;
import app.home.view2.HomeFragment;
import com.belvibex.verticals.realestate.home.model.data.Option;
import app.search.filters.SearchFilterFragment;
import search.storage.SearchRepository;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** C1 from home and the drawer, C6 near me from home: started from the launcher, against the stand-in. */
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

    @Test
    public void filtersOpenFromHomeAndDrawerWithTheStandInsCount() throws Exception {
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        HomeFragment home = (HomeFragment) waitFor(() -> shown(main) instanceof HomeFragment ? shown(main) : null);
        home.searchFilterButton.performClick();
        SearchFilterFragment filters = (SearchFilterFragment) waitFor(() -> shown(main) instanceof SearchFilterFragment ? shown(main) : null);
        waitFor(() -> filters.submitTextView.getText().toString().matches("\\d+"));
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.query.containsKey("total_count")));
        assertEquals(3, filters.primaryViewsAdapter.getItemCount());
        // C3 and C5 open from the filters
        filters.locationClickArea.performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        filters.drawClickArea.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.getSupportFragmentManager().popBackStackImmediate();
        main.drawerFragment.presenter.selectItem(2);
        waitFor(() -> shown(main) instanceof SearchFilterFragment && shown(main) != filters);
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
