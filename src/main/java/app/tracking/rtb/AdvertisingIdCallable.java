/*
 * Returns the advertising id from the holder, fetching it through the Play services client only
 * while none is cached. A failed fetch leaves the cache null, so the next call tries again.
 */
package app.tracking.rtb;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.tracking.holder.AdvertisingIdHolder;
import app.tracking.holder.AdvertisingIdSource;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Loads the advertisement id once and caches it in the holder
 */
public final class AdvertisingIdCallable implements Callable<String> {

	public final AdvertisingIdSource holder;

	public AdvertisingIdCallable(AdvertisingIdSource holder) {
		this.holder = holder;
	}

	@Override
	public String call() {
		// The source must be an AdvertisingIdHolder; any other implementation throws
		// ClassCastException here.
		AdvertisingIdHolder cal = (AdvertisingIdHolder) this.holder;
		try {
			if (cal.advertisingId == null) {
				cal.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(cal.context).getId();
			}
		} catch (IOException |
				GooglePlayServicesNotAvailableException |
				GooglePlayServicesRepairableException e) {
			// the id stays unavailable
		}

		// May return null; a Maybe built from this callable then completes empty.
		return cal.advertisingId;
	}
}
