package app.di.factories;

/**
 * No members; SearchResultsFactory takes it as its module.
 */
public class LocationsRepositoryModule {}
