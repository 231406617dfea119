/*
 * Connects the register form to its API and view: the API wrapper, the entered credentials, a
 * disposable container, an ad tracker and scheduler transformers are all passed in through the
 * constructor. The consumer classes in this package call handleResponse with the body of each
 * register response. handleResponse ends loading, then shows either success or the form errors.
 */
package app.register.presenter;

import com.belvibex.verticals.realestate.account.register.model.data.RegisterResponse;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.listing.tracking.AdTracker;
import app.register.api.RegisterApi;
import app.register.presenter.view.RegisterView;
import app.rx.SchedulerTransformers;

import java.util.HashMap;

/**
 * The Register presenter handling register responses and interacting with the view.
 */
public class RegisterPresenter {

    public final RegisterApi api;
    public final String email;
    public final String password;
    public final String repeatPassword;
    public final AdTracker tracker;

    public SchedulerTransformers session;

    public RegisterView view;
    public io.reactivex.disposables.CompositeDisposable disposable;
    /** Pages linked from the form's agreement text. */
    public String rulesUrl, privacyUrl, cookiesUrl;


    public RegisterPresenter(RegisterView view, RegisterApi api, String email, String password, String repeatPassword, io.reactivex.disposables.CompositeDisposable disposable,
                             AdTracker tracker, SchedulerTransformers session) {
        this.view = view;
        this.api = api;
        this.email = email;
        this.password = password;
        this.repeatPassword = repeatPassword;
        this.disposable = disposable;
        this.tracker = tracker;
        this.session = session;
    }

    /**
     * Loading is cleared first on every path; the status is compared ignoring case, so "ok" or
     * "OK" counts as success, while a status such as "error" shows the server's form errors.
     */
    public void handleResponse(RegisterResponse registerResponse) {
        view.setLoading(false);

        // A null response, such as the body of a failed HTTP call, shows the form-error state with
        // no map.
        if (registerResponse == null) {
            view.showFormErrors(null);
        } else if (registerResponse.getStatus().equalsIgnoreCase("ok")) {
            HashMap<String, Object> params = new HashMap<>();
            // The page view is sent with event_type pv before the success screen is shown.
            params.put("event_type", "pv");
            Ninja.trackView("registration_private_success", params);
            view.showSuccess();
        } else {
            view.showFormErrors(registerResponse.getFormErrors());
        }
    }
}
