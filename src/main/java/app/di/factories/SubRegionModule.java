package app.di.factories;

/**
 * No members, so any class can implement it and nothing needs supplying.
 * Empty module; ListProvider only null-checks it.
 */
public class SubRegionModule {}
