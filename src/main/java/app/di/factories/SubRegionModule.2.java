package app.di.factories;

/**
 * Empty module; ListProvider only null-checks it.
 */
public class SubRegionModule {
}
