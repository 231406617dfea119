/*
 * Shows a one-password registration form with email, password and a third-party consent checkbox.
 * The consent's visibility and effect depend on appConfig.locationLevels. The terms text is
 * rendered as HTML with links to the presenter's rules, privacy and cookies URLs. A valid form is
 * sent through registerWithThirdParty, with the password repeated and the rules flag fixed at "1",
 * and the presenter's consumers call back into the loading, error and success methods. The success
 * dialog is built in onCreate, released in onDetach and rebuilt in onStart, so showSuccess has a
 * dialog whenever the fragment is started.
 */
package app.register.ui.form;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.register.api.RegisterApi;
import app.register.presenter.ErrorConsumer;
import app.register.presenter.FormResponseConsumer;
import app.register.presenter.LoadingConsumer;
import app.register.presenter.RegisterPresenter;
import app.register.presenter.view.RegisterView;
import app.account.registration.presenter.RegistrationFormPresenter;
import app.account.registration.view.RegistrationFormView;
import app.customtabs.CustomTabsLauncher;
import app.device.ApiLevelChecker;
import app.notify.dialog.DialogBuilderFactory;
import app.toolbar.ToolbarHelper;
import app.util.KeyboardHelper;
import app.util.SpanColorizer;
import app.model.search.AppConfig;
import app.debug.DebugSettings;
import app.di.component.RealEstateComponent;
import app.di.factories.AnalyticsHolder;
import app.di.factories.ClientConfig2;
import app.di.factories.DigestProvider;
import app.ui.retry.ErrorHandler;
import app.ui.base.BaseFragment;
import common.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import ua.otodom.R;

/**
 * Fills the same two view roles as the two-password form, but has no repeat field, so the
 * repeat-specific error callbacks do nothing.
 */
