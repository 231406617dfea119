/*
 * Success handler for tag requests started by RtbTrackerImpl.sendEvent; the response is discarded.
 */
package app.tracking.rtb;

/**
 * Ignores responses of tag requests
 */
public final class ResponseConsumer implements io.reactivex.functions.Consumer {

	public final RtbTrackerImpl tracker;

	public ResponseConsumer(RtbTrackerImpl tracker) {
		this.tracker = tracker;
	}

	@Override
	public void accept(Object responseBodyResponse) {
	}
}
