/*
 * Wraps a RealmConfigManager, from which SearchSortLoader fetches Realm configurations by name.
 */
package app.startup.provider;

import g.c.a.a.app.realm.RealmConfigManager;

public class DbProviderHolder {

    public final RealmConfigManager provider;

    public DbProviderHolder(RealmConfigManager provider) {
        this.provider = provider;
    }
}
