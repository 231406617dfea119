/*
 * Rx mapping step that unwraps a Retrofit ad detail response, accepting it whenever the body
 * carries an id; the HTTP status is never consulted.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;
import com.belvibex.verticals.realestate.listing.model.repository.AdvertResponseException;
import com.belvibex.verticals.realestate.listing.model.repository.UnrecognizedAdvertResponseException;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class AdDetailValidator implements Function<Response<AdDetail>, AdDetail> {

	/// init
	public final AdvertListManager owner;

	public AdDetailValidator(final AdvertListManager advertListManager) {
		this.owner = advertListManager;
	}

	/**
	 * Logic.
	 */
	@Override
	public final AdDetail apply(final Response<AdDetail> response) throws AdvertResponseException, UnrecognizedAdvertResponseException {
		// init
		final AdvertListManager self = this.owner;
		// check
		if (response == null) {
			// Checked first so that body() is never called on a null response.
			throw new UnrecognizedAdvertResponseException();
		}
		// verify response
		final AdDetail dto = response.body();
		// A missing body or id fails with the response's HTTP message, which may be empty.
		if (dto == null || dto.id == null) {
			throw new AdvertResponseException(response.message());
		}
		return dto;
	}
}
