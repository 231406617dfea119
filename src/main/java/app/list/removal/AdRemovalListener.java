/*
 * Has a single abstract method, so a lambda can implement it.
 */
package app.list.removal;

/**
 * Receives clicks on ad rows: the row's adapter position and the photo shown in it.
 */
public interface AdRemovalListener {
    void onAdItemClick(int position, int imagePosition);
}
