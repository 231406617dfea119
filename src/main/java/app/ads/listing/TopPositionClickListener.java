/*
 * Sets the owner's pageSource to "top" and then opens the save-search prompt, so the prompt is
 * tied to the top button.
 */
package app.ads.listing;

import android.view.View;

public final class TopPositionClickListener implements View.OnClickListener {
    public final AdsListingFragment2 owner;

    @Override
    public final void onClick(View view) {
        this.owner.pageSource = "top";
        this.owner.saveSearchPrompt();
    }

    public TopPositionClickListener(AdsListingFragment2 owner) {
        super();
        this.owner = owner;
    }
}
