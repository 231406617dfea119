/*
 * Empty class; PreferencesProvider only null-checks an instance of it before creating a
 * ToolbarHelper.
 */
package app.di.factories;

public class ToolbarModule {
}
