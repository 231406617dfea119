package app.advert.contract;

/**
 * Marker interface.
 */
public interface AdvertMarker {
}
