/*
 * Turns a compact list of recently seen ads into an AdList. On the way it sends a seen_ads_listing
 * page-view event whose ad_impressions dimension lists the ad ids as integers.
 */
package app.ads.listing.source;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompact;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactListMapper;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import io.reactivex.functions.Function;

import app.listing.tracking.AdTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class SeenAdsTracker implements Function {
    public final RecentAdsSource source;

    public SeenAdsTracker(RecentAdsSource source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        RecentAdsSource recentAdsSource = this.source;
        AdCompactList adCompactList = (AdCompactList) obj;

        ArrayList impressionIds = new ArrayList();
        // Each id must parse as an int. A non-numeric id throws NumberFormatException here, so the
        // stream fails before any event is sent.
        for (AdCompact seenAd : adCompactList.ads) {
            impressionIds.add(Integer.valueOf(Integer.parseInt(seenAd.id)));
        }
        AdTracker seenAdsRepository = recentAdsSource.settings;

        // A missing tracker on the source throws before the event is sent.
        Objects.requireNonNull(seenAdsRepository);
        HashMap<String, Object> dimensions1 = new HashMap<>();
        dimensions1.put("event_type", "pv");
        dimensions1.put("ad_impressions", impressionIds);
        Ninja.trackView("seen_ads_listing", dimensions1);
        return AdCompactListMapper.map(adCompactList);
    }
}
