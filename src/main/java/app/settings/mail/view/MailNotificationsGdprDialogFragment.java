/*
 * GDPR variant of the mail settings dialog, with a fourth checkbox for third-party newsletters. It
 * follows the same lifecycle: onAttach fetches dependencies, including AppConfig, and onCreate
 * builds the presenter. onCreateDialog inflates the GDPR layout, and onActivityCreated starts the
 * load. The third-party box is hidden unless debug is enabled in AppConfig, yet
 * SaveGdprClickListener always sends its value through saveSettingsWithThirdParty. Results return
 * through showDefinition, showError and showResponse, each gated by isViewActive.
 */
package app.settings.mail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;
import com.belvibex.verticals.realestate.views.InputCheckbox;

import app.device.ApiLevelChecker;
import app.di.component.RealEstateComponent;
import app.ui.retry.ErrorHandler;
import app.model.search.AppConfig;
import app.rx.SchedulerTransformers;
import app.settings.listener.SettingsListener;
import app.settings.mail.data.MailNotificationsApiWrapper;
import app.settings.mail.presenter.MailNotificationsPresenter;
import app.settings.mail.presenter.contract.Presenter;
import app.settings.mail.view.contract.MailNotificationsView;
import app.settings.view.SettingsFragment;
import app.ui.base2.RealEstateBaseFragment;
import app.ui.input.FormInputView;

import ua.otodom.R;

public class MailNotificationsGdprDialogFragment extends RealEstateBaseFragment implements MailNotificationsView {

    /**
     * Static and shared by every instance. A null router makes isViewActive false, which silences
     * all presenter callbacks, and showResponse casts the router to SettingsFragment.
     */
    public static SettingsListener router;

    /**
     * Holds the checkboxes and takes turns with loadingView during requests.
     */
    public View container;

    public InputCheckbox newsletterCheckBox;

    public InputCheckbox newAdsCheckBox;

    public InputCheckbox notificationsCheckBox;

    /**
     * Present in the layout even when hidden, so its value is always read on save.
     */
    public InputCheckbox thirdPartyCheckBox;

    public View loadingView;

    public TextView loadingText;

    /**
     * Values from the last showDefinition. They default to false and are reapplied each time
     * onCreateDialog inflates new boxes.
     */
    public boolean newsletterChecked;
    public boolean alarmsChecked;
    public boolean notificationsChecked;
    /**
     * Taken from isNewsletterThirdparty; it keeps the server value even while the box is hidden.
     */
    public boolean thirdPartyChecked;

    /**
     * Held through the marker interface and cast to MailNotificationsPresenter at each use.
     */
    public Presenter presenter;

    public MailNotificationsApiWrapper api;

    public ErrorHandler errorHandler;

    public ApiLevelChecker themeHelper;

    public SchedulerTransformers schedulers;

    /**
     * Read only in onCreateDialog to decide whether the third-party box is shown.
     */
    public AppConfig appConfig;

    public MailNotificationsGdprDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Attached to the positive button by GdprShowListener after the dialog appears.
     */
    public final View.OnClickListener saveClickListener = new SaveGdprClickListener(this);

