/*
 * Click listener that opens a fixed URL with ChromeTabOpener. The Activity it passes is found from
 * the row's left text context.
 */
package app.drawer.adapter;

import android.view.View;

import app.customtabs.opener.ChromeTabOpener;

public final class UrlClickListener implements View.OnClickListener {
    public final DoubleLineViewHolder holder;
    public final ChromeTabOpener urlOpener;
    public final String url;

    @Override
    public final void onClick(View view) {
        DoubleLineViewHolder DoubleLineViewHolder = holder;
        // findActivity returns null when the context does not wrap an Activity, and that null is
        // passed on to openLink as is.
        urlOpener.openLink(DoubleLineViewHolder.findActivity(DoubleLineViewHolder.leftText.getContext()), url);
    }

    public UrlClickListener(DoubleLineViewHolder DoubleLineViewHolder, ChromeTabOpener chromeTabOpener, String str) {
        this.holder = DoubleLineViewHolder;
        this.urlOpener = chromeTabOpener;
        this.url = str;
    }
}
