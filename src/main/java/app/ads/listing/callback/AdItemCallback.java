/*
 * A one-method contract: callers pass whether a loading dialog is wanted and get nothing back.
 */
package app.ads.listing.callback;

/**
 * The listing host starts its search again, with or without the loading dialog.
 */
public interface AdItemCallback {
    void refreshAds(boolean showLoading);
}
