/*
 * Dialog that lets the user switch three e-mail settings: newsletter, listing alerts and message
 * notifications. The lifecycle order matters. onAttach pulls the API, error handler, API-level
 * checker and schedulers from the application component, and onCreate builds the presenter from
 * them. onCreateDialog inflates the checkboxes, and onActivityCreated shows the spinner and starts
 * the load. The presenter answers through showDefinition or showError, SaveClickListener posts the
 * boxes, and showResponse reports the result to the static router and closes the dialog.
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

public class MailNotificationsDialogFragment extends RealEstateBaseFragment implements MailNotificationsView {

    /**
     * Static, so every instance shares it. While it is null, isViewActive returns false and all
     * presenter callbacks are skipped; showResponse casts it to SettingsFragment.
     */
    public static SettingsListener router;

    /**
     * Holds the checkboxes and takes turns with loadingView while a request runs.
     */
    public View container;

    public InputCheckbox newsletterCheckBox;

    public InputCheckbox newAdsCheckBox;

    public InputCheckbox notificationsCheckBox;

    public View loadingView;

    public TextView loadingText;

    /**
     * Last values from showDefinition. They start false, and onCreateDialog copies them into newly
     * inflated boxes.
     */
    public boolean newsletterChecked;
    public boolean alarmsChecked;
    public boolean notificationsChecked;

    /**
     * Typed as the marker interface, so every use casts it to MailNotificationsPresenter.
     */
    public Presenter presenter;

    public MailNotificationsApiWrapper api;

    public ErrorHandler errorHandler;

    public ApiLevelChecker themeHelper;

    public SchedulerTransformers schedulers;

    public MailNotificationsDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Created with the instance and attached to the positive button by SaveShowListener once the
     * dialog is shown.
     */
    public final View.OnClickListener saveClickListener = new SaveClickListener(this);

    @Override
    public void showDefinition(MailNotificationsDefinitionResponse definition) {
        // Stored in fields as well as in the boxes, so a dialog rebuilt by onCreateDialog shows
        // the loaded values rather than all false.
        this.newsletterChecked = definition.isNewsletter();
        this.alarmsChecked = definition.isAlarms();
        this.notificationsChecked = definition.isNotifications();

        newsletterCheckBox.setBooleanValue(newsletterChecked);
        newAdsCheckBox.setBooleanValue(alarmsChecked);
        notificationsCheckBox.setBooleanValue(notificationsChecked);

        // Reverses showLoading once the boxes hold the server values.
        container.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Uses INVISIBLE rather than GONE so the content keeps its space while the spinner shows. The
     * views must already exist from onCreateDialog; the save listener also calls this.
     */
    public void showLoading() {
        container.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.loading));
    }

    @Override
    public void showError(Throwable t) {
        // Display is left to the injected handler, which gets the current context; the dialog
        // stays open in loading state.
        errorHandler.showError(t, getContext());
    }

    @Override
    public boolean isViewActive() {
        // Gate checked by every consumer. A paused fragment, a detached fragment or a null router
        // causes results to be dropped.
        return isAdded() && isResumed() && router != null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog has inflated the views, so the spinner is visible before the
        // request starts.
        showLoading();

        ((MailNotificationsPresenter) presenter).loadDefinition();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every dependency comes from providers on the application component. onCreate and
        // onCreateDialog read these fields, so this method must run first, which the fragment
        // lifecycle ensures.
        RealEstateComponent.ReportsAdapterProvider reportsAdapterProvider =
            (RealEstateComponent.ReportsAdapterProvider) getRealEstateApplication().component.getReportsAdapterProvider();
        this.api = reportsAdapterProvider.get();
        this.errorHandler = reportsAdapterProvider.this$0.errorHandlerProvider.get();
        this.themeHelper = reportsAdapterProvider.this$0.apiLevelCheckerProvider.get();
        this.schedulers = reportsAdapterProvider.this$0.schedulerTransformersProvider.get();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The api and schedulers fields are already set by onAttach. Each fragment gets its own
        // CompositeDisposable, which collects the load and save subscriptions.
        MailNotificationsPresenter mailNotificationsPresenter =
            new MailNotificationsPresenter(api, this, schedulers, new io.reactivex.disposables.CompositeDisposable());
        presenter = mailNotificationsPresenter;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder;
        // On Android 5.1 and later the dialog uses the StyleDialog theme; older versions use the
        // default theme.
        if (themeHelper.isLollipopMr1OrLater()) {
            builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity(), R.style.StyleDialog);
        } else {
            builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
        }
        // Inflated without a parent because setView places it inside the AlertDialog's own
        // container.
        View contentView = requireActivity().getLayoutInflater().inflate(R.layout.layout_mail_notifications, null);
        container = contentView.findViewById(R.id.layout_container);

        newsletterCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_newsletterCheckBox);
        newAdsCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_newadsCheckBox);
        notificationsCheckBox = (InputCheckbox) contentView.findViewById(R.id.input_notificationsCheckBox);

        newsletterCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        newAdsCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        notificationsCheckBox.setMarkIcon(FormInputView.MarkState.INVISIBLE);

        newsletterCheckBox.setTitle(getString(R.string.email_notifications_receive_newsletter));
        newAdsCheckBox.setTitle(getString(R.string.email_notifications_receive_email_alerts_about_listings));
        notificationsCheckBox.setTitle(getString(R.string.email_notifications_receive_email_notifications_of_messages));

        // Restores values from an earlier showDefinition; on first creation all three are false.
        newsletterCheckBox.setBooleanValue(newsletterChecked);
        newAdsCheckBox.setBooleanValue(alarmsChecked);
        notificationsCheckBox.setBooleanValue(notificationsChecked);

        loadingView = contentView.findViewById(R.id.layout_loading);
        loadingText = (TextView) contentView.findViewById(R.id.text_loading);

        // Starts in content mode, and onActivityCreated switches to loading right after.
        container.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);

        builder.setView(contentView);
        builder.setTitle(getString(R.string.settings_change_mail_notifications));
        // Passing a null listener lets SaveShowListener install the real handler later, so a click
        // does not dismiss the dialog automatically.
        builder.setPositiveButton(getString(R.string.change), null);
        // Cancel goes through DismissClickListener, which checks the fragment state before
        // dismissing.
        builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));

        final Dialog dialog = builder.create();

        dialog.setOnShowListener(new SaveShowListener(this));

        return dialog;
    }

    @Override
    public void onDestroy() {
        // Disposing cancels a running load or save so no callback reaches this fragment
        // afterwards. Subscriptions added to an already disposed CompositeDisposable are disposed
        // at once.
        super.onDestroy();
        ((MailNotificationsPresenter) this.presenter).disposables.dispose();
    }


    @Override
    public void showResponse(BaseResponse response) {
        // Either outcome is shown as the activity title through the router, and the dialog closes
        // in both cases. For example, isSucceeded false shows error_default and still dismisses.
        if (response.isSucceeded()) {
            ((SettingsFragment) router).showActivityTitle(getString(R.string.changes_saved));
        } else {
            ((SettingsFragment) router).showActivityTitle(getString(R.string.error_default));
        }

        MailNotificationsDialogFragment.this.dismiss();
    }


}
