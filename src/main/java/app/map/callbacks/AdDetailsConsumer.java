/*
 * RxJava callback that receives the loaded Ad for MapActivity and sets up the screen around it. It
 * stores the ad on the activity, requests the map asynchronously with the activity as the
 * callback, and binds tracking to the sticky header. It registers the activity as click listener
 * on the header and on each contact view it finds. It ends by copying the ad's SMS flag and
 * setting up the dialog helper with telephony availability, the ad and the login state.
 */
package app.map.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.map.view.MapActivity;
import com.google.android.gms.maps.MapView;

import io.reactivex.functions.Consumer;

import ua.otodom.R;

public final class AdDetailsConsumer implements Consumer {

  public final MapActivity activity;

  @Override public final void accept(Object o) {
    Ad ad = (Ad) o;
    activity.ad = ad;
    MapView mapView = activity.mapView;
    if (mapView != null) {
      // A failure from getMapAsync is logged to the bug tracker instead of being thrown, so the
      // rest of the view setup still runs.
      try {
        mapView.getMapAsync(activity);
      } catch (Exception e) {
        activity.bugTracker.log(e);
      }
    }
    View stickyHeader = activity.findViewById(R.id.sticky_header_bar);
    stickyHeader.setOnClickListener(activity);
    activity.trackingHelper.bindStickyHeader(activity.trackingSource, ad, stickyHeader);
    activity.contentLayout = (LinearLayout) activity.findViewById(R.id.ll_contact_bar);
    activity.mapContainer = (RelativeLayout) activity.findViewById(R.id.btn_call);
    if (activity.mapContainer != null) {
      activity.mapContainer.setOnClickListener(activity);
    }
    activity.infoText = (TextView) activity.findViewById(R.id.btnMsg);
    if (activity.infoText != null) {
      activity.infoText.setOnClickListener(activity);
    }
    activity.callText = (TextView) activity.findViewById(R.id.btn_phone_information);
    if (activity.callText != null) {
      activity.callText.setOnClickListener(activity);
    }
    activity.useSms = ad.has_sms;
    activity.dialogHelper.setup(
        activity.resourceProvider.hasTelephony(activity.getPackageManager()), ad,
        activity.loginState.loggedIn);
  }

  public AdDetailsConsumer(MapActivity activity) {
    this.activity = activity;
  }
}
