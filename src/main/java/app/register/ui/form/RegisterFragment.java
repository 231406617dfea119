/*
 * Shows a registration form with email, password, repeated password, a rules checkbox and a
 * newsletter checkbox, and sends it through the API held by the injected register presenter.
 * showFormErrors hands a field map to the form presenter; once the form is reported valid through
 * onFormValid, the request is built and its consumers drive setLoading, the show*Error methods,
 * showSuccess or showError. A field in error gets an error background, and its drawable id is
 * stored in the view tag. One shared text watcher reads those tags and clears every error on any
 * edit. Injection in onAttach must come before onCreateView, which reads the presenter's rules URL
 * and the dialog factory.
 */
package app.register.ui.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.register.api.RegisterApi;
import app.register.presenter.ErrorConsumer;
import app.register.presenter.LoadingConsumer;
import app.register.presenter.RegisterPresenter;
import app.register.presenter.ResponseConsumer;
import app.register.presenter.view.RegisterView;
import app.account.registration.presenter.RegistrationFormPresenter;
import app.account.registration.view.RegistrationFormView;
import app.customtabs.CustomTabsLauncher;
import app.device.ApiLevelChecker;
import app.notify.dialog.DialogBuilderFactory;
import app.toolbar.ToolbarHelper;
import app.util.KeyboardHelper;
import app.util.SpanColorizer;
import app.debug.DebugSettings;
import app.di.component.RealEstateComponent;
import app.di.factories.AnalyticsHolder;
import app.di.factories.ClientConfig2;
import app.ui.retry.ErrorHandler;
import app.ui.base.BaseFragment;
import common.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ua.otodom.R;

/**
 * Acts both as the view of the register presenter, for loading, errors and success, and as the
 * view of the registration form presenter, for validation results.
 */
public class RegisterFragment extends BaseFragment implements RegisterView,RegistrationFormView {
    /**
     * Injected in onAttach. Its disposable, api, session and rulesUrl fields are read directly,
     * and onDestroy disposes its requests and clears its view.
     */
    public RegisterPresenter presenter;
    public ToolbarHelper toolbarHelper;
    public SpanColorizer spanColorizer;
    public KeyboardHelper keyboardHelper;
    public RegistrationFormPresenter formPresenter;
    public DialogBuilderFactory dialogBuilderFactory;
    public ErrorHandler errorHandler;

    public Button registerButton;
    public EditText emailEditText;
    public EditText passwordEditText;
    public EditText passwordRepeatEditText;
    public TextView passwordToggleText;
    public ImageView passwordToggleIcon;
    public View passwordView;
    public TextView repeatPasswordToggleText;
    public ImageView repeatPasswordToggleIcon;
    public View repeatPasswordView;
    public TextView emailAddressError;
    public TextView passwordError;
    public TextView passwordRepeatError;
    public CheckBox rulesCheckBox;
    public CheckBox newsletterCheckBox;
    public TextView termsTextView;
    /**
     * Built anew in each onCreateView and set to null in onDestroy.
     */
    public ProgressDialog progressDialog;
    /**
     * Created once in onCreate and attached to whichever edit texts the latest onCreateView
     * inflated.
     */
    public TextWatcher textWatcher;

    public boolean passwordVisible;
    public boolean repeatPasswordVisible;

    public androidx.appcompat.app.AlertDialog alertDialog;
    public CustomTabsLauncher customTabsLauncher;
    public String email;

    public RegisterFragment() {
        // The instance survives configuration changes, so the presenter and the typed
        // email are kept rather than rebuilt.
        setRetainInstance(true);
    }

