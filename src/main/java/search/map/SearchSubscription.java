/*
 * Pairs a presenter with an emitter, and each emit call sends the presenter's search downstream as
 * a query map.
 */
package search.map;

import io.reactivex.ObservableEmitter;

public final class SearchSubscription {
    public final ObservableEmitter emitter;
    public final SearchPresenter presenter;
    public SearchSubscription(SearchPresenter searchPresenter, ObservableEmitter emitter) {
        this.presenter = searchPresenter;
        this.emitter = emitter;
    }

    public void emit() {
        // Reads presenter.search at call time, so it includes changes made after this object was
        // created.
        emitter.onNext(presenter.mapHelper.toQueryMap(presenter.search));
    }
}
