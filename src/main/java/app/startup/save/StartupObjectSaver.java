/*
 * Stores the startup object from the startup request in the "startup_db" Realm and returns TRUE.
 * The Realm is opened, written in one transaction and closed within a single apply call, on
 * whatever thread runs it.
 */
package app.startup.save;

import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import io.realm.Realm;

import io.reactivex.functions.Function;

public final class StartupObjectSaver implements Function
{
    public final StartupPresenter presenter;

    @Override
    public final Object apply(final Object o) {
        final StartupObject startupObject = (StartupObject)o;
        // The configuration is looked up by name through the presenter's RealmConfigManager on
        // each call.
        final Realm instance = Realm.getInstance(this.presenter.realmConfigManager.configFor("startup_db"));
        instance.beginTransaction();
        // With a fixed id of 1, copyToRealmOrUpdate overwrites the one stored object each time
        // instead of adding another.
        startupObject.setId(1);
        instance.copyToRealmOrUpdate(startupObject);
        instance.commitTransaction();
        instance.close();
        return Boolean.TRUE;
    }

    public StartupObjectSaver(final StartupPresenter presenter) {
        this.presenter = presenter;
    }
}
