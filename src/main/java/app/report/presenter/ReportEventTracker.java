/*
 * Records a report event for the loaded ad. It builds a map with a click event type and the ad
 * page as touch point, lets the presenter's tracker add the ad's details to it, and sends the map
 * under the ad_report_sent event name.
 */
package app.report.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.listing.tracking.AdTracker;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Objects;

public final class ReportEventTracker implements Consumer {
    public final ReportPresenter presenter;

    public ReportEventTracker(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public void accept(Object obj) {
        AdTracker adTracker = this.presenter.tracker;
        Ad ad = (Ad) obj;
        // Throws NullPointerException here if the presenter holds no tracker, before anything is
        // sent.
        Objects.requireNonNull(adTracker);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("event_type", "click");
        hashMap.put("touch_point_page", "ad_page");
        adTracker.putAdDetails(ad, hashMap);
        Ninja.trackEvent("ad_report_sent", hashMap);
    }
}
