/*
 * Exercises saving, listing, flagging and removing searches for user u1 against the local
 * BackendServer. It calls the Retrofit API from the component's remote source and pairs it with a
 * repository built by hand over the component's local stores. Before every test, logIn sets up a
 * session on the server, an empty saved-search list for u1 and a matching sid cookie. Names never
 * travel with the save request, so SavedSearchSaver keeps them locally and SavedSearchNameMerger
 * puts them back into listed results.
 */
package ua.otodom.saved;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchListResponse;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;
import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import app.di.component.RealEstateComponent;
import app.savedsearch.mapping.SearchListRepositoryResponseValidPredicate;
import app.savedsearch.repository.SavedSearchNameMerger;
import app.savedsearch.repository.SavedSearchRemoteSource;
import app.savedsearch.repository.SavedSearchRepository;
import app.savedsearch.repository.SavedSearchSaver;
import app.savedsearch.ui.SavedSearchFragment;
import app.savedsearch.viewholder.SavedSearchViewHolder;
import io.reactivex.observers.TestObserver;
import retrofit2.Response;
import search.storage.SearchRepository;
import ua.otodom.R;
import ua.otodom.account.FromStartTest;
import ua.otodom.host.Launcher;
import ua.otodom.listing.ListingFlowTest;

/**
 * D4 save a search with a name, G1 list, e-mail flag and removal (a failed one keeps its row),
 * through the component's saved-search bindings against the stand-in server, for the seeded user u1.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchTest {

    /**
     * Set in logIn before every test; the repository shares the remote source with the tests, so
     * both use the same cookie session.
     */
    private RealEstateComponent component;
    private SavedSearchRemoteSource remote;
    private SavedSearchRepository repository;

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Before
    public void logIn() throws Exception {
        component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;
        // The server maps this session id to u1; removing it, as loggedOutListIsRefused does,
        // leaves the same cookie unauthenticated.
        Launcher.server.sessions.put("sid-u1", "u1");
        // Clearing u1's searches gives each test an empty list, so counts such as 1 after a single
        // save hold.
        Launcher.server.savedSearches.remove("u1");
        HttpCookie sid = new HttpCookie("sid", "sid-u1");
        // Path "/" makes the cookie go with requests to every path on the server.
        sid.setPath("/");
        component.cookieManagerProvider.get().getCookieStore().add(new URI(Launcher.server.url()), sid);
        component.userSessionStoreProvider.get().userId = "u1";
        remote = component.savedSearchRemoteSourceProvider.get();
        // Built directly from the same remote source and local stores that the component provides.
        repository = new SavedSearchRepository(remote, component.savedSearchRealmProviderProvider.get(),
                component.remoteFlagsProvider.get(), new SearchRepository(component.realmConfigManagerProvider.get()));
    }

    /** What SearchRequestFunction does after building the query: addsearch, map, keep the name. */
    private SavedSearchResponse save(String name) throws Exception {
        Map<String, String> query = new HashMap<>();
        // Category 101 in location 11 are the parameters that savedWithNameIsListedWithItsName
        // reads back.
        query.put("search[category_id]", "101");
        query.put("search[location_id]", "11");
        SavedSearchRepositoryResponse body = remote.cacheStore.api.addSearch(query).blockingGet().body();
        // The mapped server result passes through SavedSearchSaver together with the given name.
        return (SavedSearchResponse) new SavedSearchSaver(repository, name).apply(remote.savedSearchMapper.toModel(body));
    }

    private SavedSearchListResponse list() throws Exception {
        SavedSearchListRepositoryResponse body = remote.cacheStore.api.getSearches().blockingGet().body();
        // The merger fills each listed search's name from what the repository kept.
        return (SavedSearchListResponse) new SavedSearchNameMerger(repository).apply(remote.savedSearchListMapper.toModel(body));
    }

    private static <T> T await(TestObserver<T> observer) throws Exception {
        // Polls up to 500 rounds of 10 ms, about five seconds, idling the main looper so results
        // delivered there arrive; any error fails the test, otherwise the first value is returned.
        for (int i = 0; i < 500 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    @Test
    public void savedWithNameIsListedWithItsName() throws Exception {
        SavedSearchResponse saved = save("Kyiv flats");
        assertEquals(1, component.searchCountStoreProvider.get().savedSearchCount);

        SavedSearchListResponse listed = list();
        assertEquals(1, listed.searchesList.size());
        SavedSearch search = listed.searchesList.get(0);
        assertEquals(saved.search.id, search.id);
        assertEquals("Kyiv flats", search.name);
        assertEquals("101", search.category);
        assertEquals("11", search.parameters.searchParams.get("location_id"));
        // The seeded adverts of category 101 in Kyiv (11) and its districts.
        assertEquals(4, search.found);
    }

    @Test
    public void emptyNameIsKeptAndShownAsNone() throws Exception {
        save("");
        assertEquals("", list().searchesList.get(0).name);
    }

    @Test
    public void emailFlagReachesServer() throws Exception {
        // The flag starts off and flips on after setEmailNotificationStatus(1), both in the listed
        // result and in u1's record on the server.
        assertFalse(list().emailNotificationStatus);
        assertTrue(remote.cacheStore.api.setEmailNotificationStatus(1).blockingGet().body().isSucceeded());
        assertTrue(list().emailNotificationStatus);
        assertTrue(Launcher.server.users.get("u1").get("saved_search_email_notifications").asBoolean());
    }

    @Test
    public void removeOneThenAll() throws Exception {
        String first = save("one").search.id;
        save("two");
        // The delete goes through the repository, and its result carries the removed search's id.
        SavedSearchResponse removed = await(repository.deleteSavedSearch(first).test());
        assertEquals(first, removed.search.id);
        assertEquals(1, Launcher.server.savedSearches.get("u1").size());
        assertEquals("two", list().searchesList.get(0).name);

        SavedSearchRepositoryResponse cleared = remote.cacheStore.api.removeAllSearches().blockingGet().body();
        // After removing all, the server reports a count of zero and u1's list is empty.
        assertEquals(0, (int) cleared.countsData.searchesCount);
        assertTrue(Launcher.server.savedSearches.get("u1").isEmpty());
    }

    @Test
    public void removingASearchTheServerNoLongerHasShowsTheErrorAndKeepsTheRow() throws Exception {
        save("gone elsewhere");
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        // Opens drawer entry 5, which the cast below requires to be the saved-search screen.
        main.drawerFragment.presenter.selectItem(5);
        shadowOf(Looper.getMainLooper()).idle();
        SavedSearchFragment saved = (SavedSearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ListingFlowTest.waitFor(() -> saved.adapter.getItemCount() == 1);
        // Emptying the server-side list after the row is shown makes the coming delete refer to a
        // search the server no longer has.
        Launcher.server.savedSearches.get("u1").clear();

        ((SavedSearchViewHolder) saved.recyclerView.getChildViewHolder(FromStartTest.row(saved.recyclerView, 0))).overflowButton.performClick();
        FromStartTest.tapPopupItem(main, 0);
        ListingFlowTest.waitFor(() -> main.getString(R.string.error_default).equals(ShadowToast.getTextOfLatestToast()));
        // The failure leaves the row in the adapter.
        assertEquals(1, saved.adapter.getItemCount());
    }

    @Test
    public void loggedOutListIsRefused() throws Exception {
        Launcher.server.sessions.remove("sid-u1");
        Response<SavedSearchListRepositoryResponse> response = remote.cacheStore.api.getSearches().blockingGet();
        // Without the session the server answers 401, and the validity predicate rejects that
        // response.
        assertEquals(401, response.code());
        assertFalse(SearchListRepositoryResponseValidPredicate.INSTANCE.test(response));
    }
}
