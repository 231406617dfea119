/*
 * Checks the app's storage without any screen. It covers the search Realm through
 * SearchRepository, the startup handling of the adverts and search Realm files in the
 * application's onCreate, and the location table behind LocationDao. All stores are reached
 * through the application's component, and the backend server is started once for the class.
 */
package ua.otodom.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.history.model.RealmAdvert;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.core.main.modules.search.locations.data.LocationDto;
import app.location.dao.LocationDao;
import g.c.a.a.app.realm.RealmConfigManager;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import search.storage.SearchRepository;
import ua.otodom.host.Launcher;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * The Robolectric application, shared by all tests for its component.
     */
    private final RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();

    @Test
    public void searchWrittenThroughRepositoryIsTheCurrentSearchOfTheNextScreen() {
        // Separate repositories read, write and read again, so the saved description must come
        // back through a new reader rather than from the object in hand.
        SearchObject search = new SearchRepository(app.component.getRealmConfigManager()).getCurrentSearch();
        search.setId(search.getId() + 1);
        search.setDescription("3 rooms in Kyiv");
        new SearchRepository(app.component.getRealmConfigManager()).saveSearch(search);

        assertEquals("3 rooms in Kyiv", new SearchRepository(app.component.getRealmConfigManager()).getCurrentSearch().getDescription());
    }

    @Test
    public void startEmptiesRecentAdvertsAndDropsASearchDatabaseBelowSchema12() {
        RealmConfigManager configs = app.component.getRealmConfigManager();
        // One advert with id 42 is written first, so that onCreate clearing the adverts store can
        // be observed.
        Realm adverts = Realm.getInstance(configs.configFor("adverts_db"));
        adverts.beginTransaction();
        RealmAdvert advert = new RealmAdvert();
        advert.setId("42");
        adverts.copyToRealmOrUpdate(advert);
        adverts.commitTransaction();
        adverts.close();
        RealmConfiguration search = configs.configFor("search_db");
        // The search file is deleted, then recreated under the same file name at schema version
        // 11, one below 12, so startup meets an older database.
        Realm.deleteRealm(search);
        Realm old = Realm.getInstance(new RealmConfiguration.Builder().name(search.getRealmFileName()).schemaVersion(11).build());
        old.beginTransaction();
        SearchObject stale = new SearchObject();
        // A search with id 7 marks the old file's contents.
        stale.setId(7);
        old.copyToRealmOrUpdate(stale);
        old.commitTransaction();
        old.close();

        // Calling onCreate again runs the startup storage steps over the files prepared above.
        app.onCreate();

        Realm afterAdverts = Realm.getInstance(configs.configFor("adverts_db"));
        assertEquals(0, afterAdverts.where(RealmAdvert.class).findAll().size());
        afterAdverts.close();
        Realm afterSearch = Realm.getInstance(configs.configFor("search_db"));
        // Id 7 being absent shows that the old search rows did not survive startup.
        assertNull(afterSearch.where(SearchObject.class).equalTo("id", 7).findFirst());
        afterSearch.close();
    }

    @Test
    public void roomKeepsRegionsAndAnswersTheSubRegionsOfOne() {
        LocationDao dao = app.component.locationDatabaseProvider.get().locationDao();
        // Two regions of type ADMIN_LEVEL_1 with parent 0, and two ADMIN_LEVEL_2 cities whose
        // parentId names their region. Searching ADMIN_LEVEL_2 under "1" must return only the city
        // with parentId 1.
        dao.saveLocations(Arrays.asList(location(1, 0, "ADMIN_LEVEL_1", "Kyiv region"),
                location(2, 0, "ADMIN_LEVEL_1", "Lviv region"),
                location(11, 1, "ADMIN_LEVEL_2", "Kyiv"), location(21, 2, "ADMIN_LEVEL_2", "Lviv")));

        assertEquals(2, dao.getLocations("ADMIN_LEVEL_1").size());
        List<LocationDto> kyivRegion = dao.searchLocations("ADMIN_LEVEL_2", "1");
        assertEquals(1, kyivRegion.size());
        assertEquals("Kyiv", kyivRegion.get(0).name);
    }

    private static LocationDto location(long id, long parentId, String type, String name) {
        // Fills only the id, parent, type and name fields, which is all the DAO queries above use.
        LocationDto dto = new LocationDto();
        dto.id = id;
        dto.parentId = parentId;
        dto.type = type;
        dto.name = name;
        return dto;
    }
}
