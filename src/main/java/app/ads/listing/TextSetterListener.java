/*
 * Rx consumer that passes the message captured at construction to showError on each ListingAdsView
 * it receives.
 */
package app.ads.listing;

import app.detail.view.ListingAdsView;

public final class TextSetterListener implements io.reactivex.functions.Consumer {
    public final String text;

    @Override
    public final void accept(Object obj) {
        ((ListingAdsView) obj).showError(this.text);
    }

    public TextSetterListener(String text) {
        this.text = text;
    }
}
