/*
 * Closes the rating screen on click: the rate presenter is told about the close before the
 * activity is finished.
 */
package app.rate.click;

import android.view.View;

import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

/**
 * Click listener that will hide rating dialog
 */

public final class CloseRateClickListener implements View.OnClickListener {

    public final RateActivity activity;

    public CloseRateClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.ratePresenter.onCloseClicked();
        activity.finish();
    }
}
