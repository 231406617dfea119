/*
 * Holds the AdsDataSource given at construction in a final field; it adds no logic.
 */
package app.search.results.listing.ads.repository;

import app.search.results.listing.ads.source.AdsDataSource;

/** The results listing's ads, read from its data source. */
public class AdsRepository {
    public final AdsDataSource source;

    public AdsRepository(AdsDataSource source) {
        this.source = source;
    }
}
