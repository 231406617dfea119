/*
 * RtbTracker that sends nothing and only writes each event to the info log under a fixed tag.
 */
package app.tracking.rtb;

import android.util.Log;

/**
 * Tracker that only logs the rtb events
 */
public class EmptyRtbTracker implements RtbTracker {

	private static final String TAG = "EmptyRtbTrackerWrapper";

	@Override
	public void sendOrderConfirmationEvent(String orderId) {
		Log.i(TAG, "sendOrderConfirmationEvent: " + orderId);
	}

	@Override
	public void sendCategoryEvent(String parentCategory, String category) {
		// Only the category is logged; the parent category is left out.
		Log.i(TAG, "sendCategoryEvent:" + category);
	}

	@Override
	public void sendProductPageEvent(String productId) {
		Log.i(TAG, "sendProductPageEvent: " + productId);
	}

	@Override
	public void sendHomePageEvent() {
		Log.i(TAG, "sendHomePageEvent");
	}

}
