/*
 * Opens the Room database for locations, stored in a file named locations-room.db under the
 * application context. Each get() call builds a new database object.
 */
package app.di.factories;

import android.content.Context;

import com.belvibex.verticals.realestate.database.v2.room.RealStateLocationRoomDatabase;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import java.util.Objects;

import javax.inject.Provider;

public final class RoomDatabaseProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final LocationDatabaseModule module;

    public RoomDatabaseProvider(LocationDatabaseModule locationDatabaseModule, Provider<Context> provider) {
        this.module = locationDatabaseModule;
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        LocationDatabaseModule locationDatabaseModule = this.module;
        Context context = this.contextProvider.get();
        Objects.requireNonNull(locationDatabaseModule);
        RoomDatabase.Builder<RealStateLocationRoomDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), RealStateLocationRoomDatabase.class,
                "locations-room.db");
        // Allows DAO queries on the main thread; without this, Room throws when they are run
        // there.
        builder.allowMainThreadQueries();
        // Schema version 1 is dropped and recreated instead of migrated.
        builder.fallbackToDestructiveMigrationFrom(1);
        // Upgrades from any version other than 1 still need a migration; if one is missing, Room
        // fails when the database is opened.
        return builder.build();
    }
}
