/*
 * Empty module type; PreferencesFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleM2 {
}
