/*
 * Dialog button listener that calls reloadAds on the listing fragment whatever button index it
 * receives.
 */
package app.ads.listing;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final AdsListingFragment2 fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.reloadAds();
    }

    public RetryClickListener(AdsListingFragment2 adsListingFragment2) {
        this.fragment = adsListingFragment2;
    }
}
