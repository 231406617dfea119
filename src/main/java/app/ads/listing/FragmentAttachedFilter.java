/*
 * RxJava predicate that lets an item through only while the map fragment is added, ignoring the
 * item itself.
 */
package app.ads.listing;

public final class FragmentAttachedFilter implements io.reactivex.functions.Predicate {
    public final AdsMapFragment fragment;

    @Override
    public final boolean test(Object obj) {
        return fragment.isAdded();
    }

    public FragmentAttachedFilter(AdsMapFragment fragment) {
        this.fragment = fragment;
    }
}
