/*
 * Wraps a ConfirmEmailView in a final public field named tracker.
 */
package app.di.factories;

import app.confirm.contract.ConfirmEmailView;

public class TrackerHolder {
    public final ConfirmEmailView tracker;

    public TrackerHolder(ConfirmEmailView confirmEmailView) {
        this.tracker = confirmEmailView;
    }
}
