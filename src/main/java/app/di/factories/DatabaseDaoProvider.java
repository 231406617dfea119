/*
 * Obtains the LocationDao from the Room location database handed in by another provider, asking
 * the database for it on each call instead of keeping one here.
 */
package app.di.factories;

import com.belvibex.verticals.realestate.database.v2.room.RealStateLocationRoomDatabase;

import app.location.dao.LocationDao;

import java.util.Objects;

import javax.inject.Provider;

public final class DatabaseDaoProvider implements Provider {
    public final Provider<RealStateLocationRoomDatabase> databaseProvider;
    public final LocationDatabaseModule module;

    public DatabaseDaoProvider(LocationDatabaseModule locationDatabaseModule, Provider<RealStateLocationRoomDatabase> provider) {
        this.module = locationDatabaseModule;
        this.databaseProvider = provider;
    }

    @Override
    public Object get() {
        LocationDatabaseModule locationDatabaseModule = this.module;
        RealStateLocationRoomDatabase realStateLocationRoomDatabase = this.databaseProvider.get();
        // The module is checked only after the database provider has run, so the database is
        // created even when the module is null.
        Objects.requireNonNull(locationDatabaseModule);
        LocationDao locationDao = realStateLocationRoomDatabase.locationDao();
        // A null DAO is reported here, at provision time, instead of at the later point of use.
        Objects.requireNonNull(locationDao, "Cannot return null from a non-@Nullable @Provides method");
        return locationDao;
    }
}
