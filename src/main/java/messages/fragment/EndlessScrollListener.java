/*
 * Loads further pages of the messages list as the user scrolls. When the inherited pagination
 * logic calls loadNextPage, it takes the next-page URL from the response held for the fragment's
 * selected tab. It copies that URL's query into a map and asks the presenter's API to fetch it,
 * passing along the tab that was selected when the request started. While the list is dragged or
 * settling, the fragment's tab headers are made unclickable.
 */
package messages.fragment;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import app.advert.contract.Succeedable;
import g.c.a.a.c0.a.conversation.ConversationPresenter;
import g.c.a.a.c0.a.conversation.HasViewPredicate;
import g.c.a.a.c0.a.conversation.MessagesMapper;
import g.c.a.a.c0.a.conversation.PageAppendConsumer;
import g.c.a.a.c0.a.conversation.ResetLoadingConsumer;
import g.c.a.a.c0.a.conversation.contract.ConversationContract;
import app.advert.invite.PaginationScrollListener;
import app.image.ImageLoader;
import common.util.AppUtils;

import java.util.HashMap;
import java.util.Set;

public class EndlessScrollListener extends PaginationScrollListener {
  public final MessagesFragment fragment;

  public EndlessScrollListener(
      MessagesFragment messagesFragment, Succeedable succeedable, ImageLoader imageLoader) {
    super(succeedable, imageLoader);
    this.fragment = messagesFragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int i) {
    // The inherited scroll handling runs first, before the tab headers are locked or unlocked.
    handleScrollStateChanged(recyclerView, i);
    // Tabs can only be switched while the list is idle.
    if (i == 0) {
      MessagesFragment.setTabsClickable(this.fragment, true);
    } else if (i == 1 || i == 2) {
      // RecyclerView reports 1 while dragging and 2 while settling; any other state leaves
      // clickability as it was.
      MessagesFragment.setTabsClickable(this.fragment, false);
    }
  }

  @Override
  public void loadNextPage() {
    MessagesFragment messagesFragment = this.fragment;
    ConversationContract conversationContract = messagesFragment.presenter;
    if (conversationContract != null) {
      int i = messagesFragment.selectedTab;
      // The URL stays empty when the tab has no response yet or is neither 0 nor 1, and an empty
      // URL skips the request below.
      String str = "";
      if (i == 0) {
        MessagesResponse messagesResponse = messagesFragment.inboxResponse;
        if (messagesResponse != null) {
          str = messagesResponse.nextPageUrl;
        }
      }
      if (i == 1) {
        MessagesResponse messagesResponse2 = messagesFragment.archiveResponse;
        if (messagesResponse2 != null) {
          str = messagesResponse2.nextPageUrl;
        }
      }
      // Uri.parse throws on null, so a missing URL is turned into an empty string, which then
      // fails the emptiness check.
      if (str == null) {
        str = "";
      }
      ConversationPresenter conversationPresenter = (ConversationPresenter) conversationContract;
      Uri parse = Uri.parse(str);
      Set<String> queryParameterNames = parse.getQueryParameterNames();
      // For "...?page=2&limit=20" the map becomes {page=2, limit=20}; a repeated parameter name
      // keeps only its first value.
      HashMap<String, String> hashMap = new HashMap<>();
      for (String str2 : queryParameterNames) {
        hashMap.put(str2, parse.getQueryParameter(str2));
      }
      if (AppUtils.isNotEmpty(str)) {
        // The loading flag is raised and the list's loading row is shown before subscribing; the
        // second argument to subscribe is the error callback.
        conversationPresenter.loadingState.loading = true;
        ((MessagesFragment) conversationPresenter.view).setLoading(true);
        // PageAppendConsumer is given the tab index as it was when the request started, not as it
        // is when the page arrives.
        conversationPresenter.repository.api.fetchMessages(str, hashMap)
                .map(MessagesMapper.INSTANCE)
                .filter(new HasViewPredicate(conversationPresenter))
                .compose(conversationPresenter.scheduler.maybeSchedulers)
                .subscribe(new PageAppendConsumer(conversationPresenter, i),
                       new ResetLoadingConsumer(conversationPresenter));
      }
    }
  }

  /**
   * Ignores the flag and only recomputes the fragment's footer count, so the footer follows the
   * scroll position.
   */
  @Override
  public void setLoading(boolean z) {
    this.fragment.updateFooterCount();
  }
}
