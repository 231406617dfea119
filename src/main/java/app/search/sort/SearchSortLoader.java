/*
 * Callable that reads the sort options stored with the startup record in the "startup_db" Realm
 * and returns them as a detached ArrayList, so the result can be used after the Realm is closed.
 */
package app.search.sort;

import com.belvibex.verticals.realestate.database.module.data.StartupObject;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.startup.provider.DbProviderHolder;

public final class SearchSortLoader implements Callable {
    public final DbProviderHolder provider;

    public SearchSortLoader(DbProviderHolder provider) {
        this.provider = provider;
    }

    @Override
    public Object call() {

        Realm realm = Realm.getInstance(provider.provider.getConfiguration("startup_db"));

        StartupObject startup = realm.where(StartupObject.class).findFirst();
        // findFirst gives null without a startup record, making this line throw; the copy stays
        // usable after close.
        List<SearchSortObject> searchSortObjects = new ArrayList<>(realm.copyFromRealm(startup.getSearchSortList()));

        realm.close();

        return searchSortObjects;
    }
}
