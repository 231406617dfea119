package app.di.factories;

/**
 * Module for the drawer's dependencies; declares no members, the drawer only checks that it is non-null.
 */
public class DrawerDependenciesModule {
}
