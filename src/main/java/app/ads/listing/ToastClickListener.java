/*
 * Click handler that repeats the map fragment's footer text in a toast.
 */
package app.ads.listing;

import android.view.View;
import android.widget.Toast;

public final class ToastClickListener implements View.OnClickListener {
    public final AdsMapFragment fragment;

    @Override
    public final void onClick(View view) {
        AdsMapFragment adsMapFragment = this.fragment;
        // Duration 0 is Toast.LENGTH_SHORT; the footer text is read at click time, so the toast
        // shows its current content.
        Toast.makeText(adsMapFragment.getContext(), adsMapFragment.footerText.getText().toString(), 0).show();
    }

    public ToastClickListener(AdsMapFragment adsMapFragment) {
        this.fragment = adsMapFragment;
    }
}
