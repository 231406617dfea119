/*
 * Empty module class that DeviceInfoFactory holds and only checks for null.
 */
package app.di.factories;

public class DeviceModule {
}
