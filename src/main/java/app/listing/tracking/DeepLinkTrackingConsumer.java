/*
 * Reports a deep-link open to Ninja as the "deeplinking_open" event, using each map the stream
 * delivers as the event parameters.
 */
package app.listing.tracking;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.Map;

public final class DeepLinkTrackingConsumer implements io.reactivex.functions.Consumer
{
    public final AdTracker adTracker;
    
    public DeepLinkTrackingConsumer(final AdTracker adTracker) {
        this.adTracker = adTracker;
    }
    
    @Override
    public final void accept(final Object o) {
        // An item that is not a Map fails here with ClassCastException, and nothing is tracked.
        final Map map = (Map)o;
        Ninja.trackEvent("deeplinking_open", map);
    }
}
