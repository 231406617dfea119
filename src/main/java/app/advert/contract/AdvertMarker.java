package app.advert.contract;

/**
 * A list adapter's listener, told when the adapter's list has become empty.
 */
public interface AdvertMarker {
    void markAllRemoved();
}
