/*
 * Shows a login form with email and password fields, a password show/hide toggle, a Facebook login
 * button and links to registration and password recovery. Dependencies are injected in onAttach,
 * onCreate reads the arguments and builds one TextWatcher for both fields, and onCreateView
 * inflates the views and makes this fragment the click listener for each of them. A login click
 * builds a FormValidatorPojo and hands it to loginSubmitter, which answers through the
 * RegistrationFormView callbacks: onFormValid calls presenter.login, and the show*Error methods
 * hide the progress dialog and show messages. Each field's view tag records its current background
 * drawable, which clearErrors reads to undo error styling.
 */
package app.login.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.login.widget.LoginButton;
import com.belvibex.verticals.realestate.account.generic.model.data.FormValidatorPojo;
import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;

import app.account.login.presenter.LoginDataHolder;
import app.account.login.presenter.LoginPresenter;
import app.account.registration.presenter.LoginSuccessDependencies;
import app.account.registration.presenter.RegistrationFormPresenter;
import app.account.registration.view.RegistrationFormView;
import app.di.factories.CacheHolder;
import app.di.factories.ClientConfig2;
import app.debug.DebugSettings;
import app.ui.retry.ErrorHandler;
import app.format.Formats;
import app.listing.tracking.AdTracker;
import app.login.router.LoginRouter;
import app.model.search.AppConfig;
import app.toolbar.ToolbarHelper;
import app.ui.base.BaseFragment;
import app.util.KeyboardHelper;

import javax.inject.Inject;

import ua.otodom.R;

public class LoginFragment extends BaseFragment implements RegistrationFormView, LoginRouter, View.OnClickListener {
  @Inject public KeyboardHelper keyboardHelper;
  @Inject public Formats layoutHelper;
  public static final int showPasswordError = 0;
  @Inject public ErrorHandler analyticsTracker;
  @Inject public LoginPresenter presenter;
  @Inject public RegistrationFormPresenter loginSubmitter;
  @Inject public LoginDataHolder navigator;
  @Inject public LoginSuccessDependencies loginInteractor;
  @Inject public AdTracker trackingHelper;
  @Inject public AppConfig featureFlags;
  @Inject public ToolbarHelper remoteConfig;
  /**
   * Read from the "callbackType" argument in onCreate; -1 when the argument is absent.
   */
  public int callbackType;
  /**
   * Read from the "advert" argument in onCreate; null when the argument is absent.
   */
  public String advert;
  public ProgressDialog progressDialog;

  public EditText emailEditText;
  public EditText passwordEditText;
  /**
   * Shared by both edit texts: created once in onCreate, attached in onCreateView and removed from
   * both fields in onDestroy.
   */
  public TextWatcher textWatcher;
  /**
   * Kept so onDestroy can remove the same listener instance that onCreateView attached.
   */
  public View.OnLayoutChangeListener layoutChangeListener;
  public TextView passwordToggleText;
  public ImageView passwordIconView;

  public Button loginButton;
  public TextView createAccountView;
  public TextView forgotPasswordView;
  public LoginButton facebookLoginButton;

  public View passwordContainer;
  /**
   * Starts false, so the password starts masked; each click on passwordContainer flips it.
   */
  public boolean passwordVisible;

  public TextView emailErrorView;
  public TextView passwordErrorView;

  /**
   * Retained instance: the fragment object and its injected fields outlive configuration changes.
   * Views and the progressDialog are rebuilt in onCreateView.
   */
  public LoginFragment() {
    setRetainInstance(true);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Builds the login module around this fragment and fills the @Inject fields; onAttach runs
    // before onCreate, so presenter is ready when onCreate calls it.
    getRealEstateApplication().component
        .newLoginModule(new CacheHolder(this), new ClientConfig2(this))
        .inject(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The stored session is logged out unless the presenter reports the screen came from a
    // message.
    if (!presenter.isFromMessage()) {
      presenter.logOut();
    }
    // getArguments() must be non-null, so the fragment has to be created with an arguments Bundle;
    // menu options default to shown.
    boolean showMenuOptions = getArguments().getBoolean("menu-options", true);
    callbackType = getArguments().getInt("callbackType", -1);
    advert = getArguments().getString("advert");

    setHasOptionsMenu(showMenuOptions);

    // Any edit in either field hides the shown error messages and restores normal backgrounds
    // through clearErrors.
    textWatcher = new TextWatcher() {
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        clearErrors();
      }

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void afterTextChanged(Editable s) {
      }
    };
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Because the instance is retained, this runs again after a configuration change and rebinds
    // every view field and a new progress dialog.
    View layout = inflater.inflate(R.layout.fragment_login, container, false);
    progressDialog = new ProgressDialog(getContext());
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getString(R.string.loading));
    progressDialog.setIndeterminate(true);
    createAccountView = (TextView) layout.findViewById(R.id.create_account);
    forgotPasswordView = (TextView) layout.findViewById(R.id.forgot_password);
    loginButton = (Button) layout.findViewById(R.id.login_button);

