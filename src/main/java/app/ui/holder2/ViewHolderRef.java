/*
 * Wraps one AdHolderView; AdViewHolder reads its own fields through it.
 */
package app.ui.holder2;

import app.ui.ads.contract.AdHolderView;

public class ViewHolderRef {

    public AdHolderView holder;

    public ViewHolderRef(AdHolderView holder) {
        this.holder = holder;
    }
}
