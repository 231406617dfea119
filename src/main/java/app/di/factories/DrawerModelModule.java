package app.di.factories;

/**
 * Module for the drawer's menu model; declares no members, the drawer only checks that it is non-null.
 */
public class DrawerModelModule {
}
