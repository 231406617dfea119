package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;

import search.storage.SearchRepository;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

/**
 * Emits the current search query once as a success, or completes with no value if reading it
 * throws.
 */
public final class SearchParamsEmitter implements MaybeOnSubscribe<SearchQueryBuilder>
{
    public final AdTracker adTracker;

    @Override
    public final void subscribe(final MaybeEmitter<SearchQueryBuilder> emitter) {
        final AdTracker adTracker = this.adTracker;
        // Nothing is read once the subscriber has disposed; the emitter delivers at most one
        // terminal signal.
        if (!emitter.isDisposed()) {
            final SearchRepository repository = (SearchRepository)adTracker.parametersCallback;
            try {
                emitter.onSuccess(repository.loadParameters());
                return;
            }
            catch (Exception ex) {
                // no search query could be read: complete without a value
            }
            emitter.onComplete();
        }
    }

    public SearchParamsEmitter(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
}
