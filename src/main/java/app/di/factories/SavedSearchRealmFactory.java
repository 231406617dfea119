/*
 * Creates a SavedSearchRealmProvider around the RealmConfigManager from its provider, one per
 * get(). The module is null-checked after the manager is fetched; RealmConfigFactory builds
 * managers of that type.
 */
package app.di.factories;

import g.c.a.a.app.realm.RealmConfigManager;
import app.savedsearch.storage.SavedSearchRealmProvider;

import java.util.Objects;

import javax.inject.Provider;

public final class SavedSearchRealmFactory implements Provider {

    public final SavedSearchModule module;
    public final Provider<RealmConfigManager> realmConfig;

    public SavedSearchRealmFactory(SavedSearchModule module, Provider<RealmConfigManager> realmConfig) {
        this.module = module;
        this.realmConfig = realmConfig;
    }

    @Override
    public Object get() {
        SavedSearchModule module = this.module;
        RealmConfigManager manager = realmConfig.get();
        Objects.requireNonNull(module);
        return new SavedSearchRealmProvider(manager);
    }

}
