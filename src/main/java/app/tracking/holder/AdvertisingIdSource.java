package app.tracking.holder;

/**
 * Source of the advertising id
 */

public interface AdvertisingIdSource {
}
