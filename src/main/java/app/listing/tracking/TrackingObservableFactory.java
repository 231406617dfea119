/*
 * A Callable that, on each call, returns a new Maybe built from SearchParamsEmitter. Each call
 * therefore gives a new source that reads the stored search query only when subscribed, and emits
 * it or completes empty if loading throws.
 */
package app.listing.tracking;

import io.reactivex.Maybe;

import java.util.concurrent.Callable;

public final class TrackingObservableFactory implements Callable
{
    public final AdTracker adTracker;
    
    public TrackingObservableFactory(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
    
    @Override
    public final Object call() {
        return Maybe.create(new SearchParamsEmitter(this.adTracker));
    }
}
