/*
 * Dialog button handler that asks the activity's adLoader to set the observed state, passing the
 * container's advert id and the activity's loaded flag.
 */
package advert.detail.listener;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

public final class ObserveAdClickListener implements DialogInterface.OnClickListener {
    public final RealEstateAdActivity activity;

    public ObserveAdClickListener(RealEstateAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        activity.adLoader.setAdObserved( activity.adContainer.getAdvertId(), activity.loaded );
    }
}
