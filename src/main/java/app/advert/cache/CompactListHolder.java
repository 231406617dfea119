/*
 * Holds one compact ad list next to a FavouriteApiHolder client. CompactListStorer sets the list
 * from a response body, and CompactListClearer nulls it after a successful request.
 */
package app.advert.cache;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;

import app.favourite.FavouriteApiHolder;
import common.util.AppUtils;

public class CompactListHolder {

    /**
     * Client.
     */
    public final FavouriteApiHolder client;

    /**
     * Compact list of ads returned by API.
     */
    public AdCompactList compactList;

    /**
     * Initialize the cache.
     */
    public CompactListHolder(final FavouriteApiHolder client) {
        this.client = client;
    }

    /**
     * Count ads.
     */
    public int adCount() {
        // Zero when no list is stored or AppUtils.isNotEmpty rejects its ads.
        return this.compactList != null
                &&
                AppUtils.isNotEmpty(this.compactList.ads)
                ?
                this.compactList.ads.size()
                :
                0;
    }

}
