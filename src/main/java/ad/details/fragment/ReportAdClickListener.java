/*
 * Reacts to a click on an advert page's report control: it sends an "ad_report_click" analytics
 * event through Ninja with the advert's details, then opens the report dialog for that advert's
 * id.
 */
package ad.details.fragment;

import android.os.Bundle;
import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.listing.tracking.AdTracker;
import app.report.dialog.ReportAdDialogFragment;

import java.util.HashMap;

public final class ReportAdClickListener implements View.OnClickListener {

    public final AdDetailFragment owner;

    public ReportAdClickListener(AdDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AdDetailFragment adDetailFragment = owner;
        AdTracker tracker = adDetailFragment.adTracker;
        Ad ad = adDetailFragment.ad;
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", "click");
        params.put("touch_point_page", "ad_page");
        // The tracker adds the advert's fields to the same map, so the event carries the fixed
        // click and page keys plus the advert details.
        tracker.putAdDetails(ad, params);
        Ninja.trackEvent("ad_report_click", params);
        String adId = adDetailFragment.ad.id;
        ReportAdDialogFragment fragment = new ReportAdDialogFragment();
        Bundle args = new Bundle();
        // The advert id travels under the "advert" key; the dialog is shown under the tag
        // "report-ad-dialog" on the activity's fragment manager.
        args.putString("advert", adId);
        fragment.setArguments(args);
        fragment.show(adDetailFragment.requireActivity().getSupportFragmentManager(), "report-ad-dialog");
    }
}