    emailEditText = (EditText) layout.findViewById(R.id.fl_email_edit_text);
    // clearErrors unboxes this tag to an int, so it must be set before any text change can run the
    // watcher.
    emailEditText.setTag(R.drawable.edit_text_background);
    emailEditText.addTextChangedListener(textWatcher);

    passwordIconView = (ImageView) layout.findViewById(R.id.password_icon);
    passwordToggleText = (TextView) layout.findViewById(R.id.password_text);
    passwordContainer = layout.findViewById(R.id.password_view);
    // The assignment stores the listener in the field so onDestroy can detach it.
    passwordContainer.addOnLayoutChangeListener(layoutChangeListener = new PasswordLayoutListener(this));

    passwordEditText = (EditText) layout.findViewById(R.id.fl_password_edit_text);
    passwordEditText.setTag(R.drawable.edit_text_background);
    passwordEditText.addTextChangedListener(textWatcher);

    emailErrorView = (TextView) layout.findViewById(R.id.email_address_error);
    passwordErrorView = (TextView) layout.findViewById(R.id.fl_password_error);

    facebookLoginButton = (LoginButton) layout.findViewById(R.id.facebook_login_button);
    // Ties the Facebook button to this fragment so its login result arrives in this fragment's
    // onActivityResult, which forwards it to the presenter.
    facebookLoginButton.setFragment(this);
    facebookLoginButton.setOnClickListener(this);

