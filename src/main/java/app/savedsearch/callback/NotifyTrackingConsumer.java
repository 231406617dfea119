/*
 * Records a click on the notifications toggle. Each call builds a fresh map with the same three
 * keys and sends it under one of two event names, chosen by the enabled flag from the constructor.
 * The emitted value is ignored.
 */
package app.savedsearch.callback;

import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.HashMap;

public final class NotifyTrackingConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;
    public final boolean enabled;

    public NotifyTrackingConsumer(SavedSearchPresenter savedSearchPresenter, boolean z) {
        this.presenter = savedSearchPresenter;
        this.enabled = z;
    }

    @Override
    public final void accept(Object obj) {
        HashMap map = new HashMap();
        map.put("event_type", "click");
        map.put("touch_point_button", "notifications_toggle_button");
        map.put("touch_point_page", "my_observed_ads");
        if (this.enabled) {
            Ninja.trackEvent("favourite_search_notify", map);
        } else {
            Ninja.trackEvent("favourite_search_not_notify", map);
        }
    }
}
