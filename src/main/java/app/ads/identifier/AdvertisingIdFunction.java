/*
 * Looks up the device's advertising id through the Play services client and saves it in shared
 * preferences under "google_advertising_id" when it is non-empty and differs from the stored
 * value. It returns the id, or null on any exception.
 */
package app.ads.identifier;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import common.util.AppUtils;

/**
 * Loads the advertising id and stores it when it differs from the stored one
 */
public final class AdvertisingIdFunction implements io.reactivex.functions.Function {

	public final RealEstateApplication application;

	public AdvertisingIdFunction(RealEstateApplication application) {
		this.application = application;
	}

	@Override
	public Object apply(Object application) {
		String advertisingId;
		try {
			advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(this.application.getAppInstance()).getId();
			String oldId = this.application.dependencyHolder.getSharedPreferencesHelper().preferences.getString("google_advertising_id", "");
			// The comparison ignores case, so an id that differs only in letter case is not
			// rewritten.
			if (AppUtils.isNotEmpty(advertisingId) && !advertisingId.equalsIgnoreCase(oldId)) {
				this.application.dependencyHolder.getSharedPreferencesHelper().preferences
						.edit().putString("google_advertising_id", advertisingId).commit();
			}
		} catch (Exception e) {
			advertisingId = null;
		}
		return advertisingId;
	}
}
