/*
 * Holds the Realm configuration manager for parameters; construction only stores it, after
 * optionally logging the new instance.
 */
package app.parameters.repository;

import android.util.Log;

import g.c.a.a.app.realm.RealmConfigManager;

import app.debug.DebugSettings;

public class ParametersRepository {

    public RealmConfigManager storage;

    public ParametersRepository(RealmConfigManager storage) {
        DebugSettings config = DebugSettings.getInstance();
        // In verbose debug mode, logs this instance's toString under the "Dagger" tag before the
        // field is set.
        if (config.verbose) {
            StringBuilder logString = new StringBuilder("ParametersRepository:");
            logString.append(this.toString());
            Log.d("Dagger", logString.toString());
        }
        this.storage = storage;
    }

}
