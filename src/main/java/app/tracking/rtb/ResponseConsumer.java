package app.tracking.rtb;

/**
 * Ignores responses of tag requests
 */
public final class ResponseConsumer implements j.b.c0.b {

	public final RtbTrackerImpl tracker;

	public ResponseConsumer(RtbTrackerImpl tracker) {
		this.tracker = tracker;
	}

	@Override
	public void accept(Object responseBodyResponse) {
	}
}
