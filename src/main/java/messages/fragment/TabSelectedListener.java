/*
 * Forwards tab selections from the messages TabLayout to MessagesFragment.selectTab with the tab's
 * position, so choosing a tab reloads its list. Unselect and reselect events are ignored, so
 * tapping the current tab again does nothing.
 */
package messages.fragment;

import com.google.android.material.tabs.TabLayout;

public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
  public final MessagesFragment fragment;

  public TabSelectedListener(MessagesFragment messagesFragment) {
    this.fragment = messagesFragment;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    MessagesFragment messagesFragment = this.fragment;
    int position = tab.getPosition();
    messagesFragment.selectTab(position);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }
}
