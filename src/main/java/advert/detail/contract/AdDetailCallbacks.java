package advert.detail.contract;

/**
 * Marker interface with no members; any class may implement it.
 */
public interface AdDetailCallbacks {
}
