/*
 * Records a tracking event when the contact dialog is dismissed, reporting the fragment's current
 * advert, the id of the anchor view and the captured location.
 */
package ad.details.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

public final class ContactDismissListener implements DialogInterface.OnDismissListener {
    public final AdDetailFragment.PhoneOptionsListener owner;
    public final View anchorView;
    public final LocationObject location;

    public ContactDismissListener(AdDetailFragment.PhoneOptionsListener owner, View anchorView, LocationObject location) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.location = location;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AdDetailFragment adDetailFragment = this.owner.fragment;
        // The advert is read from the fragment at dismiss time, not captured when the listener was
        // built.
        adDetailFragment.trackerHelper.trackDismissContactDialog(adDetailFragment.ad, this.anchorView.getId(), this.location);
    }
}
