/*
 * Receives results-title strings from the search pipeline built in SearchPresenter and writes each
 * one onto the filter fragment; errors and completion are ignored.
 */
package search.map;

import app.search.filters.SearchFilterFragment;

import io.reactivex.observers.DisposableObserver;

/**
 * Shows the number of results on the filter view
 */
public class ResultsTitleObserver extends DisposableObserver<String> {
    private final SearchPresenter presenter;

    public ResultsTitleObserver(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String text) {
        // The title is dropped while no view is attached.
        if (this.presenter.view != null) {
            ((SearchFilterFragment) this.presenter.view).setResultsTitle(text);
        }
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
