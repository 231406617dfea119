/*
 * Handles the dialog's positive button for a phone contact: after tracking the event with the
 * advert, anchor view id and location, it hands an SMS intent for the stored number to the
 * fragment's data source, together with the advert and its category type.
 */
package ad.details.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import common.util.AppUtils;

public final class PositiveContactClickListener implements DialogInterface.OnClickListener {
    public final AdDetailFragment.PhoneOptionsListener owner;
    public final View anchorView;
    public final LocationObject location;
    public final String phoneNumber;

    public PositiveContactClickListener(AdDetailFragment.PhoneOptionsListener owner, View anchorView, LocationObject location, String phoneNumber) {
        this.owner = owner;
        this.anchorView = anchorView;
        this.location = location;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdDetailFragment adDetailFragment = this.owner.fragment;
        adDetailFragment.trackerHelper.trackPositiveContactDialog(adDetailFragment.ad, this.anchorView.getId(), this.location);
        // The URI is "sms:" plus the raw number, so "123456" becomes "sms:123456"; the category
        // type is derived from the advert's categoryId.
        adDetailFragment.adDataSource.startSmsIntent(new Intent("android.intent.action.SENDTO", Uri.parse("sms:" + this.phoneNumber)), adDetailFragment.ad, AppUtils.toCategoryType(adDetailFragment.ad.categoryId), adDetailFragment.getContext());
    }
}
