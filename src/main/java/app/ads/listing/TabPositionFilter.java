/*
 * Lets every item through only while the owner's listingType is 1; the item itself is ignored.
 */
package app.ads.listing;

public final class TabPositionFilter implements io.reactivex.functions.Predicate {
    public final AdsListingFragment2 owner;

    @Override
    public final boolean test(Object item) {
        return owner.listingType == 1;
    }

    public TabPositionFilter(AdsListingFragment2 owner) {
        super();
        this.owner = owner;
    }
}
