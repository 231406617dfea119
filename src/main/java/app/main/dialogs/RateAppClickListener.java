/*
 * Dialog button handler that opens the app's store listing: it tries the market scheme link first,
 * then the store web page, and shows a short toast if neither can be started.
 */
package app.main.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

import ua.otodom.R;

import app.routing.navigation.Navigator;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final RealEstateMainActivity activity;

    public RateAppClickListener(RealEstateMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Navigator navigator = activity.getRealEstateApplication().component.navigatorProvider.get();
        // Removes every ".debug" occurrence from the package name, so an id such as "x.debug"
        // becomes "x" in both links.
        String packageName = activity.getPackageName().replace(".debug", "");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // fall back to the store web page if the market link cannot be opened
        if (!navigator.tryStartActivity(activity, intent)) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            if (!navigator.tryStartActivity(activity, intent)) {
                // Reached only when both attempts return false, meaning neither intent could be
                // started.
                Toast.makeText(activity, activity.getString(R.string.play_app_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
