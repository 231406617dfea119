/*
 * Rx mapping step that merges a successful poi page into the owner's poi list, which must already
 * be set, and emits only the pois new to it. The compact cache is not touched.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class PoiListMerger implements Function<Response<AdPoiList>, AdPoiList> {

    /// init
    public final AdvertListManager owner;

    public PoiListMerger(final AdvertListManager advertListManager) {
        this.owner = advertListManager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdPoiList apply(final Response<AdPoiList> response) {
        // init
        final AdvertListManager self = this.owner;
        // verify retrofit response
        if (response.isSuccessful()) {
            return self.mergePoiList(response.body());
        } else {
            // A null result here fails the RxJava stream with a NullPointerException.
            return null;
        }
    }
}
