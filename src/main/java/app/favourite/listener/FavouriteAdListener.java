package app.favourite.listener;

/**
 * Marks a screen that shows favourite toggles.
 */
public interface FavouriteAdListener {
}
