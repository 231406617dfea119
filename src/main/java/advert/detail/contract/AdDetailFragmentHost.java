package advert.detail.contract;

/**
 * Implemented by the advert detail fragment.
 */
public interface AdDetailFragmentHost {
}
