package app.di.factories;

/**
 * The DI module of the Room locations database; RoomDatabaseProvider and DatabaseDaoProvider only
 * check that it is present.
 */
public final class LocationDatabaseModule {
}
