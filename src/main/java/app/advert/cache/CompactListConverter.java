/*
 * Rx mapping step that starts over from a compact-ads response. It rebuilds the owner's poi list
 * through AdPoiListMapper, records each ad id in its adsIds, and puts each ad in the compact
 * cache. mergeCompactList later checks new pages against those ids and writes into this poi list.
 * An unsuccessful response, or one with null ads, clears the poi list and fails with the body's
 * message.
 */
package app.advert.cache;

import androidx.annotation.NonNull;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdPoiListMapper;
import com.belvibex.verticals.realestate.listing.model.repository.UnrecognizedAdvertResponseException;

import io.reactivex.functions.Function;
import retrofit2.Response;

public final class CompactListConverter implements Function<Response<AdCompactList>, AdCompactList> {

    /// init
    public final AdvertListManager owner;

    public CompactListConverter(final AdvertListManager advertListManager) {
        this.owner = advertListManager;
    }

    /**
     * Logic.
     */
    @Override
    public final AdCompactList apply(final Response<AdCompactList> response) throws Exception {
        // init
        final AdvertListManager self = this.owner;
        // verify response
        final AdCompactList dto = response.body();
        // A missing body fails before the poi list is touched, so the previous list stays in
        // place.
        if (dto == null) {
            throw new UnrecognizedAdvertResponseException();
        }
        // verify retrofit response
        if (response.isSuccessful() && dto.ads != null) {
            // create poi list
            self.poiList = AdPoiListMapper.toPoiListFromCompact(dto);
            // add ads ids references
            for (@NonNull final AdCompact compactAd : dto.ads) {
                // Ads without an id are neither indexed nor cached, since the cache rejects a null
                // key.
                if (compactAd.id != null) {
                    self.poiList.adsIds.add(compactAd.id.intern());
                }
            }
            if (dto.ads != null && dto.ads.size() > 0) {
                // cache ads
                for (@NonNull final AdCompact compactAd : dto.ads) {
                    if (compactAd.id != null) {
                        self.compactCache.put(compactAd.id, compactAd);
                    }
                }
            }
        } else {
            // discard poi list
            self.poiList = null;
            // throw error
            throw new Exception(dto.message);
        }
        return dto;
    }
}
