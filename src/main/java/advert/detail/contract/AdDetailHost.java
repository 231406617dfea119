package advert.detail.contract;

/**
 * Screen hosting the advert detail; implemented by RealEstateAdActivity.
 */
public interface AdDetailHost {
}
