/*
 * Sets the owner's pageSource to "bottom" and then opens the save-search prompt, so the prompt is
 * tied to the bottom button.
 */
package app.ads.listing;

import android.view.View;

public final class BottomPositionClickListener implements View.OnClickListener {
    public final AdsListingFragment2 owner;

    @Override
    public final void onClick(View view) {
        this.owner.pageSource = "bottom";
        this.owner.saveSearchPrompt();
    }

    public BottomPositionClickListener(AdsListingFragment2 owner) {
        super();
        this.owner = owner;
    }
}
