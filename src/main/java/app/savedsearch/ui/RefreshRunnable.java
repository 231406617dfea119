/*
 * Sets the fragment's SwipeRefreshLayout spinner on or off. SavedSearchFragment.postRefreshing
 * posts it so the change runs on the UI thread.
 */
package app.savedsearch.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshRunnable implements Runnable {
    public final SavedSearchFragment fragment;
    public final boolean refreshing;

    public RefreshRunnable(SavedSearchFragment fragment, boolean refreshing) {
        this.fragment = fragment;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        SwipeRefreshLayout refreshLayout = this.fragment.swipeRefreshLayout;
        // The layout is read when run, not when the runnable is built, so it must still be bound
        // by that time.
        refreshLayout.setRefreshing(this.refreshing);
    }
}
