package app.account.login.presenter;

import app.account.login.source.LoginRemoteSource;
import app.listing.tracking.AdTracker;
import app.login.router.LoginRouter;
import app.login.view.LoginFragment;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;

import g.b.g_2;
import g.b.i0.u;
import g.b.i0.w;
import g.b.j_2;

import java.util.Map;

/**
 * Presents login: starts Facebook login and routes errors to the view.
 */
public class LoginPresenter implements j_2<w> {
    public final u pendingRequests;
    public LoginRemoteSource loginRemoteSource;
    public AdTracker eventTracker;
    public DeviceTokenHelper appSettings;
    public LoginRouter view;
    public final j.b.b0.a disposables;
    public g_2 scheduler;
    public final SchedulerTransformers userSettings;
    public UserSessionStore accountTracker;

    public LoginPresenter(LoginRouter loginRouter, LoginRemoteSource loginRemoteSource2, UserSessionStore userSessionStore, PreferencesStore preferencesStore, PreferencesHolder preferencesHolder, SchedulerTransformers schedulerTransformers, j.b.b0.a compositeDisposable, g_2 scheduler, u pendingRequests, AdTracker adTracker, DeviceTokenHelper deviceTokenHelper) {
        this.view = loginRouter;
        this.loginRemoteSource = loginRemoteSource2;
        this.accountTracker = userSessionStore;
        this.preferences = preferencesStore;
        this.searchHistory = preferencesHolder;
        this.userSettings = schedulerTransformers;
        this.disposables = compositeDisposable;
        this.scheduler = scheduler;
        this.pendingRequests = pendingRequests;
        this.eventTracker = adTracker;
        this.appSettings = deviceTokenHelper;
    }

    /**
     * Called with the Facebook result; logs in with its token while a view is attached.
     */
    public void b(w state) {
        LoginRouter loginRouter = this.view;
        if (loginRouter != null) {
            String token = state.a.g_3;

            ((LoginFragment) loginRouter).showProgress(true);
            // The subscription is added to the disposables so it can be cleared with them.
            disposables.d(loginRemoteSource.
                    api.facebookLogin(token).c(userSettings.singleSchedulers).k(new LoginSuccessHandler(this, 2), new LoginErrorHandler(this, 2)));
            return;
        }
        // With no view, the pending request is ended rather than used.
        this.pendingRequests.d();
    }

    /**
     * Form errors win over the throwable when both are given; nothing shows without a view.
     */
    public void showError(Throwable response, Map<String, Object> map) {
        LoginRouter loginRouter = this.view;
        if (loginRouter != null) {
            ((LoginFragment) loginRouter).showProgress(false);
            if (map != null) {
                ((LoginFragment) this.view).formErrorHandler.showFormErrors(map);
            } else if (response != null) {
                LoginFragment fragment = (LoginFragment) this.view;
                fragment.errorHandler.handle(response, fragment.getContext());
            }
        }
    }

    public final PreferencesStore preferences;
    public final PreferencesHolder searchHistory;
}
