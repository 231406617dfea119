/*
 * Receives broadcasts about an ad's observed state and forwards them to a FavouriteView. One
 * action carries an ad id and its new state, which go to setAdObserved. A second carries an
 * integer error code that is turned into a localized string, and a third carries a ready-made
 * error message. Other actions do nothing except refresh the logger.
 */
package app.favourite.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import app.di.component.RealEstateComponent;
import app.favourite.presenter.view.FavouriteView;
import app.notify.Notifications;

import java.util.Objects;

import ua.otodom.R;

public final class FavouriteBroadcastReceiver extends BroadcastReceiver {
    public Notifications logger;
    public FavouriteView view;

    public FavouriteBroadcastReceiver(FavouriteView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The notifications instance is fetched from the application's component on every broadcast.
        RealEstateComponent appComponent = ((RealEstateApplication) context.getApplicationContext()).component;
        Objects.requireNonNull(appComponent);
        // A null component or a null provider result throws before any action is handled.
        Notifications notifications = appComponent.notificationsProvider.get();
        Objects.requireNonNull(notifications, "Cannot return null from a non-@Nullable component method");
        this.logger = notifications;
        // If the boolean extra is missing it reads as false, so the ad is shown as not observed.
        if (action.equals("ua.otodomad_observed_changed")) {
            this.view.setAdObserved(intent.getStringExtra("ua.otodomchanged_ad"), intent.getBooleanExtra("ua.otodomisAddedToObserved", false));
        } else if (action.equals("ua.otodomad_observed_changed_error_code")) {
            // Error code 1 maps to the no-internet text, 2 to the JSON parsing text, anything else
            // including a missing extra (0) to the default. The senders put the code under
            // "ua.otodomerror_message".
            int intExtra = intent.getIntExtra("ua.otodomerror_message", 0);
            FavouriteView favouriteView = this.view;
            // Throws NullPointerException if the logger is null, but it was just assigned a
            // non-null value above.
            Objects.requireNonNull(this.logger);
            favouriteView.showErrorMessage(intExtra == 1 ? context.getString(R.string.error_no_internet) : intExtra == 2 ? context.getString(R.string.error_json_parsing) : context.getString(R.string.error_default));
        } else if (action.equals("ua.otodomad_observed_changed_error_message")) {
            // The text is passed on as it is, and a missing extra gives null to showErrorMessage.
            this.view.showErrorMessage(intent.getStringExtra("ua.otodomerror_message"));
        }
    }
}
