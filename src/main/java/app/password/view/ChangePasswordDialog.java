/*
 * Dialog fragment that lets the user change the account password through a form of three validated
 * password fields. Save is wired to SubmitClickListener and Cancel to CancelClickListener.
 * Dependencies are set in onAttach, the presenter is built from them in onCreate, and the fields
 * exist only after onCreateDialog, so that lifecycle order must hold. The presenter, the listeners
 * and the consumers work through this fragment's public fields rather than through methods on it.
 */
package app.password.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvibex.verticals.realestate.views.InputTextEdit;

import androidx.appcompat.app.AlertDialog;

import common.util.AppUtils;
import app.di.component.RealEstateComponent;
import app.password.api.PasswordServiceWrapper;
import app.password.api.service.PasswordService;
import app.password.presenter.PasswordChangePresenter;
import app.password.presenter.contract.PasswordChangeContract;
import app.password.view.contract.PasswordChangeView;
import app.rx.SchedulerTransformers;
import app.ui.base2.RealEstateBaseFragment;
import app.ui.input.FormInputView;
import app.validation.FieldValidator;
import app.validation.ValidatorBase;
import app.device.ApiLevelChecker;

import retrofit2.Retrofit;

import ua.otodom.R;

public class ChangePasswordDialog  extends RealEstateBaseFragment implements PasswordChangeView {

    /**
     * Typed as the empty contract, so SubmitClickListener casts it to PasswordChangePresenter to
     * reach the service and the tracker.
     */
    public PasswordChangeContract presenter;

    public ValidatorBase validatorFactory;
    public ApiLevelChecker styleHelper;

    /**
     * SubmitClickListener reads these fields for the submitted values, and SuccessConsumer uses
     * them to show server errors. They are null until onCreateDialog runs.
     */
    public InputTextEdit currentPasswordField;
    public InputTextEdit newPasswordField;
    public InputTextEdit repeatPasswordField;
    /**
     * loadingView and container are the two views that showForm switches between.
     */
    public View loadingView;
    public View container;

    /**
     * Created once per fragment; DialogShowListener attaches it to the Save button each time the
     * dialog is shown.
     */
    public final View.OnClickListener submitListener = new SubmitClickListener(this);

    /**
     * Set in onAttach, which runs before onCreate, so the presenter is built with these already
     * filled.
     */
    public PasswordServiceWrapper passwordService;
    public SchedulerTransformers tracker;

    /**
     * Called by both consumers when a reply or an error arrives, and once while the dialog is
     * built.
     */
    public void showForm() {
        container.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dependencies are taken from the subcomponent of the application's component
        RealEstateComponent.ProfileComponentImpl subcomponent = getRealEstateApplication().component.getDaggerProfileComponent();
        // The tracker supplies maybeSchedulers, which SubmitClickListener composes onto the
        // request.
        tracker = subcomponent.this$0.schedulerTransformersProvider.get();
        Retrofit retrofit = subcomponent.this$0.retrofitProvider.get();
        // The service is created from the component's Retrofit instance here, not taken ready-made
        // from the component.
        passwordService = new PasswordServiceWrapper(retrofit.create(PasswordService.class));
        validatorFactory = new ValidatorBase();
        styleHelper = subcomponent.this$0.apiLevelCheckerProvider.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so passwordService and tracker are already set; the presenter keeps
        // this fragment as its view.
        presenter = new PasswordChangePresenter(passwordService, this, tracker);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        // The themed builder is used only where the API-level check passes; other devices get the
        // default dialog theme.
        if (styleHelper.isLollipopMr1OrLater()) {
            builder = new AlertDialog.Builder(requireActivity(), R.style.StyleDialog);
        } else {
            builder = new AlertDialog.Builder(requireActivity());
        }

        // Inflated with a null parent because the AlertDialog hosts the view.
        View view = requireActivity().getLayoutInflater().inflate(R.layout.layout_change_password, null);
        container = view.findViewById(R.id.layout_container);
        Context context = requireActivity();
        // The same number feeds both the message and the rule. For example, a value of 6 fills the
        // min-length message's placeholder with 6 and sets minLength to 6.
        int minLength = getResources().getInteger(R.integer.password_min_length);
        FieldValidator.Builder validatorBuilder = new FieldValidator.Builder();
        String requiredMessage = context.getString(R.string.validation_field_required);
        validatorBuilder.required = true;
        validatorBuilder.requiredMessage = requiredMessage;
        String minLengthMessage = String.format(context.getString(R.string.validation_min_length), Integer.valueOf(minLength));
        validatorBuilder.minLength = minLength;
        validatorBuilder.minMessage = minLengthMessage;
        // One validator is shared by all three fields, so changing its rules changes them all
        // together.
        FieldValidator baseValidator = validatorBuilder.build();
        // Each field gets the same kind of setup: a title, a hidden mark icon, the shared
        // validator and the password input type. Only the view id and the label differ.
        currentPasswordField = (InputTextEdit)view.findViewById(R.id.currentPassword);
        currentPasswordField.setTitle(getString(R.string.change_pass_password));
        currentPasswordField.setFieldTitle(getString(R.string.change_pass_password));
        currentPasswordField.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        currentPasswordField.setValidator(baseValidator);
        currentPasswordField.setInputType(InputTextEdit.InputType.PASSWORD);
        newPasswordField = (InputTextEdit)view.findViewById(R.id.firstPassword);
        newPasswordField.setTitle(getString(R.string.change_pass_new_password));
        newPasswordField.setFieldTitle(getString(R.string.change_pass_new_password));
        newPasswordField.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        newPasswordField.setValidator(baseValidator);
        newPasswordField.setInputType(InputTextEdit.InputType.PASSWORD);
        repeatPasswordField = (InputTextEdit)view.findViewById(R.id.secondPassword);
        repeatPasswordField.setTitle(getString(R.string.change_pass_repeat_new_password));
        repeatPasswordField.setFieldTitle(getString(R.string.change_pass_repeat_new_password));
        repeatPasswordField.setMarkIcon(FormInputView.MarkState.INVISIBLE);
        repeatPasswordField.setValidator(baseValidator);
        repeatPasswordField.setInputType(InputTextEdit.InputType.PASSWORD);
        loadingView = view.findViewById(R.id.layout_loading);
        TextView loadingTitle = (TextView) view.findViewById(R.id.text_loading);
        // The dialog opens with the form visible and the loading view hidden.
        showForm();
        builder.setView(view);
        String title = getString(R.string.change_the_password);
        builder.setTitle(title);
        // The positive button gets its listener once the dialog is shown
        builder.setPositiveButton(getString(R.string.save), null);
        builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));

        Dialog dialog = builder.create();
        // The listener needs the created dialog because its buttons can be looked up only after it
        // is shown.
        dialog.setOnShowListener(new DialogShowListener(this, dialog));
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Empty fields are skipped, so only fields that already hold text are validated again when
        // the fragment resumes.
        if (AppUtils.isNotEmpty(currentPasswordField.getView().getText())) {
            currentPasswordField.validate();
        }
        if (AppUtils.isNotEmpty(newPasswordField.getView().getText())) {
            newPasswordField.validate();
        }
        if (AppUtils.isNotEmpty(repeatPasswordField.getView().getText())) {
            repeatPasswordField.validate();
        }
    }
}
