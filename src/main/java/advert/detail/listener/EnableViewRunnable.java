/*
 * Runnable that re-enables the given view each time it runs.
 */
package advert.detail.listener;

import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

public final class EnableViewRunnable implements Runnable {
    public final View view;

    /**
     * Holds a reference to the view until the runnable is dropped.
     */
    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        int requestCode = RealEstateAdActivity.REQUEST_CODE;
        view.setEnabled( true );
    }
}