    presenter.setFacebookLoginPermissions(facebookLoginButton);
    createAccountView.setOnClickListener(this);
    forgotPasswordView.setOnClickListener(this);
    loginButton.setOnClickListener(this);
    // Clicks anywhere on the password container toggle masking; see the passwordContainer branch
    // of onClick.
    passwordContainer.setOnClickListener(this);
    return layout;
  }

  @Override public void onClick(View view) {
    // Every click first clears the error state, so messages from the last attempt never stay next
    // to a new action.
    clearErrors();
    if (view.equals(createAccountView)) {

      navigator.showRegistrationFragment(getHostActivity().getSupportFragmentManager(),
          featureFlags.isVerboseLogging(), "");
    } else if (view.equals(forgotPasswordView)) {
      navigator.showRecoverPasswordFragment(getHostActivity().getSupportFragmentManager());
    } else if (view.equals(loginButton)) {
      hideKeyboard();

      trackingHelper.trackEventForPassword();

      // Both fields are passed as plain strings; submitForm answers through onFormValid or one of
      // the show*Error callbacks.
      final FormValidatorPojo form = new FormValidatorPojo.Builder()
              .validateEmail(emailEditText.getText().toString())
              .validatePassword(passwordEditText.getText().toString())
              .build();
      loginSubmitter.submitForm(form);
    } else if (view.equals(passwordContainer)) {
      // Flips the masking state and then updates input type, icon and label to match it.
      passwordVisible = !passwordVisible;
      if (passwordVisible) {
        passwordEditText.setInputType(
            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordIconView.setImageResource(R.drawable.password_hide);
        passwordToggleText.setText(getString(R.string.hide));
      } else {
        // The masked type needs TYPE_CLASS_TEXT alongside the variation. The visible branch sets
        // it as well.
        passwordEditText.setInputType(
            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        passwordIconView.setImageResource(R.drawable.password_show);
        passwordToggleText.setText(getString(R.string.show));
      }
      // Changing the input type can move the cursor, so it is placed back after the last
      // character.
      passwordEditText.setSelection(passwordEditText.getText().length());
      passwordEditText.requestFocus();
      keyboardHelper.showKeyboard(keyboardHelper.getInputMethodManager(getContext()),
          passwordEditText);
    } else if (view.equals(facebookLoginButton)) {
      // This branch only hides the keyboard and records the tap.
      hideKeyboard();
      trackingHelper.trackEventForFacebook();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every activity result, including the Facebook login result, goes straight to the presenter;
    // super is not called.
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onResume() {
    super.onResume();
    // Refreshes the host's toolbar title with the "login" key on each resume.
    remoteConfig.updateTitle((AppCompatActivity) getHostActivity(), "login");
    presenter.trackPageView();
  }

  @Override public void onPause() {
    super.onPause();
    //we must clear all disposables
    presenter.clearDisposables();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Result code 0 equals Activity.RESULT_CANCELED, so up-navigation closes the host as
        // cancelled; returning true consumes the item, other items return false.
        getHostActivity().setResult(0, new Intent());
        getHostActivity().finish();
        return true;
      default:
        return false;
    }
  }

  @Override public void onFormValid() {
    // Reads the fields again when validation passes; the same text was validated in onClick.
    presenter.login(emailEditText.getText().toString(), passwordEditText.getText().toString());
  }

  /**
   * The general error reuses the password message view but leaves both field backgrounds and tags
   * as they are.
   */
  @Override public void showDefaultError(String errorMessage) {
    showProgress(false);
    passwordErrorView.setText(errorMessage);
    passwordErrorView.setVisibility(View.VISIBLE);
  }

  @Override public void showEmailError(String errorMessage) {
    showProgress(false);
    // Background and tag change together; clearErrors checks only the tag to decide whether to
    // restore the normal background.
    emailEditText.setBackgroundResource(R.drawable.edit_text_error_selected);
    emailEditText.setTag(R.drawable.edit_text_error_selected);
    emailErrorView.setText(errorMessage);
    emailErrorView.setVisibility(View.VISIBLE);
  }

  @Override public void showPasswordError(String errorMessage) {
    showProgress(false);
    passwordEditText.setBackgroundResource(R.drawable.edit_text_error_selected);
    passwordEditText.setTag(R.drawable.edit_text_error_selected);
    passwordErrorView.setText(errorMessage);
    passwordErrorView.setVisibility(View.VISIBLE);
  }

  /**
   * The login form has no repeat-password field; both of these callbacks throw
   * UnsupportedOperationException when called.
   */
  @Override public void showDifferentPasswordError(String errorMessage) {
    throw new UnsupportedOperationException();
  }

  @Override public void showRepeatPasswordError(String errorMessage) {
    throw new UnsupportedOperationException();
  }


  @Override public void showToast(String message) {
    throw new NullPointerException();
  }

  /**
   * Shows or hides the dialog only while the host activity is not finishing and the fragment is
   * not detached; any exception is caught and logged through DebugSettings instead of being
   * thrown.
   */
  public void showProgress(boolean show) {
    try {
      if (!getHostActivity().isFinishing() && !isDetached()) {
        if (show) {
          progressDialog.show();
        } else {
          progressDialog.dismiss();
        }
      }
    } catch (Exception e) {
      DebugSettings.getInstance().d(LoginFragment.class.getSimpleName(),
          e.getLocalizedMessage());
    }
  }

  @Override public void onDestroy() {
    // Each view may still be null if onCreateView never ran, so every unhook is guarded.
    if (createAccountView != null) {
      createAccountView.setOnClickListener(null);
    }
    if (forgotPasswordView != null) {
      forgotPasswordView.setOnClickListener(null);
    }
    if (loginButton != null) {
      loginButton.setOnClickListener(null);
    }
    if (emailEditText != null) {
      emailEditText.removeTextChangedListener(textWatcher);
    }
    if (passwordEditText != null) {
      passwordEditText.removeTextChangedListener(textWatcher);
    }
    if (passwordContainer != null) {
      passwordContainer.setOnClickListener(null);
      passwordContainer.removeOnLayoutChangeListener(layoutChangeListener);
    }
    // The presenter is released here, at fragment destruction, after all listeners are detached.
    presenter.onDestroyView();
    progressDialog = null;
    super.onDestroy();
  }

  /**
   * Needs the views from onCreateView; hides both messages and resets a background only when its
   * tag holds the error drawable id.
   */
  public final void clearErrors() {
    emailErrorView.setVisibility(View.GONE);
    passwordErrorView.setVisibility(View.GONE);
    if ((int) passwordEditText.getTag() == R.drawable.edit_text_error_selected) {
      passwordEditText.setBackgroundResource(R.drawable.edit_text_background);
      passwordEditText.setTag(R.drawable.edit_text_background);
    }
    if ((int) emailEditText.getTag() == R.drawable.edit_text_error_selected) {
      emailEditText.setBackgroundResource(R.drawable.edit_text_background);
      emailEditText.setTag(R.drawable.edit_text_background);
    }
  }

  public void hideKeyboard() {
    // Does nothing when the fragment is not added or when no view in the host window has focus;
    // otherwise hides the keyboard for the focused view's window token.
    if (isAdded()) {
      View view = getHostActivity().getCurrentFocus();
      if (view != null) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    }
  }

  /** Opened with startActivityForResult: the callers put "callback" true. */
  public boolean isLaunchedForResult() {
    // False when the "callback" argument is missing.
    return getArguments().getBoolean("callback", false);
  }

  public final boolean isInAccountActivity() {
    // False when there is no host activity or the host is another activity type.
    return getHostActivity() != null && getHostActivity() instanceof AccountActivity;
  }
}
