/*
 * On each subscription, stores a SearchSubscription wrapping the emitter in the presenter's
 * pendingUpdate, replacing any earlier one, so that later emit calls reach the newest subscriber.
 */
package search.map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SearchOnSubscribe implements ObservableOnSubscribe {
    public final SearchPresenter presenter;
    public SearchOnSubscribe(SearchPresenter searchPresenter) {
        this.presenter = searchPresenter;
    }
    @Override
    public void subscribe(ObservableEmitter emitter) {
        SearchPresenter searchPresenter = presenter;
        searchPresenter.pendingUpdate = new SearchSubscription(searchPresenter, emitter);
    }
}
