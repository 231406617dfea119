/*
 * Opens this app's store listing when the rating dialog button is clicked. It tries the market:
 * scheme, then the web store URL, and shows a toast if neither starts; afterwards the dialog is
 * dismissed and the rating saved.
 */
package app.rate.click;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

import ua.otodom.R;

/**
 * Click listener that opens the app's store page, falling back to the web store page
 */

public final class StoreRateClickListener implements DialogInterface.OnClickListener {

	public final RateActivity activity;

	public StoreRateClickListener(RateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String appPackageName = activity.getPackageName();

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + appPackageName));
		// tryStartActivity returning false moves on to the next fallback; the same intent is
		// reused with new data.
		if (!activity.navigator.tryStartActivity(activity, intent)) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));

			if (!activity.navigator.tryStartActivity(activity, intent)) {
				activity.configuration.showToastMessage(activity, activity.getString(R.string.play_app_not_found));
			}
		}

		activity.dismissAndSaveRating();
	}
}
