package search.map;

import j.b.o_2;
import j.b.p_2;

/**
 * Saves the emitter on the presenter so an update can be pushed to it later.
 */
public final class SearchOnSubscribe implements p_2 {
    public final SearchPresenter presenter;
    public SearchOnSubscribe(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
    @Override
    public void subscribe(o_2 emitter) {
        SearchPresenter searchPresenter = presenter;
        // Each new subscriber replaces the pending emitter that was stored before.
        searchPresenter.pendingUpdate = new SearchSubscription(searchPresenter, emitter);
    }
}
