package app.advert.cache;

import androidx.annotation.NonNull;

import com.belvibex.verticals.realestate.advert.detail.io.AdPoi;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;
import com.belvibex.verticals.realestate.listing.model.repository.UnrecognizedAdvertResponseException;

import io.reactivex.functions.Function;
import retrofit2.Response;

/**
 * Store a valid poi list response and index its ad ids.
 */
public final class PoiListConverter implements Function<Response<AdPoiList>, AdPoiList> {

    /// init
    public final AdvertListManager owner;

    /**
     * Binds the converter to the manager whose poi list it replaces.
     */
    public PoiListConverter(final AdvertListManager advertListManager) {
        this.owner = advertListManager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdPoiList apply(final Response<AdPoiList> response) throws Exception {
        // init
        final AdvertListManager self = this.owner;
        // verify response
        final AdPoiList dto = response.body();
        // A missing body fails before the manager state is touched.
        if (dto == null) {
            throw new UnrecognizedAdvertResponseException();
        }
        // verify retrofit response
        if (response.isSuccessful() && dto.ads != null) {
            // store new poi list
            self.poiList = dto;
            // add ads ids references
            for (@NonNull final AdPoi poiAd : dto.ads) {
                // The ids are added to the list stored from this dto, so adsIds must be non-null.
                if (poiAd.id != null) {
                    self.poiList.adsIds.add(poiAd.id.intern());
                }
            }
        } else {
            // discard poi list
            self.poiList = null;
            // throw error
            throw new Exception(dto.message);
        }
        // The stored list and the returned dto are the same object.
        return dto;
    }
}
