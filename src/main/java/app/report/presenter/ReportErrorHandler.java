/*
 * Handles a failed report request. It clears the dialog's sending flag so Send works again, shows
 * the throwable's message in the problem label and takes focus off the text field. It reaches the
 * dialog by casting the presenter's view to ReportAdDialogFragment.
 */
package app.report.presenter;

import android.view.View;

import app.report.dialog.ReportAdDialogFragment;

import io.reactivex.functions.Consumer;

public final class ReportErrorHandler implements Consumer {
    public final ReportPresenter presenter;

    public ReportErrorHandler(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public void accept(Object obj) {
        ReportPresenter reportPresenter = this.presenter;
        String message = ((Throwable) obj).getMessage();
        ReportAdDialogFragment reportAdDialogFragment = (ReportAdDialogFragment) reportPresenter.view;
        reportAdDialogFragment.sending = false;
        // The message may be null if the throwable has none.
        reportAdDialogFragment.problemLabel.setVisibility(View.VISIBLE);
        reportAdDialogFragment.problemLabel.setText(message);
        reportAdDialogFragment.reasonInput.clearFocus();
    }
}
