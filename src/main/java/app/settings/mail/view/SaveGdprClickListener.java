/*
 * Positive-button handler of the GDPR dialog. It shows the spinner, turns four checkboxes into
 * "1"/"0" strings and posts them with saveSettingsWithThirdParty. ResponseUnwrapper and
 * ViewAttachedResponseFilter then route the result to ResponseConsumer or PresenterErrorConsumer.
 * The subscription is added to the presenter's disposables so onDestroy cancels it.
 */
package app.settings.mail.view;

import android.view.View;

import app.settings.mail.presenter.MailNotificationsPresenter;
import app.settings.mail.presenter.PresenterErrorConsumer;
import app.settings.mail.presenter.ResponseConsumer;
import app.settings.mail.presenter.ResponseUnwrapper;
import app.settings.mail.presenter.ViewAttachedResponseFilter;

public final class SaveGdprClickListener implements View.OnClickListener {

    public final MailNotificationsGdprDialogFragment fragment;

    public SaveGdprClickListener(MailNotificationsGdprDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showLoading();
        String newsletterChecked = fragment.newsletterCheckBox.getBooleanValue() ? "1" : "0";
        String newAdsChecked = fragment.newAdsCheckBox.getBooleanValue() ? "1" : "0";
        String notificationsChecked = fragment.notificationsCheckBox.getBooleanValue() ? "1" : "0";
        // The third-party value is read even when the box is hidden, so the loaded server value is
        // sent back unchanged.
        String newsletterThirdPartyChecked = !fragment.thirdPartyCheckBox.getBooleanValue() ? "0" : "1";

        MailNotificationsPresenter presenter = (MailNotificationsPresenter) this.fragment.presenter;
        // Alerts map to the alarms field and third-party to newsletter_thirdparty. For example,
        // all boxes on except third-party posts 1, 1, 1 and newsletter_thirdparty=0.
        presenter.disposables.add(presenter.api.delegate.saveSettingsWithThirdParty(newsletterChecked, notificationsChecked, newAdsChecked, newsletterThirdPartyChecked)
            .map(ResponseUnwrapper.instance)
            .filter(new ViewAttachedResponseFilter(presenter))
            .compose(presenter.schedulers.maybeSchedulers)
            .subscribe(new ResponseConsumer(presenter), new PresenterErrorConsumer(presenter)));
    }
}