    @Override
    public void showDefinition(MailNotificationsDefinitionResponse definition) {
        // Kept in fields as well as in the boxes so a rebuilt dialog keeps the loaded state.
        this.newsletterChecked = definition.isNewsletter();
        this.alarmsChecked = definition.isAlarms();
        this.notificationsChecked = definition.isNotifications();
        this.thirdPartyChecked = definition.isNewsletterThirdparty();

        newsletterCheckBox.setBooleanValue(newsletterChecked);
        newAdsCheckBox.setBooleanValue(alarmsChecked);
        notificationsCheckBox.setBooleanValue(notificationsChecked);
        thirdPartyCheckBox.setBooleanValue(thirdPartyChecked);

        // Returns from the loading state started in onActivityCreated.
        container.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * INVISIBLE keeps the content's space while the spinner shows. It needs the views inflated by
     * onCreateDialog and is also called when saving.
     */
    public void showLoading() {
        container.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.loading));
    }

    @Override
    public void showError(Throwable t) {
        // Hands the error and the current context to the injected handler; the loading view stays
        // up.
        errorHandler.showError(t, getContext());
    }

    @Override
    public boolean isViewActive() {
        // Checked by each consumer before it touches the view. A fragment that is not both added
        // and resumed, or a null router, drops the result.
        return isAdded() && isResumed() && router != null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views already exist here, so the spinner can replace the content before the GET is
        // started.
        showLoading();

        ((MailNotificationsPresenter) presenter).loadDefinition();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dependencies come from the application component's providers. onCreate and
        // onCreateDialog depend on them, and the fragment lifecycle calls onAttach first.
        RealEstateComponent.ReportsAdapterProvider reportsAdapterProvider =
            (RealEstateComponent.ReportsAdapterProvider) getRealEstateApplication().component.getReportsAdapterProvider();
        this.api = reportsAdapterProvider.get();
        this.errorHandler = reportsAdapterProvider.this$0.errorHandlerProvider.get();
        this.themeHelper = reportsAdapterProvider.this$0.apiLevelCheckerProvider.get();
        this.schedulers = reportsAdapterProvider.this$0.schedulerTransformersProvider.get();
        // Needed before onCreateDialog, which reads debugEnabled from it.
        this.appConfig = reportsAdapterProvider.this$0.appConfigProvider.get();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses api and schedulers set in onAttach; the new CompositeDisposable also receives the
        // save subscriptions.
        MailNotificationsPresenter mailNotificationsPresenter =
            new MailNotificationsPresenter(api, this, schedulers, new io.reactivex.disposables.CompositeDisposable());
        presenter = mailNotificationsPresenter;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder;
        // Android 5.1 and later get the StyleDialog theme; earlier versions use the default
        // builder.
        if (themeHelper.isLollipopMr1OrLater()) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.StyleDialog);
        } else {
            builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        }
        // Inflated with no parent; setView later puts it inside the dialog.
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.layout_mail_notifications_gdpr, null);
        container = contentView.findViewById(R.id.layout_container);

        newsletterCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_newsletterCheckBox);
        newAdsCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_newadsCheckBox);
        notificationsCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_notificationsCheckBox);
        thirdPartyCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_newsletterThirdparty);

        newsletterCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        newAdsCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        notificationsCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);

        // Hidden unless debug is enabled. GONE removes its space, but the box still holds the
        // loaded value and that value is still posted on save.
        if (!appConfig.debugEnabled) {
            thirdPartyCheckBox.setVisibility(View.GONE);
        }

        thirdPartyCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);

        newsletterCheckBox.setTitle(getString(R.string.email_notifications_receive_newsletter));
        newAdsCheckBox.setTitle(getString(R.string.email_notifications_receive_email_alerts_about_listings));
        notificationsCheckBox.setTitle(getString(R.string.email_notifications_receive_email_notifications_of_messages));

        thirdPartyCheckBox.setTitle(getString(R.string.email_notifications_receive_newsletter_thirdparty));

        // Reapplies earlier loaded values; all four are false on first creation.
        newsletterCheckBox.setBooleanValue(newsletterChecked);
        newAdsCheckBox.setBooleanValue(alarmsChecked);
        notificationsCheckBox.setBooleanValue(notificationsChecked);
        thirdPartyCheckBox.setBooleanValue(thirdPartyChecked);

        loadingView = contentView.findViewById(R.id.layout_loading);
        loadingText = (TextView) contentView.findViewById(R.id.text_loading);

        // Content mode at first, and onActivityCreated switches to loading right after.
        container.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        builder.setView(contentView);
        builder.setTitle(getString(R.string.settings_change_mail_notifications));
        // A null listener here lets GdprShowListener attach SaveGdprClickListener after show, so a
        // click does not close the dialog.
        builder.setPositiveButton(getString(R.string.change), null);
        // Cancel dismisses through GdprDismissClickListener with no state check.
        builder.setNegativeButton(getString(R.string.cancel), new GdprDismissClickListener(this));

        final Dialog dialog = builder.create();

        dialog.setOnShowListener(new GdprShowListener(this));

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Cancels any load or save still running so their callbacks do not reach a destroyed
        // fragment.
        super.onDestroy();
        ((MailNotificationsPresenter) this.presenter).disposables.dispose();
    }

    @Override
    public void showResponse(BaseResponse response) {
        // Reports changes_saved or error_default through the router as the activity title, then
        // dismisses the dialog in both cases.
        if (response.isSucceeded()) {
            ((SettingsFragment) router).showActivityTitle(getString(R.string.changes_saved));
        } else {
            ((SettingsFragment) router).showActivityTitle(getString(R.string.error_default));
        }

        MailNotificationsGdprDialogFragment.this.dismiss();
    }


}
