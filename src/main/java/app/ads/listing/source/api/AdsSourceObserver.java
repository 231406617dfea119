/*
 * Marker interface with no methods; AdsSourceFactory implements it.
 */
package app.ads.listing.source.api;

public interface AdsSourceObserver {
}
