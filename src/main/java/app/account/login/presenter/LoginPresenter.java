/*
 * Drives the login screen: an e-mail login and the Facebook button's token both become POST
 * requests whose answers go to LoginSuccessHandler or LoginErrorHandler with login type 1 or 2.
 * Each subscription is kept in one CompositeDisposable, so clearing it cancels answers still in
 * flight, and the view reference is nulled on destroy so late callbacks do nothing. Facebook
 * results arrive only if setFacebookLoginPermissions registered this presenter first and the host
 * forwards onActivityResult. The view is cast to LoginFragment wherever the screen is touched.
 */
package app.account.login.presenter;

import app.account.login.source.LoginRemoteSource;
import app.login.router.LoginRouter;
import app.login.view.LoginFragment;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements FacebookCallback<LoginResult> {
    /**
     * Facebook LoginManager; logOut is called on it on cancel, after a failed Facebook login
     * request, and when a token arrives with no view.
     */
    public final LoginManager pendingRequests;
    public LoginRemoteSource loginRemoteSource;
    public DeviceTokenHelper appSettings;
    public LoginRouter view;
    public final CompositeDisposable disposables;
    /**
     * Facebook callback manager that setFacebookLoginPermissions registers with and
     * onActivityResult feeds.
     */
    public CallbackManager scheduler;
    public final SchedulerTransformers userSettings;
    public UserSessionStore accountTracker;

    public LoginPresenter(LoginRouter loginRouter, LoginRemoteSource loginRemoteSource2, UserSessionStore userSessionStore, PreferencesStore preferencesStore, PreferencesHolder preferencesHolder, SchedulerTransformers schedulerTransformers, CompositeDisposable compositeDisposable, CallbackManager scheduler, LoginManager pendingRequests, DeviceTokenHelper deviceTokenHelper) {
        this.view = loginRouter;
        this.loginRemoteSource = loginRemoteSource2;
        this.accountTracker = userSessionStore;
        this.preferences = preferencesStore;
        this.searchHistory = preferencesHolder;
        this.userSettings = schedulerTransformers;
        this.disposables = compositeDisposable;
        this.scheduler = scheduler;
        this.pendingRequests = pendingRequests;
        this.appSettings = deviceTokenHelper;
    }

    @Override
    public void onSuccess(LoginResult state) {
        LoginRouter loginRouter = this.view;
        // With no view the token is not used and the Facebook session is ended instead.
        if (loginRouter != null) {
            String token = state.getAccessToken().getToken();

            ((LoginFragment) loginRouter).showProgress(true);
            // The request runs on the schedulers from SchedulerTransformers and is added to
            // disposables, so onDestroyView cancels it.
            disposables.add(loginRemoteSource.
                    api.facebookLogin(token).compose(userSettings.singleSchedulers).subscribe(new LoginSuccessHandler(this, 2), new LoginErrorHandler(this, 2)));
            return;
        }
        this.pendingRequests.logOut();
    }

    public void showError(Throwable response, Map<String, Object> map) {
        LoginRouter loginRouter = this.view;
        if (loginRouter != null) {
            ((LoginFragment) loginRouter).showProgress(false);
            // Server form errors take precedence: when a map is given, the throwable is not shown.
            if (map != null) {
                ((LoginFragment) this.view).loginSubmitter.validateRegistration(map);
            } else if (response != null) {
                LoginFragment fragment = (LoginFragment) this.view;
                fragment.analyticsTracker.showError(response, fragment.getContext());
            }
        }
    }

    public final PreferencesStore preferences;
    public final PreferencesHolder searchHistory;

    /**
     * Logs in with e-mail and password (type 1); the answer goes to the same handlers as Facebook's.
     */
    public void login(String email, String password) {
        ((LoginFragment) view).showProgress(true);
        disposables.add(loginRemoteSource.api.login(email, password).compose(userSettings.singleSchedulers)
                .subscribe(new LoginSuccessHandler(this, 1), new LoginErrorHandler(this, 1)));
    }

    /**
     * Login opened from a conversation (request code 303) keeps the current session.
     */
    public boolean isFromMessage() {
        // getArguments must be set; a missing callbackType reads as -1 and gives false.
        return ((LoginFragment) view).getArguments().getInt("callbackType", -1) == 303;
    }

    /** Ends the Facebook session, so the Facebook button starts a new login. */
    public void logOut() {
        pendingRequests.logOut();
    }

    public void setFacebookLoginPermissions(LoginButton button) {
        button.setPermissions("email", "public_profile");
        // Registration must happen before the Facebook activity result is forwarded, or onSuccess,
        // onCancel and onError do not run.
        button.registerCallback(scheduler, this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        scheduler.onActivityResult(requestCode, resultCode, data);
    }

    public void trackPageView() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", "pv");
        Ninja.trackView("login", params);
    }

    public void clearDisposables() {
        // clear disposes every pending request but keeps the container usable for later requests,
        // and the view stays attached.
        disposables.clear();
    }

    /** The view is dropped, so late answers change nothing (see LoginSuccessHandler). */
    public void onDestroyView() {
        disposables.clear();
        view = null;
    }

    @Override
    public void onCancel() {
        // A cancelled Facebook dialog leaves no session behind and shows no error.
        pendingRequests.logOut();
    }

    @Override
    public void onError(FacebookException error) {
        // Facebook SDK errors skip logOut and go straight to the shared error display.
        showError(error, null);
    }
}