public class RegisterGdprFragment extends BaseFragment
        implements RegisterView, RegistrationFormView {

    public RegisterPresenter presenter;
    public ToolbarHelper toolbarHelper;
    public SpanColorizer spanColorizer;
    public KeyboardHelper keyboardHelper;
    public RegistrationFormPresenter formPresenter;
    public ErrorHandler errorHandler;
    /**
     * Injected. locationLevels equal to 1 hides the offers layout, and equal to 2 makes the
     * consents follow the checkbox.
     */
    public AppConfig appConfig;
    public Button registerButton;
    public EditText emailEditText;
    public EditText passwordEditText;
    public TextView passwordToggleText;
    public ImageView passwordToggleIcon;
    public View passwordView;
    /**
     * Used in createSuccessDialog to build a DialogBuilderFactory here, in place of an injected
     * factory.
     */
    public ApiLevelChecker apiLevelChecker;
    public LinearLayout offersLayout;
    public TextView emailAddressError;
    public TextView passwordError;
    /**
     * Has no field of its own; it shows messages from showDefaultError.
     */
    public TextView passwordRepeatError;
    public CheckBox thirdPartyCheckBox;
    public TextView termsTextView;
    public ProgressDialog progressDialog;
    public TextWatcher textWatcher;

    public boolean passwordVisible;

    public androidx.appcompat.app.AlertDialog alertDialog;
    public CustomTabsLauncher customTabsLauncher;
    public String email;

    public RegisterGdprFragment() {
        setRetainInstance(true);
    }

    @Override public void setLoading(boolean active) {
        try {
            if (active) {
                progressDialog.show();
            } else if (!getHostActivity().isFinishing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
            if (DebugSettings.getInstance().verbose) {
                Log.d("RegisterFragmentGdpr", ex.getLocalizedMessage());
            }
        }
    }

    @Override public void showRepeatPasswordError(@NonNull String body) {
        /* Does not apply to this view */
    }

    @Override
    public void showDifferentPasswordError(@NonNull String body) {
        /* Does not apply to this view*/
    }

    @Override
    public void showFormErrors(Map<String, Object> fieldMap) {
        formPresenter.validateRegistration(fieldMap);
    }

    /**
     * Both consent flags start as true and are read from the checkbox only when locationLevels is
     * 2. At level 2 with the box unchecked, gdpr and tradeWithParties are both sent as "". At any
     * other level both are "1", even where the offers layout is visible.
     */
    @Override
    public void onFormValid() {
        boolean isGDPRChecked = true;
        boolean isTradeWithPartiesChecked = true;
        if (appConfig.locationLevels == 2) {
            isGDPRChecked = thirdPartyCheckBox.isChecked();
            // A single checkbox supplies both consent values.
            isTradeWithPartiesChecked = thirdPartyCheckBox.isChecked();
        }

        RegisterPresenter registerPresenter = presenter;
        String emailValue = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        // there is no repeat field here, the password is sent as its own repetition
        String repeatPassword = passwordEditText.getText().toString().trim();
        io.reactivex.disposables.CompositeDisposable disposables = registerPresenter.disposable;
        RegisterApi registerApi = registerPresenter.api;
        String gdpr = isGDPRChecked ? "1" : "";
        String tradeWithParties = isTradeWithPartiesChecked ? "1" : "";
        // The fourth argument, the rules flag, is always "1". Success goes to FormResponseConsumer
        // rather than the plain response consumer.
        disposables.add(registerApi.service.registerWithThirdParty(emailValue, password, repeatPassword, "1",
                        gdpr, tradeWithParties)
                .doOnSubscribe(new LoadingConsumer(registerPresenter))
                .compose(registerPresenter.session.singleSchedulers)
                .subscribe(new FormResponseConsumer(registerPresenter), new ErrorConsumer(registerPresenter)));
    }

    @Override
    public void showPasswordError(@NonNull String body) {
        setLoading(false);

        showFieldError(passwordEditText, passwordError, body);
    }

    /**
     * Like the two-password form, the generic message goes into the error text below the password
     * area, with no field marked.
     */
    @Override public void showDefaultError(String body) {
        setLoading(false);
        showFieldError(null, passwordRepeatError, body);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getRealEstateApplication().component.with(new AnalyticsHolder(this), new ClientConfig2(this)).inject(this);
    }

    /**
     * The dialog is built here, after onAttach, so getContext and the injected apiLevelChecker are
     * available.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertDialog = createSuccessDialog();

        if (getArguments() != null && AppUtils.isNotEmpty(
                getArguments().getString("register_fragment_email_bundle_key"))) {
            email = getArguments().getString("register_fragment_email_bundle_key");
        }
        textWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                                    int i2) { }

            // Checks only the email and password tags, since these are the only fields that can be
            // marked. The default-error text is still hidden on any edit.
            @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                emailAddressError.setVisibility(View.GONE);
                passwordError.setVisibility(View.GONE);
                passwordRepeatError.setVisibility(View.GONE);

                if ((Integer) emailEditText.getTag() == R.drawable.edit_text_error_selected) {
                    emailEditText.setBackgroundResource(R.drawable.edit_text_background);
                    emailEditText.setTag(R.drawable.edit_text_background);
                }

                if ((Integer) passwordEditText.getTag() == R.drawable.edit_text_error_selected) {
                    passwordEditText.setBackgroundResource(R.drawable.edit_text_background);
                    passwordEditText.setTag(R.drawable.edit_text_background);
                }

            }

            @Override public void afterTextChanged(Editable editable) { }
        };
    }

    /**
     * Builds a non-cancelable success dialog whose only exit is the OK button; its listener
     * receives this fragment.
     */
    public final androidx.appcompat.app.AlertDialog createSuccessDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new DialogBuilderFactory(apiLevelChecker)
                .createDialog(getContext(), R.string.reset_password_success_body);
        builder.setTitle(R.string.account_created);
        // the success dialog is not cancelable
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new PopBackStackFormClickListener(this));
        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_gdpr, container, false);
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setIndeterminate(true);
        // Needs the presenter injected in onAttach for its rules URL.
        customTabsLauncher = new CustomTabsLauncher((AppCompatActivity) getHostActivity(), presenter.rulesUrl);
        customTabsLauncher.launchCustomTab();
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        // Tags are set before the watcher is attached, so its Integer casts never see a null tag.
        emailEditText.setTag(R.drawable.edit_text_background);
        emailEditText.addTextChangedListener(textWatcher);
        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        passwordEditText.setTag(R.drawable.edit_text_background);
        passwordEditText.addTextChangedListener(textWatcher);
        emailAddressError = (TextView) view.findViewById(R.id.email_address_error);
        passwordError = (TextView) view.findViewById(R.id.password_error);
        passwordRepeatError = (TextView) view.findViewById(R.id.password_repeat_error);
        registerButton = (Button) view.findViewById(R.id.registerButton);
        thirdPartyCheckBox = (CheckBox) view.findViewById(R.id.thirdPartyCheckBox);
        termsTextView = (TextView) view.findViewById(R.id.terms_textview);

        String termsAndConditions = getString(R.string.rules_agreement_key);
        String rules = getString(R.string.rules_agreement, termsAndConditions);
        SpannableString spannableString = new SpannableString(rules);
        // underline the rules key inside the agreement text
        int start = rules.indexOf(termsAndConditions);
        // The agreement text must contain the key, or indexOf returns -1 and setSpan throws.
        spannableString.setSpan(new UnderlineSpan(), start, termsAndConditions.length() + start, 0);
        termsTextView.setText(spannableString);
        passwordToggleText = view.findViewById(R.id.password_text);
        passwordToggleIcon = view.findViewById(R.id.password_icon);
        passwordView = view.findViewById(R.id.password_view);
        offersLayout = view.findViewById(R.id.offersLayout);

        int level = appConfig.locationLevels;
        // Only level 1 hides the offers; every other value leaves the layout as the layout file
        // defines it.
        if (level == 1) offersLayout.setVisibility(View.GONE);

        // The GDPR template receives three anchors in order: rules, privacy and cookies. Only the
        // rules link ends with a period and a line break.
        String gdpr = String.format(getContext().getString(R.string.rules_agreement_gdpr),
                formatLink(getContext().getString(R.string.rules_agreement_key), presenter.rulesUrl,
                        true),
                formatLink(getContext().getString(R.string.privacy_agreement_key),
                        presenter.privacyUrl, false),
                formatLink(getContext().getString(R.string.policy_cookies_agreement_key),
                        presenter.cookiesUrl, false));
        termsTextView.setText(Html.fromHtml(gdpr));
        // Html.fromHtml turns the anchors into URL spans; LinkMovementMethod is what makes them
        // respond to taps.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        registerButton.setOnClickListener(new SubmitClickListener(this));
        termsTextView.setOnClickListener(new RetryFormClickListener(this));
        passwordView.setOnClickListener(new ToggleSinglePasswordClickListener(this));
        if (AppUtils.isNotEmpty(email)) {
            emailEditText.setText(email);
        }
        return view;
    }

    /**
     * Clears listeners, disposes the presenter's pending requests and detaches this view from the
     * presenter, so no callback reaches a destroyed fragment.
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

    @Override public void onResume() {
        super.onResume();
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "pv");
        Ninja.trackView("registration_private", map);
        toolbarHelper.updateTitle((AppCompatActivity) getHostActivity(), "login");
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is released on detach, so a new one is built when none exists.
        if (alertDialog == null) {
            alertDialog = createSuccessDialog();
        }
    }

    /**
     * Dismisses the dialog before the host goes away and nulls it, so onStart builds a new one
     * against the next context.
     */
    @Override
    public void onDetach() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        alertDialog = null;
        super.onDetach();
    }

    @Override
    public void showToast(String message) {
        throw null;
    }

    /**
     * Clearing both fields fires the watcher, which hides old errors. The dialog opens only if it
     * is not already showing and the activity is not finishing.
     */
    @Override
    public void showSuccess() {
        emailEditText.setText("");
        passwordEditText.setText("");
        if (!getHostActivity().isFinishing() && !alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    @Override public void showEmailError(@NonNull String body) {
        setLoading(false);

        showFieldError(emailEditText, emailAddressError, body);
    }

    /**
     * Background and tag change together so the watcher can tell an error field from a normal one.
     */
    public final void showFieldError(@Nullable EditText field, TextView error, String body) {
        if (field != null) {
            field.setBackgroundResource(R.drawable.edit_text_error_selected);
            field.setTag(R.drawable.edit_text_error_selected);
        }

        error.setText(body);
        error.setVisibility(View.VISIBLE);
    }

    @Override public void showError(Throwable error) {
        errorHandler.showError(error, getContext());
    }

    /**
     * Wraps text in a red anchor. With text "Rules", url u and addNewLine true, the result is
     * <font color="red"><a href="u">Rules</a></font>.<br>. The text becomes part of the format
     * string, so a % in it would be read as a format specifier.
     */
    public final String formatLink(@NonNull String text, @NonNull String url, boolean addNewLine) {
        return String.format("<font color=\"red\">" +
                "<a href=\"%s\">" + text + "</a></font>" + (addNewLine ? ".<br>" : ""), url);
    }
}
