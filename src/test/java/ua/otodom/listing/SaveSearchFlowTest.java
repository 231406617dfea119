/*
 * Drives saving a search against the server that Launcher starts. Before each test, storeSearch
 * logs user u1 in with a session cookie, clears that user's saved searches on the server and
 * stores a current search in the app's search Realm. It then builds a SaveSearchController from
 * the app's own dependencies. One test goes through the listing's bell and the save dialog,
 * polling until the server's savedSearches map and the bell icon agree. The other tests run the
 * save chain directly: a SearchParamsCallable feeding a SearchRequestFunction inside one Single.
 */
package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static ua.otodom.listing.ListingFlowTest.openResults;
import static ua.otodom.listing.ListingFlowTest.tab;
import static ua.otodom.listing.ListingFlowTest.waitFor;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpCookie;
import java.net.URI;

import java.util.Collections;

import app.ads.listing.AdsListingFragment2;
import app.di.component.RealEstateComponent;
import app.listing.presenter.SaveSearchController;
import app.listing.presenter.SearchParamsCallable;
import app.listing.presenter.SearchRequestFunction;
import app.rx.SchedulerTransformers;
import app.savedsearch.repository.SavedSearchRepository;
import app.search.SearchQueryMapper;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import search.save.SaveSearchDialogFragment;
import search.storage.SearchRepository;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** D4: the listing's bell saves its search and, tapped again, removes it; the save chain sends the stored search with its order. */
@RunWith(RobolectricTestRunner.class)
public class SaveSearchFlowTest {

    /**
     * Rebuilt before every test by storeSearch, so no state carries over between tests.
     */
    private SaveSearchController controller;

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Before
    public void storeSearch() throws Exception {
        RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        // The server maps this session id to user u1. The cookie added below carries the id with
        // each request.
        Launcher.server.sessions.put("sid-u1", "u1");
        // Server state outlives a single test, so removing the entry makes each test start with no
        // saved searches for u1.
        Launcher.server.savedSearches.remove("u1");
        HttpCookie sid = new HttpCookie("sid", "sid-u1");
        // Path "/" makes the cookie match every request path on the server.
        sid.setPath("/");
        // The cookie goes into the app's own cookie manager under the server URL, where the app's
        // HTTP client will find it.
        component.cookieManagerProvider.get().getCookieStore().add(new URI(Launcher.server.url()), sid);
        SearchRepository searches = new SearchRepository(component.realmConfigManagerProvider.get());
        SearchObject search = new SearchObject();
        // the current search: the one with the highest id, 1 as the app ships it
        search.setId(1);
        // Offer type 101 and city 11 are the values the save test later expects in the stored
        // search's category.
        OfferType type = new OfferType();
        type.setId(101);
        search.setOfferType(type);
        LocationObject location = new LocationObject();
        location.setCityId("11");
        search.setLocationObject(location);
        // Realm writes the search that the save chain reads as the current one.
        searches.saveSearch(search);
        // Combines the remote source, the Realm provider and remote flags from the component with
        // the search repository just filled.
        SavedSearchRepository saved = new SavedSearchRepository(component.savedSearchRemoteSourceProvider.get(),
                component.savedSearchRealmProviderProvider.get(), component.remoteFlagsProvider.get(), searches);
        controller = new SaveSearchController(null, saved, searches, new SchedulerTransformers(),
                component.userSessionStoreProvider.get(), new CompositeDisposable());
    }

    /**
     * Runs the save chain synchronously. The callable builds the request parameters from the
     * stored search plus the given sort key, and the flatMap sends them under the name "Cheap
     * first". blockingGet returns the server's response, or throws as a RuntimeException when the
     * chain fails.
     */
    private SavedSearchResponse save(String order) {
        SearchSortObject sort = new SearchSortObject();
        sort.setKey(order);
        return (SavedSearchResponse) Single.fromCallable(new SearchParamsCallable(controller, new SearchQueryMapper(), sort))
                .flatMap(new SearchRequestFunction(controller, "Cheap first")).blockingGet();
    }

    /** The listing's bell shows the active icon: its search is saved. */
    public static boolean bellActive(AdsListingFragment2 listing) {
        // True only when the icon exists and its drawable was created from
        // ic_notifications_active. The shadow reports the resource id the drawable was loaded
        // from.
        return listing.notificationIcon != null
                && shadowOf(listing.notificationIcon.getDrawable()).getCreatedFromResId() == R.drawable.ic_notifications_active;
    }

    @Test
    public void theListingsBellSavesItsSearchAndTappedAgainRemovesIt() throws Exception {
        // The user must be logged in before the launch so the listing can save searches.
        FavouritesFlowTest.logIn("u1");
        // the stored search: offer type 101 (flats for sale) in Kyiv (city 11)
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        AdsListingFragment2 listing = openResults(main);
        // Waits for the first tab's ads and the bell icon, because both arrive asynchronously
        // after the launch.
        waitFor(() -> !tab(listing, 0).adapter.ads.isEmpty() && listing.notificationIcon != null);
        assertFalse(bellActive(listing));

        listing.notificationIcon.performClick();
        // Lets the click's fragment transaction run, so the dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        SaveSearchDialogFragment dialog = (SaveSearchDialogFragment) main.getSupportFragmentManager().findFragmentByTag("confirm-save-search-dialog");
        // the dialog sums the search up: its place and its category and offer type in words
        assertEquals("Київ", dialog.locationView.getText().toString());
        assertTrue(dialog.specificationsView.getText().toString().contains("Квартира"));
        assertTrue(dialog.specificationsView.getText().toString().contains("Продаж"));
        // The name typed here is what the dialog submits with its positive button.
        dialog.nameInput.setText("Flats");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getOrDefault is needed because storeSearch removed u1's entry, so the list may not exist
        // yet.
        waitFor(() -> Launcher.server.savedSearches.getOrDefault("u1", Collections.emptyList()).size() == 1 && bellActive(listing));

        // the second tap removes the saved search instead of asking for a name again
        listing.notificationIcon.performClick();
        waitFor(() -> Launcher.server.savedSearches.get("u1").isEmpty() && !bellActive(listing));
    }

    @Test
    public void storedSearchIsSavedWithItsOrder() {
        // The sort key must travel inside the request as parameters.search.order. The id the
        // server stored must come back in the response.
        SavedSearchResponse response = save("filter_float_price:asc");
        JsonNode stored = Launcher.server.savedSearches.get("u1").get(0);
        assertEquals(stored.get("id").asText(), response.search.id);
        assertEquals("filter_float_price:asc", stored.path("parameters").path("search").path("order").asText());
        // The category sent is the id of the stored search's offer type.
        assertEquals("101", stored.path("category").asText());
    }

    @Test
    public void withoutSessionNothingIsSaved() {
        // Without the session the cookie maps to no user. The chain must throw, and the server
        // must create nothing.
        Launcher.server.sessions.remove("sid-u1");
        try {
            save("");
            fail();
        } catch (RuntimeException expected) {
        }
        // Null rather than an empty list, so no entry for u1 was ever created.
        assertEquals(null, Launcher.server.savedSearches.get("u1"));
    }
}
