/*
 * Rx mapping step that merges a successful compact-ads page into the owner's poi list, which must
 * already be set, and emits only the ads new to that list.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class CompactListMerger implements Function<Response<AdCompactList>, AdCompactList> {

    /// init
    public final AdvertListManager owner;

    public CompactListMerger(final AdvertListManager advertListManager) {
        this.owner = advertListManager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdCompactList apply(final Response<AdCompactList> response) {
        // init
        final AdvertListManager self = this.owner;
        // verify retrofit response
        if (response.isSuccessful()) {
            return self.mergeCompactList(response.body());
        } else {
            // Returning null from an RxJava map fails the stream with a NullPointerException.
            return null;
        }
    }
}
