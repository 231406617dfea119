/*
 * Runs the screen where a user enters an email and a new password twice to recover an account. The
 * fragment is retained across configuration changes. So onAttach injects it again for each new
 * activity, onCreateView rebuilds the views, and onStart rebuilds the success dialog that
 * onDestroyView dropped. A tap on the recover button goes to the form validator. Once the form
 * passes, onFormValid sends the request, and the loading, success and error consumers drive the
 * dialogs and error views. A field in error gets an error background, and its tag holds that
 * background's resource id; the shared text watcher reads the tag to clear the error.
 */
package app.account.recover.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.account.recover.api.RecoverPasswordApiHolder;
import app.account.recover.api.service.RecoverPasswordApi;
import app.account.recover.contract.RecoverPasswordView;
import app.account.recover.presenter.RecoverPasswordErrorConsumer;
import app.account.recover.presenter.RecoverPasswordLoadingConsumer;
import app.account.recover.presenter.RecoverPasswordPresenter;
import app.account.recover.presenter.RecoverPasswordSuccessConsumer;
import app.account.registration.presenter.RegistrationFormPresenter;
import app.account.registration.view.RegistrationFormView;
import app.debug.DebugSettings;
import app.device.ApiLevelChecker;
import app.di.component.RealEstateComponent;
import app.di.factories.ApiClientHolder;
import app.di.factories.ClientConfig2;
import app.ui.retry.ErrorHandler;
import app.format.Formats;
import app.listing.tracking.AdTracker;
import app.notify.dialog.DialogBuilderFactory;
import app.toolbar.ToolbarHelper;
import app.ui.base.BaseFragment;
import app.util.KeyboardHelper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ua.otodom.R;

import java.util.HashMap;

public class RecoverPasswordFragment extends BaseFragment implements RecoverPasswordView, RegistrationFormView {

    public static final int DEFAULT_STATE = 0;

    /**
     * Injected in onAttach; its disposables hold the request, so onPause can cancel it and
     * onDestroy can end it.
     */
    public RecoverPasswordPresenter presenter;

    /**
     * Checks the form on submit and calls this view back; onDestroy clears both of its references.
     */
    public RegistrationFormPresenter formValidator;

    /**
     * Used by the error and success consumers to show request failures with this fragment's
     * context.
     */
    public ErrorHandler errorHandler;

    /**
     * Used only in onResume to update the activity title.
     */
    public ToolbarHelper appConfig;

    /**
     * Built in onCreate, and again in onStart when null. onDestroyView dismisses it and sets it to
     * null, and so does onPause when the activity is finishing.
     */
    public AlertDialog successDialog;

    /**
     * Kept non-cancelable so only setLoading hides it; set to null in onDestroyView and rebuilt by
     * onCreateView.
     */
    public ProgressDialog loadingDialog;

    public EditText emailEditText;

    public EditText passwordEditText;

    public EditText repeatPasswordEditText;

    public Button recoverButton;

    public TextView emailErrorView;

    public TextView passwordErrorView;

    public TextView repeatPasswordErrorView;

    public TextView passwordToggleText;

    public ImageView passwordToggleIcon;

    public View passwordContainer;

    public TextView repeatPasswordToggleText;

    public ImageView repeatPasswordToggleIcon;

    public View repeatPasswordContainer;

    /**
     * Kept so onDestroy can remove the same listener instances that onCreateView added.
     */
    public View.OnLayoutChangeListener passwordPaddingListener;

    public View.OnLayoutChangeListener repeatPasswordPaddingListener;

    /**
     * The same instance is added to all three fields in onCreateView and removed from them in
     * onDestroy.
     */
    public TextWatcher textWatcher;

    /**
     * false means masked; the visibility toggle listeners flip it and pass it to
     * updatePasswordInputType.
     */
    public boolean passwordVisible;

    public boolean repeatPasswordVisible;

    public Formats layoutHelper;

    public KeyboardHelper keyboardHelper;

    /**
     * Passed to DialogBuilderFactory whenever the success dialog is built, so injection must run
     * before onCreate builds it.
     */
    public ApiLevelChecker themeConfig;

    public RecoverPasswordFragment() {
        // The instance survives configuration changes. onCreate runs once, while onAttach,
        // onCreateView and onStart run again for each new activity.
        setRetainInstance(true);
    }

