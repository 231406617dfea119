/*
 * Checks the result count the server returns for a SearchObject that SearchQueryMapper turns into
 * query parameters, calling the app's API interface directly with no screen involved. search()
 * builds a base search with offer type 101, an empty location and no filter values. count() maps a
 * search and blocks for the first response's totalCount, so each added filter can be checked
 * against the total before it.
 */
package ua.otodom.filters;

import static org.junit.Assert.assertEquals;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.AppConfig;
import app.search.SearchQueryMapper;
import io.realm.RealmList;
import ua.otodom.host.Launcher;

/** The filter screen's live count: a search's query parameters counted by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchCountTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Taken from the application's component, so the requests use the same API configuration the
     * app uses.
     */
    private final AppConfig api = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.apiConfigProvider.get();

    private SearchObject search() {
        SearchObject search = new SearchObject();
        OfferType offerType = new OfferType();
        offerType.setId(101);
        search.setOfferType(offerType);
        search.setLocationObject(new LocationObject());
        // An empty list instead of none, so the test can add filter values to it afterwards.
        search.setSearchValues(new RealmList<>());
        return search;
    }

    private int count(SearchObject search) {
        return api.api.search(new SearchQueryMapper().toQueryMap(search)).blockingFirst().totalCount;
    }

    @Test
    public void categoryRangeAndListValueNarrowTheCount() {
        SearchObject search = search();
        // The base search counts 7. The 30000 to 60000 price range narrows that to 6, and adding
        // the rooms checkbox value on top narrows it to 2.
        assertEquals(7, count(search));
        SearchValues price = new SearchValues();
        price.setKey("filter_float_price");
        price.setType("price");
        price.setValueFrom("30000");
        price.setValueTo("60000");
        search.getSearchValues().add(price);
        assertEquals(6, count(search));
        SearchValues rooms = new SearchValues();
        rooms.setKey("filter_enum_rooms_num");
        rooms.setType("checkboxes");
        rooms.getSelectedIndexes().add(new SelectedIndex(2, "3", "3"));
        search.getSearchValues().add(rooms);
        assertEquals(2, count(search));
    }
}
