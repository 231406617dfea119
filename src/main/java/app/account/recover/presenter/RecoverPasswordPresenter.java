/*
 * Holds what a password recovery request needs: the API client, the view, a tracker and the
 * CompositeDisposable that keeps running requests. It has no methods. The fragment starts the
 * request from these fields, and the three consumers read the view back as a
 * RecoverPasswordFragment. The fragment sets view to null in onDestroy, after disposing the
 * container.
 */
package app.account.recover.presenter;

import app.account.recover.api.RecoverPasswordApiHolder;
import app.account.recover.contract.RecoverPasswordView;
import app.listing.tracking.AdTracker;

public class RecoverPasswordPresenter {

    public final RecoverPasswordApiHolder api;

    public RecoverPasswordView view;

    public final AdTracker analytics;

    public io.reactivex.disposables.CompositeDisposable disposables;

    public RecoverPasswordPresenter(RecoverPasswordView view, RecoverPasswordApiHolder apiService, io.reactivex.disposables.CompositeDisposable compositeDisposable, AdTracker adTracker) {
        this.view = view;
        this.api = apiService;
        this.disposables = compositeDisposable;
        this.analytics = adTracker;
    }
}
