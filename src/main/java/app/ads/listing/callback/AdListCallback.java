/*
 * A single method with no arguments and no result, so any paging state to reset belongs to the
 * implementer.
 */
package app.ads.listing.callback;

/**
 * The listing host reloads its ads from the first page.
 */
public interface AdListCallback {
    void refresh();
}
