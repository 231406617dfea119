package app.search.results.listing.ads.source;

/** Where the results listing reads its ads from (AdsRepositoryFactory's dependency). */
public interface AdsDataSource {
}
