/*
 * Dialog button listener that ignores which button was pressed and asks the listing fragment to
 * reload its ads.
 */
package app.ads.listing;

import android.content.DialogInterface;

public final class ReloadClickListener implements DialogInterface.OnClickListener {
    public final AdsListingFragment2 fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.fragment.reloadAds();
    }

    public ReloadClickListener(AdsListingFragment2 adsListingFragment2) {
        this.fragment = adsListingFragment2;
    }
}
