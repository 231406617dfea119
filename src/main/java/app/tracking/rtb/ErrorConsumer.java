/*
 * Error handler for tag requests started in RtbTrackerImpl.sendEvent; it discards every error,
 * including a missing advertising id.
 */
package app.tracking.rtb;

/**
 * Ignores errors of tag requests
 */
public final class ErrorConsumer implements io.reactivex.functions.Consumer {

	public final RtbTrackerImpl tracker;

	public ErrorConsumer(RtbTrackerImpl tracker) {
		this.tracker = tracker;
	}

	@Override
	public void accept(Object throwable) {
	}
}
