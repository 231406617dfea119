/*
 * Checks listing rules in isolation, without the main activity's flows. It covers the gallery
 * pager's three pages and their adapter_type arguments, and how TabPresenter maps list types onto
 * the stored "liststyle" preference. It also covers AdIdTracker's id recording and its view-type
 * guard. Objects are built directly, with null collaborators where the tested calls run without
 * them.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import ads.list.adapter.AdIdTracker;
import ads.list.adapter.GalleryPagerAdapter;
import app.ads.listing.AdsListingFragment;
import app.ads.listing.AdsMapFragment;
import app.ads.listing.source.TabTypeResolver;
import app.listing.presenter.TabPresenter;
import app.prefs.PreferencesStore;
import ua.otodom.host.Launcher;

/** D1: the listing's tab pages, the stored list style and the rows' id tracking follow the code's rules. */
@RunWith(RobolectricTestRunner.class)
public class ListingRulesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the stub server once for the class, as the other listing tests do.
        Launcher.startServer();
    }

    @Test
    public void pagerHoldsGalleryListAndMapPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Pages 0 and 1 are listing fragments with adapter_type 1 and 2, and page 2 is the map
        // fragment.
        GalleryPagerAdapter pager = new GalleryPagerAdapter(activity.getSupportFragmentManager());
        assertEquals(3, pager.getCount());
        assertEquals(1, ((AdsListingFragment) pager.getItem(0)).getArguments().getInt("adapter_type"));
        assertEquals(2, ((AdsListingFragment) pager.getItem(1)).getArguments().getInt("adapter_type"));
        assertTrue(pager.getItem(2) instanceof AdsMapFragment);
    }

    @Test
    public void listStyleIsStoredOnlyWhenItsTypeChanges() {
        // Uses its own preferences file, so values written by other tests don't leak into these
        // checks.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("listing-rules", 0);
        PreferencesStore store = new PreferencesStore(prefs);
        TabPresenter tabs = new TabPresenter(new TabTypeResolver(store), null);
        // Traced rules: type 1 stores 2, type 2 reads back as 4, type 7 stores 3, and type 0
        // leaves a stored 99 untouched. So not every call writes the preference.
        tabs.setListType(1);
        assertEquals(2, prefs.getInt("liststyle", -1));
        tabs.setListType(2);
        assertEquals(4, tabs.getListType());
        tabs.setListType(7);
        assertEquals(3, prefs.getInt("liststyle", -1));
        prefs.edit().putInt("liststyle", 99).commit();
        tabs.setListType(0);
        assertEquals(99, prefs.getInt("liststyle", -1));
        // Tab position 2 is named "tab-map".
        assertEquals("tab-map", tabs.getTabName(2));
    }

    @Test
    public void boundAdIdsAreRecordedOnceAndMustBeNumbers() {
        // Built with five null collaborators. The first trackAd runs before selectedIds is set and
        // must not throw.
        AdIdTracker adapter = new AdIdTracker(null, null, null, null, null);
        Ad ad = new Ad();
        ad.id = "12";
        adapter.trackAd(ad);
        // Once the list exists, tracking the same ad twice records 12 only once, as a number
        // parsed from the id.
        adapter.selectedIds = new ArrayList<>();
        adapter.trackAd(ad);
        adapter.trackAd(ad);
        assertEquals(Arrays.asList(12), adapter.selectedIds);
        // A non-numeric id makes trackAd throw NumberFormatException.
        ad.id = "x12";
        try {
            adapter.trackAd(ad);
            fail();
        } catch (NumberFormatException expected) {
        }
        // With viewType 5, getItemViewType throws IllegalStateException instead of returning a
        // type.
        adapter.viewType = 5;
        try {
            adapter.getItemViewType(0);
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
