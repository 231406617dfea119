/*
 * Wraps one PagerView so other code can reach it.
 */
package app.ui.holder2;

import app.ui.ads.contract.PagerView;

public class PagerRef {

    public PagerView pager;

    public PagerRef(PagerView pager) {
        this.pager = pager;
    }
}
