/*
 * Rx consumer for the splash screen: whatever value arrives, it starts the main real-estate
 * activity with no extras through the activity's work scheduler and then finishes the splash
 * activity.
 */
package app.main.dialogs;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.activities.SplashScreenActivity;

import io.reactivex.functions.Consumer;

public final class SplashNavigationConsumer implements Consumer {
    public final SplashScreenActivity activity;

    public SplashNavigationConsumer(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object responseObject) {
        activity.workScheduler.startActivityWithExtras(activity, RealEstateMainActivity.class, null);
        activity.finish();
    }
}
