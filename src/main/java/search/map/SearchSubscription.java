package search.map;

import j.b.o_2;

/**
 * Pairs the presenter with the emitter that is waiting for a search update.
 */
public final class SearchSubscription {
    public final o_2 emitter;
    public final SearchPresenter presenter;
    public SearchSubscription(SearchPresenter searchPresenter, o_2 emitter) {
        this.presenter = searchPresenter;
        this.emitter = emitter;
    }
}
