package app.favourite.base;

/**
 * Marker interface with no members; implementers add no behaviour.
 */
public interface FavouriteListener
{
}
