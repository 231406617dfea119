/*
 * Callback with one method, which both retry click listeners invoke.
 */
package app.network.api;

public interface FavouriteAdListener {
    void onRetry();
}
