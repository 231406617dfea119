package app.di.factories;

/**
 * No members; the locations Room database factories take it as their module.
 */
public class LocationDatabaseModule {}
