/*
 * Deferred action, posted by MessagesFragment.setRefreshingLater, that sets the swipe-refresh
 * spinner to the stored state, or does nothing if the fragment is no longer visible when it runs.
 */
package messages.fragment;

public final class RefreshRunnable implements Runnable {
  public final boolean refreshing;
  public final MessagesFragment fragment;

  public RefreshRunnable(MessagesFragment messagesFragment, boolean z) {
    this.fragment = messagesFragment;
    this.refreshing = z;
  }

  @Override
  public final void run() {
    MessagesFragment messagesFragment = this.fragment;
    boolean z = this.refreshing;
    if (messagesFragment.isVisible()) {
      messagesFragment.swipeRefresh.setRefreshing(z);
    }
  }
}
