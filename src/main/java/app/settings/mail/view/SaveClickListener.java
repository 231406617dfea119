/*
 * Positive-button handler of the plain dialog. It shows the spinner, encodes each checkbox as "1"
 * or "0", and posts them through the presenter's API delegate. The result then goes through
 * unwrapping, the view filter and the schedulers to ResponseConsumer or PresenterErrorConsumer.
 * The subscription joins the presenter's disposables, so the fragment's onDestroy cancels it.
 */
package app.settings.mail.view;

import android.view.View;

import app.settings.mail.presenter.MailNotificationsPresenter;
import app.settings.mail.presenter.PresenterErrorConsumer;
import app.settings.mail.presenter.ResponseConsumer;
import app.settings.mail.presenter.SaveResponseUnwrapper;
import app.settings.mail.presenter.ViewAttachedResponseFilterForSave;

public final class SaveClickListener implements View.OnClickListener {

    public final MailNotificationsDialogFragment fragment;

    public SaveClickListener(MailNotificationsDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Shown before the request so the boxes cannot be changed while the save runs; success or
        // an error later replaces this state.
        fragment.showLoading();
        String newsletterChecked = fragment.newsletterCheckBox.getBooleanValue() ? "1" : "0";
        String newAdsChecked = fragment.newAdsCheckBox.getBooleanValue() ? "1" : "0";
        // Negated test with branches swapped, giving the same mapping as the two lines above:
        // checked is "1".
        String notificationsChecked = !fragment.notificationsCheckBox.getBooleanValue() ? "0" : "1";

        MailNotificationsPresenter presenter = (MailNotificationsPresenter) this.fragment.presenter;
        // The argument order matches saveSettings(newsletter, notifications, alarms), so the
        // listing-alerts box fills the alarms field. For example, newsletter on, alerts off and
        // notifications on post newsletter=1, notifications=1, alarms=0.
        presenter.disposables.add(presenter.api.delegate.saveSettings(newsletterChecked, notificationsChecked, newAdsChecked)
            .map(SaveResponseUnwrapper.instance)
            .filter(new ViewAttachedResponseFilterForSave(presenter))
            .compose(presenter.schedulers.maybeSchedulers)
            .subscribe(new ResponseConsumer(presenter), new PresenterErrorConsumer(presenter)));
    }
}
