package app.rate.state;

/**
 * Marker interface for Rate States
 */

public interface RateStateMarker {
}
