/*
 * Marker type the presenter uses to hold its dialog; it declares no methods.
 */
package app.gdpr.dialog;

public interface GdprView {
}
