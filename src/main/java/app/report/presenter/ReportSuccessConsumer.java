/*
 * Completes a successful report. It clears the sending flag, hides the problem label, shows the
 * server's message in a short snackbar anchored to the host activity's app bar, and dismisses the
 * dialog.
 */
package app.report.presenter;

import android.view.View;

import app.report.dialog.ReportAdDialogFragment;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.advert.report.model.data.ReportAbuseResponse;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.functions.Consumer;

public final class ReportSuccessConsumer implements Consumer {
    public final ReportPresenter presenter;

    public ReportSuccessConsumer(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public void accept(Object obj) {
        ReportPresenter reportPresenter = this.presenter;
        ReportAbuseResponse reportAbuseResponse = (ReportAbuseResponse) obj;
        ReportAdDialogFragment reportAdDialogFragment = (ReportAdDialogFragment) reportPresenter.view;
        reportAdDialogFragment.sending = false;
        // INVISIBLE, so the label keeps its layout space.
        reportAdDialogFragment.problemLabel.setVisibility(View.INVISIBLE);
        // The dialog must be hosted by RealEstateAdActivity; any other host fails this cast.
        Snackbar.make(((RealEstateAdActivity) reportAdDialogFragment.requireActivity()).appBarLayout, reportAbuseResponse.message, Snackbar.LENGTH_SHORT).show();
        reportAdDialogFragment.dismiss();
    }
}
