/*
 * Builds an ACTION_APP_NOTIFICATION_SETTINGS intent that names this app's package and starts it
 * from the hosting fragment.
 */
package app.ads.listing;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's notification settings of this app.
 */
public final class NotificationSettingsClickListener implements DialogInterface.OnClickListener {
    public final AdsListingFragment2 view;

    public NotificationSettingsClickListener(AdsListingFragment2 view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package name is read from the fragment's context, which Fragment.getContext() gives
        // as null while detached, so the click must come while the fragment is attached.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, view.getContext().getPackageName());
        view.startActivity(intent);
    }
}
