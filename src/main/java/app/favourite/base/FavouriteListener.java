package app.favourite.base;

/**
 * A listing page that takes the favourite taps of its rows.
 */
public interface FavouriteListener
{
    /** The favourite star of the row at this adapter position was tapped. */
    void favouriteSelected(int position);
}