    /**
     * Any exception from showing or hiding is swallowed and logged only in verbose debug mode. For
     * example, a call after onDestroy meets a null progressDialog, and the NullPointerException
     * ends here. Hiding is skipped while the host activity is finishing.
     */
    @Override public void setLoading(boolean active) {
        try {
            if (active) {
                progressDialog.show();
            } else if (!getHostActivity().isFinishing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            if (DebugSettings.getInstance().verbose) {
                Log.d("RegisterFragment", ex.getLocalizedMessage());
            }
        }
    }

    /**
     * Loading is turned off first so the error is not left behind the non-cancelable progress
     * dialog.
     */
    @Override
    public void showRepeatPasswordError(@NonNull String body) {
        setLoading(false);

        showFieldError(passwordRepeatEditText, passwordRepeatError, body);
    }
    /**
     * Marks both password fields and shows the same message under each.
     */
    @Override
    public void showDifferentPasswordError(@NonNull String body) {
        setLoading(false);

        showFieldError(passwordEditText, passwordError, body);
        showFieldError(passwordRepeatEditText, passwordRepeatError, body);
    }
    /**
     * The field map goes to the form presenter for validation; this fragment only receives the
     * outcome.
     */
    @Override
    public void showFormErrors(Map<String, Object> fieldMap) {
        formPresenter.validateRegistration(fieldMap);
    }

    /**
     * Reads the current form values and starts the register request. Surrounding spaces are
     * trimmed from the passwords as well as the email, so " abc " is sent as "abc".
     */
    @Override
    public void onFormValid() {
        RegisterPresenter registerPresenter = presenter;
        String emailValue = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String repeatPassword = passwordRepeatEditText.getText().toString().trim();
        boolean rulesAccepted = rulesCheckBox.isChecked();
        boolean newsletterAccepted = newsletterCheckBox.isChecked();
        // The presenter's own CompositeDisposable, which onDestroy disposes.
        io.reactivex.disposables.CompositeDisposable disposables = registerPresenter.disposable;
        RegisterApi registerApi = registerPresenter.api;
        // checkbox states are sent as "1" or an empty string
        String rules = rulesAccepted ? "1" : "";
        // Same mapping as the rules flag: checked gives "1", unchecked gives "".
        String newsletter = !newsletterAccepted ? "" : "1";
        // The request is added to the presenter's disposables so that the destroy step
        // can cancel it. Results are delivered on the main thread because the consumers update
        // views.
        disposables.add(registerApi.service.register(emailValue, password, repeatPassword, rules, newsletter)
                .doOnSubscribe(new LoadingConsumer(registerPresenter))
                .compose(registerPresenter.session.singleSchedulers)
                .subscribe(new ResponseConsumer(registerPresenter), new ErrorConsumer(registerPresenter)));
    }

    /**
     * Turns loading off, then marks only the first password field.
     */
    @Override
    public void showPasswordError(@NonNull String body) {
        setLoading(false);

        showFieldError(passwordEditText, passwordError, body);
    }

    /**
     * No field is marked because the field argument is null; the message goes into the error text
     * under the repeat field.
     */
    @Override public void showDefaultError(String body) {
        setLoading(false);

        showFieldError(null, passwordRepeatError, body);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Dependencies are taken in onAttach, before onCreate, because building the view already
        // needs the presenter's rules URL and the dialog factory.
        getRealEstateApplication().component.with(new AnalyticsHolder(this), new ClientConfig2(this)).inject(this);
    }

    /**
     * With the instance retained, this runs once per fragment, so the email read from the
     * arguments survives later view rebuilds.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The email is taken only when the argument exists and is not empty, so a missing or blank
        // value leaves the field as it was.
        if (getArguments() != null && AppUtils.isNotEmpty(
                getArguments().getString("register_fragment_email_bundle_key"))) {
            email = getArguments().getString("register_fragment_email_bundle_key");
        }
        // Any edit in any of the three fields hides all three error texts and resets any field
        // whose tag says it is in error.
        textWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                                    int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                emailAddressError.setVisibility(View.GONE);
                passwordError.setVisibility(View.GONE);
                passwordRepeatError.setVisibility(View.GONE);

                // The tag holds the drawable id last set by showFieldError or onCreateView.
                // Comparing it avoids resetting backgrounds that are already normal. The cast
                // relies on onCreateView setting the tag before the watcher is attached.
                if (((Integer) emailEditText.getTag())
                        == R.drawable.edit_text_error_selected) {
                    emailEditText.setBackgroundResource(
                            R.drawable.edit_text_background);
                    emailEditText.setTag(R.drawable.edit_text_background);
                }

                if (((Integer) passwordEditText.getTag())
                        == R.drawable.edit_text_error_selected) {
                    passwordEditText.setBackgroundResource(
                            R.drawable.edit_text_background);
                    passwordEditText.setTag(R.drawable.edit_text_background);
                }

                if (((Integer) passwordRepeatEditText.getTag())
                        == R.drawable.edit_text_error_selected) {
                    passwordRepeatEditText.setBackgroundResource(
                            R.drawable.edit_text_background);
                    passwordRepeatEditText.setTag(R.drawable.edit_text_background);
                }
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Builds the form view anew on each call. The presenter and dialogBuilderFactory must already
     * be injected.
     */
    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Non-cancelable and indeterminate, so the user cannot dismiss it while a request runs;
        // only setLoading(false) hides it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        // Needs the injected presenter for its rules URL and a host activity that is an
        // AppCompatActivity.
        customTabsLauncher = new CustomTabsLauncher((AppCompatActivity) getHostActivity(), presenter.rulesUrl);
        customTabsLauncher.launchCustomTab();
        androidx.appcompat.app.AlertDialog.Builder builder = dialogBuilderFactory.createDialog(getContext(),
                R.string.reset_password_success_body);
        builder.setTitle(R.string.account_created);
        // the success dialog is not cancelable
        builder.setCancelable(false);
        // The OK button's listener receives this fragment; with the dialog non-cancelable, it is
        // the only way out of the dialog.
        builder.setPositiveButton(R.string.ok, new PopBackStackClickListener(this));
        alertDialog = builder.create();
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        // Each field gets its normal background id as its tag before the watcher is attached, so
        // the watcher's Integer cast never sees a null tag.
        emailEditText.setTag(R.drawable.edit_text_background);
        emailEditText.addTextChangedListener(textWatcher);
        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        passwordEditText.setTag(R.drawable.edit_text_background);
        passwordEditText.addTextChangedListener(textWatcher);
        passwordRepeatEditText = (EditText) view.findViewById(
                R.id.password_repeat_edit_text);
        passwordRepeatEditText.setTag(R.drawable.edit_text_background);
        passwordRepeatEditText.addTextChangedListener(textWatcher);
        emailAddressError = (TextView) view.findViewById(R.id.email_address_error);
        passwordError = (TextView) view.findViewById(R.id.password_error);
        passwordRepeatError = (TextView) view.findViewById(R.id.password_repeat_error);
        registerButton = (Button) view.findViewById(R.id.registerButton);
        rulesCheckBox = (CheckBox) view.findViewById(R.id.rulesCheckBox);
        newsletterCheckBox = (CheckBox) view.findViewById(R.id.newsletterCheckBox);
        termsTextView = (TextView) view.findViewById(R.id.terms_textview);

        String termsAndConditions = getString(R.string.rules_agreement_key);
        String rules = getString(R.string.rules_agreement, termsAndConditions);
        SpannableString spannableString = new SpannableString(rules);
        // underline the rules key inside the agreement text
        int start = rules.indexOf(termsAndConditions);
        spannableString.setSpan(new UnderlineSpan(), start, termsAndConditions.length() + start, 0);
        termsTextView.setText(spannableString);
        passwordToggleText = view.findViewById(R.id.password_text);
        passwordToggleIcon = view.findViewById(R.id.password_icon);
        passwordView = view.findViewById(R.id.password_view);
        repeatPasswordToggleText = view.findViewById(R.id.repeat_password_text);
        repeatPasswordToggleIcon = view.findViewById(R.id.repeat_password_icon);
        repeatPasswordView = view.findViewById(R.id.repeat_password_view);

        // Each listener gets the fragment itself and calls back into it.
        registerButton.setOnClickListener(new SubmitWithRepeatClickListener(this));
        termsTextView.setOnClickListener(new RetryClickListener(this));
        passwordView.setOnClickListener(new ToggleRepeatPasswordClickListener(this));
        repeatPasswordView.setOnClickListener(new TogglePasswordClickListener(this));
        // This comes after every error view and tag is in place, because setText fires the watcher
        // that touches them all.
        if (AppUtils.isNotEmpty(email)) {
            emailEditText.setText(email);
        }
        return view;
    }

