/*
 * Handles the dialog's negative button for a phone contact: it records a tracking event with the
 * fragment's advert, the anchor view's id and the location, then dials the stored phone number
 * using the fragment's context.
 */
package ad.details.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

public final class NegativeContactClickListener implements DialogInterface.OnClickListener {
    public final AdDetailFragment.PhoneOptionsListener owner;
    public final View anchorView;
    public final LocationObject location;
    public final String phoneNumber;

    public NegativeContactClickListener(AdDetailFragment.PhoneOptionsListener owner, View anchorView, LocationObject location, String phoneNumber) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.location = location;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdDetailFragment adDetailFragment = this.owner.fragment;
        adDetailFragment.trackerHelper.trackNegativeContactDialog(adDetailFragment.ad, this.anchorView.getId(), this.location);
        // Dialing comes after tracking, so the event is already recorded if the dial call fails.
        this.owner.fragment.adDataSource.dialPhone(this.phoneNumber, this.owner.fragment.getContext());
    }
}
