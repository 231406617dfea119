package app.listing.tracking;

import g.c.a.a.search.query.SearchQueryBuilder;

import search.storage.SearchRepository;

/**
 * Emits the current search query once as a success, or completes with no value if reading it
 * throws.
 */
public final class SearchParamsEmitter
{
    public final AdTracker adTracker;

    public final void emitSearchParams(final j.b.j_2 emitter) {
        final AdTracker adTracker = this.adTracker;
        final j.b.d0.a.b disposed = j.b.d0.a.b.DISPOSED;
        final j.b.d0.e.c.c_2.a maybeEmitter = (j.b.d0.e.c.c_2.a)emitter;
        // Nothing is read once the subscriber has disposed.
        if (!maybeEmitter.a()) {
            final SearchRepository repository = (SearchRepository)adTracker.searchSource;
            try {
                final SearchQueryBuilder query = repository.getSearchQuery();
                if (maybeEmitter.get() != disposed) {
                    // Swapping in DISPOSED before signalling guarantees that at most one terminal
                    // signal is delivered, even if another path races here.
                    final j.b.b0.b previous = (j.b.b0.b)maybeEmitter.getAndSet(disposed);
                    if (previous != disposed) {
                        try {
                            maybeEmitter.c.onSuccess(query);
                        }
                        finally {
                            // The previous resource is released only after the subscriber has been
                            // signalled, and it is released even if that signalling throws.
                            if (previous != null) {
                                previous.c();
                            }
                        }
                        return;
                    }
                }
                return;
            }
            catch (Exception ex) {
                // no search query could be read: complete without a value
            }
            if (maybeEmitter.get() != disposed) {
                final j.b.b0.b previous = (j.b.b0.b)maybeEmitter.getAndSet(disposed);
                if (previous != disposed) {
                    try {
                        maybeEmitter.c.onComplete();
                    }
                    finally {
                        if (previous != null) {
                            previous.c();
                        }
                    }
                }
            }
        }
    }

    public SearchParamsEmitter(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
}
