/*
 * Same check as FragmentAttachedFilter: an RxJava predicate that passes an item only while the map
 * fragment is added.
 */
package app.ads.listing;

public final class FragmentAttachedIntFilter implements io.reactivex.functions.Predicate {
    public final AdsMapFragment fragment;

    @Override
    public final boolean test(Object obj) {
        return fragment.isAdded();
    }

    public FragmentAttachedIntFilter(AdsMapFragment fragment) {
        this.fragment = fragment;
    }
}
