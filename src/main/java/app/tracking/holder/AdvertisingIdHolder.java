/*
 * Cache for the advertising id, null until AdvertisingIdCallable loads it using the held context.
 */
package app.tracking.holder;

import android.content.Context;

/**
 * Holds the cached advertisement id
 */

public class AdvertisingIdHolder implements AdvertisingIdSource {

	public String advertisingId;
	public final Context context;

	public AdvertisingIdHolder(Context context) {
		this.context = context;
	}
}
