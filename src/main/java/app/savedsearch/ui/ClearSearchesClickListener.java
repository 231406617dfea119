/*
 * Handles the positive button of the "clear list" dialog. It shows the refresh spinner, asks the
 * server to remove every saved search, and passes the mapped result through the repository's count
 * updater. Success goes to ClearSearchesConsumer and failure to ShowErrorConsumer. It then records
 * a click event.
 */
package app.savedsearch.ui;

import android.content.DialogInterface;

import app.savedsearch.callback.ClearSearchesConsumer;
import app.savedsearch.callback.SavedSearchPresenter;
import app.savedsearch.callback.ShowErrorConsumer;
import app.savedsearch.mapping.SavedSearchResponseExtractor;
import app.savedsearch.mapping.SavedSearchResponseValidPredicate;
import app.savedsearch.repository.SavedSearchCountUpdater;
import app.savedsearch.repository.SavedSearchRemoteSource;
import app.savedsearch.repository.SavedSearchRepository;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Objects;

public final class ClearSearchesClickListener implements DialogInterface.OnClickListener {
    public final SavedSearchFragment fragment;

    public ClearSearchesClickListener(SavedSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SavedSearchFragment fragment = this.fragment;
        SavedSearchFragment savedSearchFragment = fragment;
        boolean refreshing = true;
        // The spinner is posted before the request starts. The consumers are left to end it.
        savedSearchFragment.postRefreshing(refreshing);
        SavedSearchPresenter presenter = fragment.presenter;
        CompositeDisposable disposables = presenter.disposables;
        SavedSearchRepository adapter = presenter.adapter;
        SavedSearchRemoteSource remoteSource = adapter.remoteSource;
        // The subscription joins the presenter's CompositeDisposable, so onDestroyView cancels it
        // if the view goes away first. If the filter rejects the response, the Maybe completes
        // empty, and toSingle turns that into a NoSuchElementException, which goes to
        // ShowErrorConsumer.
        disposables.add(remoteSource.cacheStore.api.removeAllSearches()
                .filter(SavedSearchResponseValidPredicate.INSTANCE)
                .map(SavedSearchResponseExtractor.INSTANCE)
                .map((io.reactivex.functions.Function<com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse, Object>) remoteSource.savedSearchMapper::toModel)
                .compose(remoteSource.networkConfig.maybeSchedulers)
                .toSingle()
                .map(new SavedSearchCountUpdater(adapter))
                .subscribe(new ClearSearchesConsumer(presenter), new ShowErrorConsumer(presenter)));

        // Tracking is sent right after subscribing, whatever the request's outcome.
        Objects.requireNonNull(fragment.tracker);
        String motorStatsId = "favourite_searches_clear";
        HashMap<String, Object> stats = new HashMap<>();
        String valueStats = "click";
        stats.put("event_type", valueStats);
        Ninja.trackEvent(motorStatsId, stats);
    }
}
