/*
 * Rx function that loads every Category sorted by sortOrder ascending and returns them as a plain
 * ArrayList.
 */
package search.map;

import com.belvibex.verticals.realestate.database.module.data.search.Category;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import io.reactivex.functions.Function;

import java.util.ArrayList;

public final class LoadCategoriesFromRealm implements Function {
    public final SearchPresenter presenter;
    @Override
    public Object apply(Object obj) {
        SearchPresenter searchPresenter = presenter;
        RealmConfiguration realmConfiguration = (RealmConfiguration) obj;
        // The configuration argument is unused, because the realm comes from the search
        // repository.
        Realm realm = searchPresenter.searchRepository.openRealm();
        RealmResults results = realm.where(Category.class).sort("sortOrder", Sort.ASCENDING).findAll();
        // Objects are copied out before close, because managed Realm results cannot be read after
        // their realm is closed.
        ArrayList categories = new ArrayList(realm.copyFromRealm(results));
        realm.close();
        return categories;
    }
    public LoadCategoriesFromRealm(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
}
