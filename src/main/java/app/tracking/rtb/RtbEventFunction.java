/*
 * Maps an advertising id to the tracker's tag request, passing the event tags held in prefix and
 * the extra value; sendEvent flat-maps over its result.
 */
package app.tracking.rtb;

/**
 * Function that requests tags for the given advertising id
 */
public final class RtbEventFunction implements io.reactivex.functions.Function {

	public final RtbTrackerImpl tracker;
	public final String prefix;
	public final String extra;

	public RtbEventFunction(RtbTrackerImpl tracker, String prefix, String extra) {
		this.tracker = tracker;
		this.prefix = prefix;
		this.extra = extra;
	}

	@Override
	public Object apply(Object idfa) {
		return this.tracker.api.getTags((String) idfa, prefix, extra);
	}
}
