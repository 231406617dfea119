/*
 * Declares no members; the presenter holds the dialog under this type and the consumers cast it
 * back.
 */
package app.password.view.contract;

public interface PasswordChangeView {
}
