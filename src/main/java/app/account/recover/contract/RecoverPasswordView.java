/*
 * Marker interface for the password recovery view; it declares no methods, so callers cast it to
 * RecoverPasswordFragment.
 */
package app.account.recover.contract;

public interface RecoverPasswordView {

}
