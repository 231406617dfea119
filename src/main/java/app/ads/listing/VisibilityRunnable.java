/*
 * Runnable that shows or hides the map fragment's loadingView, using the flag fixed at
 * construction, so the change can be posted to run later.
 */
package app.ads.listing;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final AdsMapFragment fragment;
    public final boolean visible;

    @Override
    public final void run() {
        fragment.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public VisibilityRunnable(AdsMapFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
}
