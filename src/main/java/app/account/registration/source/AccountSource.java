/*
 * Marker interface with no methods; the confirmation handlers cast its implementation to
 * ConfirmEmailActivity.
 */
package app.account.registration.source;

public interface AccountSource {
}
