/*
 * Reports page events by building a tag string from the prefix and event data, then requesting
 * tags for the cached advertising id. Each event goes through sendEvent, which loads the id, calls
 * the tags API, applies the single schedulers and subscribes handlers that ignore the outcome.
 */
package app.tracking.rtb;

import android.annotation.SuppressLint;

import app.network.tags.TagsApi;
import app.rx.SchedulerTransformers;
import app.tracking.holder.AdvertisingIdSource;

import io.reactivex.Maybe;

import java.text.MessageFormat;

public class RtbTrackerImpl implements RtbTracker {

    private static final String DEFAULT = "default";

    public final String prefix;
    public final TagsApi api;
    public final AdvertisingIdSource cache;
    public final SchedulerTransformers preferences;

    public RtbTrackerImpl(final TagsApi api,
            final SchedulerTransformers preferences,
            final String prefix,
            final AdvertisingIdSource cache) {
        this.api = api;
        this.preferences = preferences;
        this.prefix = prefix;
        this.cache = cache;
    }

    @Override
    public void sendOrderConfirmationEvent(final String orderId) {
        // With prefix "p" and order "42" this gives "p_orderstatus_0_42". Only this event sends
        // "default" as the extra value; the others send null.
        final String tags = MessageFormat.format("{0}_orderstatus_{1}_{2}", prefix, 0, orderId);
        sendEvent(tags, DEFAULT);
    }

    @Override
    public void sendCategoryEvent(final String parentCategory, final String category) {
        // Category "flats" under "sale" gives "p_category2_sale-flats".
        final String tags = MessageFormat.format("{0}_category2_{1}-{2}", prefix, parentCategory,
                category);
        sendEvent(tags, null);
    }

    @Override
    public void sendProductPageEvent(final String productId) {
        final String tags = MessageFormat.format("{0}_offer_{1}", prefix, productId);
        sendEvent(tags, null);
    }

    @Override
    public void sendHomePageEvent() {
        final String tags = MessageFormat.format("{0}_home", prefix);
        sendEvent(tags, null);
    }

    @SuppressLint("CheckResult")
    public final void sendEvent(final String value, final String extra) {
        // When no id is cached or loaded, the empty Maybe makes toSingle fail, so no request is
        // sent and the error goes to ErrorConsumer. The returned disposable is not kept.
        Maybe.fromCallable(new AdvertisingIdCallable(cache)).toSingle()
                .flatMap(new RtbEventFunction(this, value, extra))
                .compose(preferences.singleSchedulers)
                .subscribe(new ResponseConsumer(this), new ErrorConsumer(this));
    }
}
