package app.di.factories;

import android.content.Context;

import com.belvibex.verticals.realestate.database.v2.room.RealStateLocationRoomDatabase;

import java.util.HashSet;
import java.util.Objects;

import javax.inject.Provider;

/**
 * Builds a new location Room database named "locations-room.db" on each get(); callers needing one
 * instance must scope it.
 */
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
        // The application context is used so the database does not hold on to an activity context.
        f.v.f_2.a builder = f.u.a.i(context.getApplicationContext(), RealStateLocationRoomDatabase.class,
                "locations-room.db");
        builder.h = true;
        // registers schema version 1 in the builder's version set
        int[] versions = new int[1];
        int i = 0;
        versions[0] = 1;
        // The set is created lazily, keeping any versions already registered on this builder.
        if (builder.l == null) {
            builder.l = new HashSet<>(1);
        }
        // Runs once for the single entry; adding to a HashSet ignores a duplicate version.
        for (; i < 1; i++) {
            int version = versions[i];
            builder.l.add(version);
        }
        // The builder result is cast; a builder of another database class would fail here.
        return (RealStateLocationRoomDatabase) builder.b();
    }
}