    // Shows the password as plain text, or masks it
    public static void updatePasswordInputType(RecoverPasswordFragment fragment, EditText editText, boolean visible) {
        if (visible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Changing the input type can move the cursor, so it is put back after the last character.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // injecting dependencies
        // The presenter gets a new disposable container, which onDestroy disposes for good.
        getRealEstateApplication().component
                .createRecoverPasswordComponent(new ApiClientHolder(this), new ClientConfig2(this)).inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup loading dialog
        loadingDialog = new ProgressDialog(getContext());
        // Not cancelable, so the back key cannot hide it; setLoading is the only place that
        // dismisses it.
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setIndeterminate(true);

        // Needs themeConfig, which onAttach has injected before onCreate runs.
        successDialog = buildSuccessDialog();

        // any text change clears the error state of all fields
        textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Each check relies on the field's tag holding the id of its current background;
            // onCreateView seeds the tags and showFieldError updates them.
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                emailErrorView.setVisibility(View.GONE);
                passwordErrorView.setVisibility(View.GONE);
                repeatPasswordErrorView.setVisibility(View.GONE);

                // The cast unboxes the tag, and a field whose tag was never set would throw here.
                // That is why onCreateView sets every tag before any text can change.
                if ((Integer) emailEditText.getTag() == R.drawable.edit_text_error_selected) {
                    emailEditText.setBackgroundResource(R.drawable.edit_text_background);
                    emailEditText.setTag(R.drawable.edit_text_background);
                }

                if ((Integer) passwordEditText.getTag() == R.drawable.edit_text_error_selected) {
                    passwordEditText.setBackgroundResource(R.drawable.edit_text_background);
                    passwordEditText.setTag(R.drawable.edit_text_background);
                }

                if ((Integer) repeatPasswordEditText.getTag() == R.drawable.edit_text_error_selected) {
                    repeatPasswordEditText.setBackgroundResource(R.drawable.edit_text_background);
                    repeatPasswordEditText.setTag(R.drawable.edit_text_background);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recover_password, container, false);

        // The dialogs are bound to the current activity, so they are rebuilt for a new one.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setIndeterminate(true);
        }

        // Tags are stored as Integer so the text watcher can cast and unbox them.
        Integer defaultBackground = R.drawable.edit_text_background;
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        emailEditText.addTextChangedListener(textWatcher);
        emailEditText.setTag(defaultBackground);

        passwordEditText = (EditText) view.findViewById(R.id.password_edit_text);
        passwordEditText.addTextChangedListener(textWatcher);
        passwordEditText.setTag(defaultBackground);

        repeatPasswordEditText = (EditText) view.findViewById(R.id.password_repeat_edit_text);
        repeatPasswordEditText.addTextChangedListener(textWatcher);
        repeatPasswordEditText.setTag(defaultBackground);

        recoverButton = (Button) view.findViewById(R.id.recover_button);
        emailErrorView = (TextView) view.findViewById(R.id.email_address_error);
        passwordErrorView = (TextView) view.findViewById(R.id.password_error);
        repeatPasswordErrorView = (TextView) view.findViewById(R.id.password_repeat_error);

        passwordToggleText = (TextView) view.findViewById(R.id.password_text);
        passwordToggleIcon = (ImageView) view.findViewById(R.id.password_icon);
        passwordContainer = view.findViewById(R.id.password_view);
        repeatPasswordToggleText = (TextView) view.findViewById(R.id.repeat_password_text);
        repeatPasswordToggleIcon = (ImageView) view.findViewById(R.id.repeat_password_icon);
        repeatPasswordContainer = view.findViewById(R.id.repeat_password_view);

        // The padding listeners keep each field's text clear of its show/hide container whenever
        // that container is laid out.
        passwordPaddingListener = new PasswordPaddingListener(this);
        repeatPasswordPaddingListener = new RepeatPasswordPaddingListener(this);

        passwordContainer.addOnLayoutChangeListener(passwordPaddingListener);
        repeatPasswordContainer.addOnLayoutChangeListener(repeatPasswordPaddingListener);

        // Each listener gets the fragment itself and reads its view fields only when it fires.
        recoverButton.setOnClickListener(new RecoverButtonClickListener(this));
        passwordContainer.setOnClickListener(new PasswordVisibilityToggleListener(this));
        repeatPasswordContainer.setOnClickListener(new RepeatPasswordVisibilityToggleListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both dialogs belong to the outgoing activity's window, so they are dismissed and dropped
        // here; onCreateView and onStart build new ones.
        if (successDialog != null) {
            successDialog.dismiss();
            successDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The view fields may still be null if no view was ever created, hence each check.
        if (recoverButton != null) {
            recoverButton.setOnClickListener(null);
        }

        if (emailEditText != null) {
            emailEditText.removeTextChangedListener(textWatcher);
        }

        if (passwordEditText != null) {
            passwordEditText.removeTextChangedListener(textWatcher);
        }

        if (repeatPasswordEditText != null) {
            repeatPasswordEditText.removeTextChangedListener(textWatcher);
        }

        if (passwordContainer != null) {
            passwordContainer.removeOnLayoutChangeListener(passwordPaddingListener);
            passwordContainer.setOnClickListener(null);
        }

        if (repeatPasswordContainer != null) {
            repeatPasswordContainer.removeOnLayoutChangeListener(repeatPasswordPaddingListener);
            repeatPasswordContainer.setOnClickListener(null);
        }

        // dispose ends the container for good, unlike clear in onPause. It runs before view is set
        // to null, so the consumers are cut off first.
        presenter.disposables.dispose();
        presenter.view = null;
        // Breaks the validator's links to its own validator and to this view.
        formValidator.formValidator = null;
        formValidator.view = null;
        loadingDialog = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear cancels the running request but leaves the container usable for the next one, so
        // no request finishes while the screen is paused.
        presenter.disposables.clear();
        // The cancelled request will not call back, so the loading dialog is hidden here.
        setLoading(false);

        // The success dialog is dropped only when the activity is going away; otherwise it is kept
        // for when the screen comes back.
        if (requireActivity().isFinishing()) {
            if (successDialog != null) {
                successDialog.dismiss();
                successDialog = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view each time the screen comes back to the front.
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", "pv");
        Ninja.trackView("password_reminder", params);
        // Passes "login" to the toolbar helper to set the title shown for this screen.
        appConfig.updateTitle((AppCompatActivity) requireActivity(), "login");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the success dialog dropped in onDestroyView or onPause, so the success consumer
        // has one to show.
        if (successDialog == null) {
            successDialog = buildSuccessDialog();
        }
    }

    @Override
    public void onFormValid() {
        RecoverPasswordPresenter recoverPasswordPresenter = presenter;
        // The values are trimmed just as in RecoverButtonClickListener, so the request sends what
        // was validated.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String repeatedPassword = repeatPasswordEditText.getText().toString().trim();
        // The call runs on the io thread and reports on the main thread, since the consumers touch
        // views. doOnSubscribe shows the loading dialog. The disposable goes into the presenter's
        // container so onPause and onDestroy can cancel the request.
        recoverPasswordPresenter.disposables.add(recoverPasswordPresenter.api.api.recoverPassword(email, password, repeatedPassword)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new RecoverPasswordLoadingConsumer(recoverPasswordPresenter))
                .subscribe(new RecoverPasswordSuccessConsumer(recoverPasswordPresenter), new RecoverPasswordErrorConsumer(recoverPasswordPresenter)));
    }

    @Override
    public void showEmailError(String errorMessage) {
        // Each error callback first hides the loading dialog, since validation may end without any
        // request being sent.
        setLoading(false);
        showFieldError(emailEditText, emailErrorView, errorMessage);
    }

    @Override
    public void showPasswordError(String errorMessage) {
        setLoading(false);
        showFieldError(passwordEditText, passwordErrorView, errorMessage);
    }

    @Override
    public void showRepeatPasswordError(String errorMessage) {
        setLoading(false);
        showFieldError(repeatPasswordEditText, repeatPasswordErrorView, errorMessage);
    }

    @Override
    public void showDifferentPasswordError(String errorMessage) {
        setLoading(false);
        // Mismatched passwords mark both password fields with the same message.
        showFieldError(passwordEditText, passwordErrorView, errorMessage);
        showFieldError(repeatPasswordEditText, repeatPasswordErrorView, errorMessage);
    }

    @Override
    public void showDefaultError(String errorMessage) {
        setLoading(false);
        // A general error has no field to mark, so only its text is shown, in the repeat-password
        // error view.
        showFieldError(null, repeatPasswordErrorView, errorMessage);
    }

    public final void showFieldError(EditText editText, TextView textView, String errorText) {
        if (editText != null) {
            // Background and tag change together, so the text watcher can later see and undo the
            // error state.
            editText.setBackgroundResource(R.drawable.edit_text_error_selected);
            editText.setTag(R.drawable.edit_text_error_selected);
        }
        textView.setText(errorText);
        textView.setVisibility(View.VISIBLE);
    }

    public final AlertDialog buildSuccessDialog() {
        DialogBuilderFactory dialogBuilderFactory = new DialogBuilderFactory(themeConfig);
        // Built from getContext, so the dialog is tied to the activity attached when this is
        // called.
        AlertDialog.Builder builder = dialogBuilderFactory.createDialog(getContext(), R.string.reset_password_success_body);

        builder.setTitle(R.string.reset_password_success_title);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // getFragmentManager can be null once the fragment is detached, so the pop is
                // skipped then.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });

        return builder.create();
    }

    @Override
    public void showToast(String message) {
        throw null;
    }

    public void setLoading(boolean show) {
        // Any exception while showing or hiding is caught and only logged when DebugSettings is
        // verbose. That covers, for example, a null dialog after onDestroyView, or requireActivity
        // while detached.
        try {
            if (show) {
                loadingDialog.show();
            } else if (!requireActivity().isFinishing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            DebugSettings config = DebugSettings.getInstance();
            String localizedMessage = e.getLocalizedMessage();
            if (config.verbose)
                Log.d("RecoverPasswordFragment", localizedMessage);
        }
    }
}
