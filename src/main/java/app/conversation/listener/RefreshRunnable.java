/*
 * Sets the activity's swipe-to-refresh spinner on or off to the flag captured at construction, so
 * the change can run later as a Runnable.
 */
package app.conversation.listener;

import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

public final class RefreshRunnable implements Runnable {
    public final ConversationActivity activity;
    public final boolean refreshing;

    public RefreshRunnable(ConversationActivity activity, boolean refresh) {
        this.activity = activity;
        this.refreshing = refresh;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(refreshing);
    }
}
