/*
 * Marker type implemented by the settings screen; it declares no methods.
 */
package app.settings.listener;

public interface SettingsListener {
}
