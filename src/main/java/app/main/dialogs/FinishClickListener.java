/*
 * Dialog button handler that closes the main real-estate activity when any button it is attached
 * to is pressed, whatever the button id.
 */
package app.main.dialogs;

import android.content.DialogInterface;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    public final RealEstateMainActivity activity;

    public FinishClickListener(RealEstateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
