/*
 * Rx mapping step that stores a response body as the holder's compact list and emits it, without
 * checking the status. A null body clears the stored list and, emitted from a map, fails the
 * stream.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class CompactListStorer implements Function<Response<AdCompactList>, AdCompactList> {

    /// init
    public final CompactListHolder owner;

    public CompactListStorer(final CompactListHolder manager) {
        this.owner = manager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdCompactList apply(final Response<AdCompactList> response) {
        // init
        final CompactListHolder self = this.owner;
        // return compact list
        return self.compactList = response.body();
    }
}
