package app.di.factories;

/**
 * Module for the recently-viewed repositories; declares no members, the drawer only checks that it is non-null.
 */
public class HistoryModule {
}
