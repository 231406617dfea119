/*
 * Reads the confirmation link from the launching intent and sends one request to ConfirmApi: an
 * alert confirmation when adId is present, otherwise an account confirmation. The answer goes to
 * consumers built on the presenter. The view callbacks here settle the screen: onSuccess,
 * onNeedsConfirmation and onError. An account success starts a second, zipped request for counters
 * and favourite ads, and an alert success shows its result at once. Every request's disposable
 * goes into a set that onDestroy disposes, so no pending request outlives the screen.
 */
package com.belvibex.verticals.realestate.account.confirm.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvibex.verticals.realestate.account.confirm.model.data.EmailAlertResponse;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

import app.account.registration.presenter.ConfirmEmailDependencies;
import app.account.registration.presenter.ConfirmEmailErrorHandler;
import app.account.registration.presenter.ConfirmEmailSuccessHandler;
import app.account.registration.presenter.CountersCombiner;
import app.account.registration.source.AccountSource;
import app.confirm.api.service.ConfirmApi;
import app.confirm.contract.ConfirmEmailView;
import app.confirm.presenter.ConfirmEmailPresenter;
import app.confirm.presenter.ConfirmErrorConsumer;
import app.confirm.presenter.ConfirmSuccessConsumer;
import app.confirm.presenter.EmailAlertSuccessConsumer;
import app.confirm.view.ConfirmEmailClickListener;
import app.ui.activity.BaseActivity;
import app.ui.retry.ErrorHandler;
import io.reactivex.Single;
import ua.otodom.R;

/**
 * Opened by the link of a confirmation e-mail (query keys email, hash and ts; adId for an alert):
 * confirms the account, which logs it in and loads its counters, or the alert; the button then
 * opens the main screen.
 */
public class ConfirmEmailActivity extends BaseActivity implements ConfirmEmailView, AccountSource {
    /**
     * Set by the component injection in onCreate; onError uses it to show the failure before the
     * result text.
     */
    public ErrorHandler errorHandler;
    public ConfirmEmailPresenter presenter;
    public ConfirmEmailDependencies dependencies;
    public ProgressDialog loadingDialog;
    public View successView;
    public TextView titleView;
    public TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_email);
        successView = findViewById(R.id.confirm_success_view);
        titleView = findViewById(R.id.confirm_title);
        messageView = findViewById(R.id.confirm_message);
        findViewById(R.id.confirm_button).setOnClickListener(new ConfirmEmailClickListener(this));
        // The dialog cannot be cancelled with back, so it stays up until setLoading(false) is
        // called.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(getString(R.string.loading));
        // confirm below reads presenter, and onSuccess reads dependencies, so this injection must
        // run before the link is handled.
        getRealEstateApplication().component.inject(this);
        Uri link = getIntent().getData();
        // A launch without a link, such as starting the activity directly, goes straight to the
        // failure result with no request.
        if (link != null) {
            confirm(link);
        } else {
            onConfirmationFailed();
        }
    }

    /**
     * Absent query keys come back as null from getQueryParameter and are passed to the API as
     * null. For example, ?email=a&hash=h&ts=1&adId=5 goes to confirmAlert with
     * EmailAlertSuccessConsumer. Without adId, the same keys plus p and vk go to confirmAccount
     * with ConfirmSuccessConsumer.
     */
    public void confirm(Uri link) {
        ConfirmApi api = presenter.apiHolder.api;
        String email = link.getQueryParameter("email");
        String hash = link.getQueryParameter("hash");
        String ts = link.getQueryParameter("ts");
        String adId = link.getQueryParameter("adId");
        Single request = adId != null ? api.confirmAlert(email, hash, ts, adId)
                : api.confirmAccount(email, hash, ts, link.getQueryParameter("p"), link.getQueryParameter("vk"));
        // The dialog opens on subscribe, after the presenter's schedulers are applied. Adding the
        // disposable to presenter.disposables lets onDestroy cancel the request.
        presenter.disposables.add(request.compose(presenter.config.singleSchedulers)
                .doOnSubscribe(d -> setLoading(true))
                .subscribe(adId != null ? new EmailAlertSuccessConsumer(presenter) : new ConfirmSuccessConsumer(presenter),
                        new ConfirmErrorConsumer(presenter)));
    }

    /**
     * An alert needs nothing further. For an account, zip waits for both requests and calls
     * combine once with both answers. A failure of either one goes to ConfirmEmailErrorHandler and
     * skips combine.
     */
    @Override
    public void onSuccess(Object response) {
        if (response instanceof EmailAlertResponse) {
            showResult(R.string.confirm_alert_success_title, R.string.confirm_alert_success_message);
            return;
        }
        // The confirmed account is logged in: its counters and observed ads are loaded together.
        dependencies.disposables.add(Single.zip(dependencies.registrationStore.getMyAccountCounters(),
                dependencies.registrationStore.getFavouriteAds(), new CountersCombiner(dependencies)::combine)
                .compose(dependencies.settings.singleSchedulers)
                .doOnSubscribe(d -> setLoading(true))
                .subscribe(new ConfirmEmailSuccessHandler(dependencies), new ConfirmEmailErrorHandler(dependencies)));
    }

    @Override
    public void onNeedsConfirmation(Object response) {
        onConfirmationFailed();
    }

    @Override
    public void onError(Throwable error) {
        errorHandler.showError(error, this);
        onConfirmationFailed();
    }

    public void onConfirmationFailed() {
        showResult(R.string.confirm_email_failed_title, R.string.confirm_email_failed_message);
    }

    /**
     * Takes string resource ids. The same view is made visible for success and failure; only the
     * texts differ.
     */
    public final void showResult(int title, int message) {
        successView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        messageView.setText(message);
    }

    /**
     * Hiding is skipped once the activity is finishing. Showing is always done.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingDialog.show();
        } else if (!isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * CLEAR_TOP removes any activities above an existing main screen in the task. The intent
     * carries no "fragment" extra and no data, so showRoute there changes nothing. finish removes
     * this screen from the task.
     */
    public void openMainScreen() {
        startActivity(new Intent(this, RealEstateMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /**
     * Both sets are disposed before super, so no subscriber outlives the activity's views.
     */
    @Override
    protected void onDestroy() {
        presenter.disposables.dispose();
        dependencies.disposables.dispose();
        super.onDestroy();
    }
}
