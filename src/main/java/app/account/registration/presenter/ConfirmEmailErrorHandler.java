/*
 * Rx error consumer for e-mail confirmation: it clears the session, stops the loading state, shows
 * the error through the activity's errorHandler and tells the activity the confirmation failed, in
 * that order.
 */
package app.account.registration.presenter;

import com.belvibex.verticals.realestate.account.confirm.view.ConfirmEmailActivity;

public final class ConfirmEmailErrorHandler implements io.reactivex.functions.Consumer {
    public final ConfirmEmailDependencies dependencies;

    public ConfirmEmailErrorHandler(ConfirmEmailDependencies confirmEmailDependencies) {
        this.dependencies = confirmEmailDependencies;
    }

    @Override
    public final void accept(Object obj) {
        ConfirmEmailDependencies dependencies = this.dependencies;
        Throwable error = (Throwable) obj;
        // Clearing first means the activity's failure handling already sees a cleared session.
        dependencies.accountTracker.clear();
        ((ConfirmEmailActivity) dependencies.accountSource).setLoading(false);
        ConfirmEmailActivity activity = (ConfirmEmailActivity) dependencies.accountSource;
        activity.errorHandler.showError(error, activity);
        activity.onConfirmationFailed();
    }
}
