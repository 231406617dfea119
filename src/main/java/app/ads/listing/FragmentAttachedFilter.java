package app.ads.listing;

/**
 * Lets events through only while the map fragment is attached, so a detached fragment is never
 * updated.
 */
public final class FragmentAttachedFilter implements j.b.c0.e_2 {
    public final AdsMapFragment fragment;

    @Override
    public final boolean test(Object obj) {
        return fragment.isAdded();
    }

    public FragmentAttachedFilter(AdsMapFragment fragment) {
        this.fragment = fragment;
    }
}
