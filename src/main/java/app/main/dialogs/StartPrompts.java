/*
 * Shows at most one prompt on the main screen, with providers taken from the application's
 * RealEstateComponent. The soft-switch check comes first, so the rate path is not reached while an
 * update is required.
 */
package app.main.dialogs;

import androidx.appcompat.app.AlertDialog;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

import app.di.component.RealEstateComponent;
import app.rate.presenter.InstallationTimeStore;

import ua.otodom.R;

/**
 * The prompts the main screen offers when it is created: the update dialog when the remote flags
 * ask for a newer version (update opens the store page, close finishes the screen), else the rate
 * screen once it is due.
 */
public final class StartPrompts {

    public static void show(final RealEstateMainActivity activity) {
        final RealEstateComponent component = activity.getRealEstateApplication().component;
        // The remote flags are read on every call. Both dialog buttons get listeners that hold the
        // activity, one to open the store page and one to finish the screen.
        if (component.remoteFlagsProvider.get().isSoftSwitchRequired()) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.soft_switch_message)
                    .setPositiveButton(R.string.soft_switch_update, new RateAppClickListener(activity))
                    .setNegativeButton(R.string.soft_switch_close, new FinishClickListener(activity))
                    .show();
        } else {
            // InstallationTimeStore gets a lambda that starts RateActivity with no extras. Whether
            // the lambda runs is left to showRateIfDue, so this branch may show nothing.
            new InstallationTimeStore(component.getPreferencesHolder(),
                    () -> component.navigatorProvider.get().startActivityWithExtras(activity, RateActivity.class, null),
                    component.preferencesStoreProvider.get()).showRateIfDue();
        }
    }
}
