package messages.fragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Only selection is acted on; the other two callbacks are left empty on purpose.
 */
public class TabSelectedListener implements TabLayout.c_2 {
  public final MessagesFragment fragment;

  public TabSelectedListener(MessagesFragment messagesFragment) {
    this.fragment = messagesFragment;
  }

  @Override
  public void c(TabLayout.f_2 tab) {
    MessagesFragment messagesFragment = this.fragment;
    // The tab's position is passed on unchanged, so it must stay 0 or 1 for selectTab to accept
    // it.
    int position = tab.d;
    messagesFragment.selectTab(position);
  }

  @Override
  public void a(TabLayout.f_2 tab) {

  }

  @Override
  public void b(TabLayout.f_2 tab) {

  }
}
