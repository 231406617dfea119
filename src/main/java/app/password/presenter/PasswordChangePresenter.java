/*
 * Holds the state the password-change flow shares: the service wrapper, the dialog as view and the
 * scheduler transformers. It has no methods, so SubmitClickListener and the consumers read these
 * public fields directly.
 */
package app.password.presenter;

import app.password.api.PasswordServiceWrapper;
import app.password.presenter.contract.PasswordChangeContract;
import app.password.view.ChangePasswordDialog;
import app.password.view.contract.PasswordChangeView;
import app.rx.SchedulerTransformers;

public class PasswordChangePresenter implements PasswordChangeContract {

    public PasswordServiceWrapper service;
    /**
     * ResultPresentPredicate passes replies only while this is non-null, and both consumers cast
     * it to ChangePasswordDialog.
     */
    public PasswordChangeView view;

    public SchedulerTransformers tracker;

    public PasswordChangePresenter(PasswordServiceWrapper service, ChangePasswordDialog view, SchedulerTransformers tracker) {
        this.service = service;
        this.view = view;
        this.tracker = tracker;
    }


}
