/*
 * Loads and saves search objects in the "search_db" realm and builds a SearchQueryBuilder from the
 * current search plus its category parameters in the "parameters_db" realm. Each method opens its
 * own realm instance and closes it before returning. The current search is the stored one with the
 * highest id, or a fresh default when none is stored.
 */
package search.storage;

import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import app.parameters.repository.callback.ParametersCallback;
import g.c.a.a.app.realm.RealmConfigManager;
import g.c.a.a.search.query.SearchQueryBuilder;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.Sort;

public class SearchRepository implements ParametersCallback {

    public final RealmConfigManager realmProvider;

    public SearchRepository(RealmConfigManager realmConfigManager) {
        this.realmProvider = realmConfigManager;
    }

    public void saveSearch(SearchObject search) {
        Realm realm = openRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(search);
        realm.commitTransaction();
        realm.close();
    }

    public final Realm openRealm() {
        return Realm.getInstance(realmProvider.getConfiguration("search_db"));
    }


    /**
     * Gives the id of the highest-id stored search, or 1 for the default search.
     */
    public int getSearchId() {
        int id;
        SearchObject searchObject = getCurrentSearch();
        if (searchObject != null) {
            id = searchObject.getId();
        } else {
            id = 1;
        }

        return id;
    }

    public SearchObject getCurrentSearch() {
        Realm realm = openRealm();
        // Sorting by id in descending order makes the newest search come first.
        SearchObject searchObject = realm.where(SearchObject.class)
                .sort("id", Sort.DESCENDING).findFirst();

        if (searchObject != null) {
            // A detached copy, so the object stays usable after the realm is closed below.
            searchObject = realm.copyFromRealm(searchObject);
        } else {
            // The default search has id 1, an empty value list and an empty location, so callers
            // can set location fields without a null check.
            searchObject = new SearchObject();
            searchObject.setId(1);
            searchObject.setSearchValues(new RealmList<>());
            searchObject.setLocationObject(new LocationObject());
        }
        realm.close();
        return searchObject;
    }

    public SearchQueryBuilder loadParameters() throws Exception {
        SearchObject searchObject = getCurrentSearch();
        // This realm is opened only after getCurrentSearch has closed its search realm.
        Realm realm = Realm.getInstance(realmProvider.getConfiguration("parameters_db"));

        try {
            // Looks up the category parameter whose id equals the search's offer type id.
            CategoryParameter categoryParameter = realm.copyFromRealm(
                    realm.where(CategoryParameter.class)
                        .equalTo("id", searchObject.getOfferType().getId())
                        .sort("id", Sort.DESCENDING)
                            .findFirst()
            );
            realm.close();
            return new SearchQueryBuilder(searchObject, categoryParameter);
        }catch (Exception e ) {
            // Any failure, such as a search with no offer type, closes the realm and ends in the
            // plain Exception below; the original cause is not passed on.
            realm.close();
        }

        throw new Exception();
    }
}
