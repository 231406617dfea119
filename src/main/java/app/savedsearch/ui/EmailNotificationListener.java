/*
 * Sends the email-notification switch state to the server whenever it changes. The outcome goes to
 * tracking or revert consumers, which both receive the state that was requested.
 */
package app.savedsearch.ui;

import android.widget.CompoundButton;

import app.savedsearch.callback.NotifyTrackingConsumer;
import app.savedsearch.callback.RevertNotifyToggleConsumer;
import app.savedsearch.callback.SavedSearchPresenter;
import app.savedsearch.mapping.BaseResponseExtractor;
import app.savedsearch.network.api.SavedSearchApi;
import app.savedsearch.repository.SavedSearchRemoteSource;

import io.reactivex.disposables.CompositeDisposable;

public final class EmailNotificationListener implements CompoundButton.OnCheckedChangeListener {
    public final SavedSearchFragment fragment;

    public EmailNotificationListener(SavedSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton switchView, boolean isOn) {
        SavedSearchFragment fragment = this.fragment;
        SavedSearchPresenter presenter = fragment.presenter;
        CompositeDisposable disposables = presenter.disposables;
        SavedSearchRemoteSource remoteSource = presenter.adapter.remoteSource;
        SavedSearchApi api = remoteSource.cacheStore.api;
        // The API takes an int, so true becomes 1 and false becomes 0.
        int isOnInt = isOn ? 1 : 0;
        // The subscription is held by the presenter's disposables and ends when onDestroyView
        // clears them. The response body is extracted before the single-scheduler transformer is
        // applied.
        disposables.add(api.setEmailNotificationStatus(isOnInt)
                .map(BaseResponseExtractor.INSTANCE)
                .compose(remoteSource.networkConfig.singleSchedulers)
                .subscribe(new NotifyTrackingConsumer(presenter, isOn), new RevertNotifyToggleConsumer(presenter, isOn)));
    }
}
