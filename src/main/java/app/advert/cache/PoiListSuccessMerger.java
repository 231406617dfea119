/*
 * Rx mapping step that passes a successful poi page to mergePoiList, which appends pois with
 * unseen ids to the owner's poi list and emits only those.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class PoiListSuccessMerger implements Function<Response<AdPoiList>, AdPoiList> {

    /// init
    public final AdvertListManager owner;

    public PoiListSuccessMerger(final AdvertListManager advertListManager) {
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
            // return poi list dto
            return self.mergePoiList(response.body());
        }
        // Unsuccessful responses emit null, which RxJava's map turns into a NullPointerException.
        return null;
    }
}
