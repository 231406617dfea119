package app.parameters.repository;

import android.util.Log;

import g.c.a.a.app.realm.RealmConfigManager;

import config.AppConfig;

public class ParametersRepository {

    public RealmConfigManager storage;

    /**
     * When logging is enabled, logs this instance under the "Dagger" tag, which shows when the
     * graph creates the repository.
     */
    public ParametersRepository(RealmConfigManager storage) {
        AppConfig config = AppConfig.getInstance();
        if (config.loggingEnabled) {
            StringBuilder logString = new StringBuilder("ParametersRepository:");
            logString.append(this.toString());
            Log.d("Dagger", logString.toString());
        }
        this.storage = storage;
    }

}
