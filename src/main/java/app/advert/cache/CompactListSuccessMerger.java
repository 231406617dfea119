/*
 * Rx mapping step that passes a successful compact-ads body to mergeCompactList. That call appends
 * ads with unseen ids to the owner's poi list and compact cache and emits only those ads.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class CompactListSuccessMerger implements Function<Response<AdCompactList>, AdCompactList> {

    /// init
    public final AdvertListManager owner;

    public CompactListSuccessMerger(final AdvertListManager advertListManager) {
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
            // return compact list dto
            return self.mergeCompactList(response.body());
        }
        // Unsuccessful responses emit null, which fails the RxJava stream with a
        // NullPointerException.
        return null;
    }
}
