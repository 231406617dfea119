/*
 * Rx mapping step that unwraps the Retrofit response of an ad detail fetch. AdDetailCache applies
 * it inside create, so any failure raised here reaches the caller of get().
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;
import com.belvibex.verticals.realestate.listing.model.repository.AdvertResponseException;
import com.belvibex.verticals.realestate.listing.model.repository.UnrecognizedAdvertResponseException;

import common.util.AppUtils;
import io.reactivex.functions.Function;
import retrofit2.Response;

public final class AdDetailChecker implements Function<Response<AdDetail>, AdDetail> {

    /// init
    public final AdDetailCache owner;

    public AdDetailChecker(final AdDetailCache apiHolder) {
        this.owner = apiHolder;
    }

    /**
     * Logic.
     */
    @Override
    public final AdDetail apply(final Response<AdDetail> response) throws AdvertResponseException, UnrecognizedAdvertResponseException {
        // init
        final AdDetailCache self = this.owner;
        // verify response
        final AdDetail ad = response.body();
        // The body is checked before the status, so a missing body is reported as unrecognized
        // whatever the status. With a body present, an unsuccessful response fails with its HTTP
        // message, or as unrecognized when AppUtils finds that message empty.
        if (ad == null) {
            throw new UnrecognizedAdvertResponseException();
        }
        // verify retrofit response
        if (response.isSuccessful()) {
            //return ad dto
            return ad;
        } else if (AppUtils.isEmpty(response.message())) {
            // throw unrecognized error
            throw new UnrecognizedAdvertResponseException();
        } else {
            // throw error
            throw new AdvertResponseException(response.message());
        }
    }
}
