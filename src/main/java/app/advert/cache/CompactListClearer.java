/*
 * Rx mapping step that discards the holder's stored compact list once a request succeeds and emits
 * true; the response body is ignored.
 */
package app.advert.cache;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class CompactListClearer implements Function<Response<?>, Boolean> {

    /// init
    public final CompactListHolder owner;

    public CompactListClearer(final CompactListHolder manager) {
        this.owner = manager;
    }

    /**
     * Logic.
     */
    @Override
    public final Boolean apply(final Response<?> response) throws Exception {
        // init
        final CompactListHolder self = this.owner;
        // verify retrofit response
        if (response.isSuccessful()) {
            // clear compact list
            self.compactList = null;
        } else {
            // On failure the stored compact list is kept and the stream fails with a message-less
            // Exception.
            throw new Exception();
        }
        // return success
        return true;
    }
}