    /**
     * Removes listeners, then disposes the presenter's requests so an in-flight registration can
     * no longer call back, and detaches the view from the presenter. A disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    @Override public void onDestroy() {
        if (registerButton != null) {
            registerButton.setOnClickListener(null);
        }
        if (emailEditText != null) {
            emailEditText.removeTextChangedListener(textWatcher);
        }
        if (passwordEditText != null) {
            passwordEditText.removeTextChangedListener(textWatcher);
        }
        if (passwordRepeatEditText != null) {
            passwordRepeatEditText.removeTextChangedListener(textWatcher);
        }
        if (termsTextView != null) {
            termsTextView.setOnClickListener(null);
        }
        RegisterPresenter registerPresenter = presenter;
        registerPresenter.disposable.dispose();
        registerPresenter.view = null;
        progressDialog = null;
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every resume, so returning to the screen records another "registration_private" page
     * view and resets the toolbar title.
     */
    @Override public void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "pv");
        Ninja.trackView("registration_private", map);
        toolbarHelper.updateTitle((AppCompatActivity) getHostActivity(), "login");
    }

    @Override
    public void showToast(String message) {
        throw null;
    }

    /**
     * Clearing the fields fires the watcher, which hides any leftover errors. The dialog is shown
     * only if the activity is not finishing and it is not already showing, so repeated success
     * calls open a single dialog.
     */
    @Override
    public void showSuccess() {
        emailEditText.setText("");
        passwordEditText.setText("");
        passwordRepeatEditText.setText("");
        if (!getHostActivity().isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override public void showEmailError(@NonNull String body) {
        setLoading(false);

        showFieldError(emailEditText, emailAddressError, body);
    }

    /**
     * Background and tag are changed together; the text watcher relies on the tag matching the
     * background. A null field shows only the message.
     */
    public final void showFieldError(@Nullable EditText field, TextView error, String body) {
        if (field != null) {
            field.setBackgroundResource(R.drawable.edit_text_error_selected);
            field.setTag(R.drawable.edit_text_error_selected);
        }

        error.setText(body);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between visible and masked password input types in the text class.
     */
    public final void setPasswordVisible(@NonNull EditText inputField, boolean isVisible) {
        if (isVisible) {
            inputField.setInputType(
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            inputField.setInputType(
                    InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }

        // Puts the cursor after the last character. For example, with 8 characters it goes to
        // position 8.
        inputField.setSelection(inputField.getText().length());
    }

    /**
     * Error display is left entirely to the injected error handler, using the current context.
     */
    @Override public void showError(Throwable error) {
        errorHandler.showError(error, getContext());
    }
}
