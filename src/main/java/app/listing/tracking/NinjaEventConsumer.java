/*
 * Sends each map the stream delivers to Ninja under an event name fixed when the consumer is
 * built. The tracking listeners create one per call, at the end of the merged search-parameter
 * chain.
 */
package app.listing.tracking;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.Map;

public final class NinjaEventConsumer implements io.reactivex.functions.Consumer
{
    public final AdTracker adTracker;
    /**
     * Each merged map is tracked under this name, for example "select_search_type" or
     * "accept_search_parameters".
     */
    public final String eventName;
    
    public NinjaEventConsumer(final AdTracker adTracker, final String eventName) {
        this.adTracker = adTracker;
        this.eventName = eventName;
    }
    
    @Override
    public final void accept(final Object o) {
        final Map map = (Map)o;
        Ninja.trackEvent(this.eventName, map);
    }
}
