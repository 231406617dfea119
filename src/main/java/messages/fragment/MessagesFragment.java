/*
 * Shows the signed-in user's conversations in two tabs, received (0) and archived (1), as a
 * RecyclerView with pull-to-refresh, a "shown / total" footer and a blank state for empty lists.
 * The lifecycle callbacks build on each other. onAttach pulls dependencies from the application
 * component, and onCreate builds the ConversationPresenter from them with this fragment as its
 * view. onCreateView then builds the tabs and the list, and onViewCreated loads the current tab.
 * The last response per tab, the selected tab and the list's scroll state go into the saved-state
 * bundle and are put back on screen in onResume, while EndlessScrollListener reads this fragment's
 * public fields directly.
 */
package messages.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;
import com.google.android.material.tabs.TabLayout;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.user.session.UserSessionStore;
import app.network.AppConfig;
import app.di.component.RealEstateComponent;
import app.di.factories.StoreFactory;
import app.messages.counters.MessagesManager;
import app.messages.holder.MessagesApiHolder;
import app.messages.api.MessagesApi;
import g.c.a.a.c0.a.conversation.ConversationPresenter;
import g.c.a.a.c0.a.conversation.LoadingState;
import g.c.a.a.c0.a.conversation.contract.ConversationContract;
import g.c.a.a.c0.a.c.adapter.MessagesAdapter;
import app.messages.thread.base.ThreadItem;
import app.routing.navigation.Navigator;
import app.animation.ViewAnimator;
import app.util.DrawableLoader;
import app.image.ImageLoader;
import app.rx.SchedulerTransformers;
import app.toolbar.ToolbarHelper;
import app.ui.activity.BaseActivity;
import app.ui.base.BaseFragment;
import common.util.AppUtils;

import java.util.HashMap;

import retrofit2.Retrofit;

import org.greenrobot.eventbus.EventBus;

import ua.otodom.R;

public class MessagesFragment extends BaseFragment implements ThreadItem, SwipeRefreshLayout.OnRefreshListener {

  /**
   * Index of the received tab; the archived tab is referred to by the literal 1 throughout.
   */
  public static final int TAB_RECEIVED = 0;

  public RecyclerView recyclerView;
  public View blankState;
  public TextView footer;
  public SwipeRefreshLayout swipeRefresh;
  public TabLayout tabLayout;

  /**
   * Set only in onCreate, to a ConversationPresenter; callers cast it back to that type.
   */
  public ConversationContract presenter;
  /**
   * One LoadingState instance, given both to the presenter and to the EndlessScrollListener built
   * in onCreateView.
   */
  public LoadingState scrollListener;
  public EventBus eventBus = EventBus.getDefault();

  public MessagesAdapter adapter;
  public LinearLayoutManager layoutManager;
  /**
   * Non-null only after onViewStateRestored has read a bundle; onResume uses it to choose between
   * restoring the list and scrolling to the top.
   */
  public Parcelable savedRecyclerState;
  /**
   * Last response held for the received tab; its totalItems drives the footer and its nextPageUrl
   * drives paging.
   */
  public MessagesResponse inboxResponse;
  /**
   * Holds 0 or 1 in use; selectTab throws on any other value, while onRefresh treats any non-zero
   * value as archived.
   */
  public int selectedTab;
  /**
   * Last response held for the archived tab, read the same way as inboxResponse.
   */
  public MessagesResponse archiveResponse;
  /**
   * The TabLayout's first child, whose children 0 and 1 are the two tab views; set in
   * onCreateView.
   */
  public LinearLayout tabStrip;

  public UserSessionStore userSessionStore;
  public SchedulerTransformers userSession;
  public ToolbarHelper toolbarHelper;
  public BugTrackInterface bugTracker;
  public AppConfig appConfig;
  public MessagesManager messagesManager;
  public ViewAnimator viewAnimator;
  public Navigator navigator;
  public DrawableLoader drawableLoader;
  public MessagesApiHolder messagesApiHolder;
  public ImageLoader analytics;

  /**
   * A retained instance survives activity recreation, so the presenter, the cached responses and
   * the selected tab outlive a rotation while the views are rebuilt.
   */
  public MessagesFragment() {
    setRetainInstance(true);
  }

  /**
   * Needs onCreateView to have run, since tabStrip is set there, and both tab views to exist.
   */
  public static void setTabsClickable(MessagesFragment messagesFragment, boolean clickable) {
    messagesFragment.tabStrip.getChildAt(0).setClickable(clickable);
    messagesFragment.tabStrip.getChildAt(1).setClickable(clickable);
  }

  /**
   * Showing the footer inserts one row just past the messages, e.g. at position 20 for 20
   * messages, so adapter.response must already be set; hiding it only clears the flag and sends no
   * adapter notification.
   */
  public void setLoading(boolean z) {
    MessagesAdapter messagesAdapter = this.adapter;
    if (z) {
      messagesAdapter.loadingFooterShown = true;
      messagesAdapter.notifyItemInserted(messagesAdapter.response.messages.size());
      return;
    }
    messagesAdapter.loadingFooterShown = false;
  }

  /**
   * Posted to the swipe layout's message queue rather than applied at once; the runnable drops the
   * change if the fragment is no longer visible by then.
   */
  public void setRefreshingLater(boolean z) {
    this.swipeRefresh.post(new RefreshRunnable(this, z));
  }

  /**
   * Swaps the whole list and recomputes the footer; the response is not stored in inboxResponse or
   * archiveResponse here.
   */
  public final void setMessages(MessagesResponse response) {
    MessagesAdapter messagesAdapter = this.adapter;
    messagesAdapter.response = response;
    messagesAdapter.notifyDataSetChanged();
    updateFooterCount();
  }

  public final void selectTab(int index) {
    // Clears the adapter's data, runs the fade-out and fade-in on the list, records a page view
    // for the chosen tab and asks the presenter to reload: loadMessages for received,
    // loadNewMessages for archived.
    this.adapter.response = null;
    this.viewAnimator.fadeOut(this.recyclerView, 500L);
    this.viewAnimator.fadeIn(this.recyclerView, 500L);
    this.selectedTab = index;
    if (index == TAB_RECEIVED) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("event_type", "pv");
      Ninja.trackView("my_messages_received", map);
      ((ConversationPresenter) this.presenter).loadMessages();
    } else if (index == 1) {
      HashMap<String, Object> map = new HashMap<>();
      map.put("event_type", "pv");
      Ninja.trackView("my_messages_archive", map);
      ((ConversationPresenter) this.presenter).loadNewMessages();
    } else {
      // Any index other than 0 or 1 ends here, after selectedTab has already been set to it.
      throw new IllegalStateException("Invalid tab position");
    }
  }

  public final void showBlankState(boolean z) {
    this.blankState.setVisibility(z ? View.VISIBLE : View.GONE);
    this.recyclerView.setVisibility(z ? View.GONE : View.VISIBLE);
  }

  /**
   * Sets the footer to "shown / total" for the selected tab, where shown is the last visible
   * position plus one unless that position equals the total. With 25 items and position 9 visible
   * last it reads "10 / 25"; with position 25 visible, e.g. the loading row, it stays "25 / 25";
   * with nothing laid out (-1) it reads "1 / 25".
   */
  public final void updateFooterCount() {
    String str;
    int i = this.selectedTab;
    // -1 marks that the selected tab has no response yet; then neither branch below runs and the
    // footer and blank state stay as they were.
    int i2 = -1;
    int i3 = 0;
    if (i == TAB_RECEIVED) {
      MessagesResponse messagesResponse = this.inboxResponse;
      if (messagesResponse != null) {
        i2 = messagesResponse.totalItems;
      }
    } else if (i == 1) {
      MessagesResponse messagesResponse2 = this.archiveResponse;
      if (messagesResponse2 != null) {
        i2 = messagesResponse2.totalItems;
      }
    }
    // A total of zero hides the footer and shows the blank state in place of the list.
    if (i2 != -1 && i2 == 0) {
      this.footer.setVisibility(View.GONE);
      showBlankState(true);
    } else if (i2 > 0) {
      this.footer.setVisibility(View.VISIBLE);
      showBlankState(false);
      String valueOf = String.valueOf(i2);
      int g1 = this.layoutManager.findLastVisibleItemPosition();
      if (g1 >= 0) {
        i3 = g1;
      }
      if (i2 != i3) {
        i3++;
      }
      TextView textView = this.footer;
      StringBuilder sb = new StringBuilder();
      if (i3 > 0) {
        str = String.valueOf(i3);
      } else {
        str = "0";
      }
      sb.append(str);
      sb.append(" / ");
      sb.append(valueOf);
      textView.setText(sb.toString());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Dependencies come from the application's fragment subcomponent, and the messages API is
    // built from its Retrofit instance; all of this must be set before onCreate passes
    // messagesApiHolder and userSession to the presenter.
    RealEstateComponent.ImageLoaderModule subcomponent =
        (RealEstateComponent.ImageLoaderModule) getRealEstateApplication().component.fragmentSubcomponent();
    Retrofit zVar = subcomponent.component.retrofitProvider.get();
    this.messagesApiHolder =
        new MessagesApiHolder(zVar.create(MessagesApi.class));
    this.userSessionStore = subcomponent.component.userSessionStoreProvider.get();
    this.appConfig = subcomponent.component.apiConfigProvider.get();
    this.bugTracker = subcomponent.component.bugTrackInterfaceProvider.get();
    this.messagesManager = subcomponent.component.messagesManagerProvider.get();
    this.navigator = subcomponent.component.navigatorProvider.get();
    this.toolbarHelper = subcomponent.component.toolbarHelperProvider.get();
    this.drawableLoader = AppUtils.provideDrawableLoader(subcomponent.component.drawableLoaderModule);
    this.viewAnimator = AppUtils.provideViewAnimator(subcomponent.component.viewAnimatorModule);
    this.userSession = StoreFactory.provideStore(subcomponent.component.schedulerModule);
    this.analytics = AppUtils.provideImageLoader(subcomponent.component.imageLoaderModule);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    this.scrollListener = new LoadingState();
    ConversationPresenter conversationPresenter = new ConversationPresenter(this, this.scrollListener, this.messagesApiHolder, this.eventBus, this.userSession);
    this.presenter = conversationPresenter;
    // The presenter is registered here and unregistered in onDestroy; because the instance is
    // retained, this pair runs once per fragment, not once per activity.
    this.eventBus.register(conversationPresenter);
    this.selectedTab = TAB_RECEIVED;
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    super.onCreateView(layoutInflater, viewGroup, bundle);
    // Without a stored user id the fragment leaves the back stack and creates no view, so
    // tabLayout, recyclerView, adapter and the other view fields stay unset.
    if (!this.userSessionStore.hasUserId()) {
      getFragmentManager().popBackStack();
      return null;
    }
    View inflate = layoutInflater.inflate(R.layout.fragment_messages, viewGroup, false);
    this.tabLayout = inflate.findViewById(R.id.fragment_messages_tl_messages);
    this.recyclerView = inflate.findViewById(R.id.fragment_messages_rv_messages);
    this.swipeRefresh = inflate.findViewById(R.id.fragment_messages_swipe_refresh_layout);
    this.footer = inflate.findViewById(R.id.fragment_messages_tv_footer);
    this.blankState = inflate.findViewById(R.id.fragment_messages_layout_blank_state);
    TabLayout.Tab receivedTab = this.tabLayout.newTab();
    receivedTab.setText(getString(R.string.message_received));
    // The flag selects the tab only when it is the first one added, so the received tab starts
    // selected.
    this.tabLayout.addTab(receivedTab, this.tabLayout.getTabCount() == 0);
    TabLayout.Tab archivedTab = this.tabLayout.newTab();
    archivedTab.setText(getString(R.string.message_archived));
    this.tabLayout.addTab(archivedTab, this.tabLayout.getTabCount() == 0);
    // Adds the tab listener unless it is already registered.
    TabSelectedListener tabSelectedListener = new TabSelectedListener(this);
    // The listener is attached after both tabs exist, so the initial selection does not call
    // selectTab; onViewCreated makes the first load.
    this.tabLayout.addOnTabSelectedListener(tabSelectedListener);
    // Relies on TabLayout keeping its tab views inside its first child; setTabsClickable indexes
    // into this strip.
    this.tabStrip = (LinearLayout) this.tabLayout.getChildAt(0);
    TextView blankText = this.blankState.findViewById(R.id.text_blank_state);
    if (blankText != null) {
      blankText.setText(getString(R.string.no_messages));
    }
    ImageView blankIcon = this.blankState.findViewById(R.id.icon_blank_state);
    if (blankIcon != null) {
      blankIcon.setImageDrawable(this.drawableLoader.getCompatDrawable(getContext(), R.drawable.ic_messages_emptystate));
    }
    this.blankState.setVisibility(View.GONE);
    this.swipeRefresh.setColorSchemeResources(AppUtils.getRefreshColors());
    this.swipeRefresh.setOnRefreshListener(this);
    this.layoutManager = new LinearLayoutManager(getActivity());
    this.layoutManager.setOrientation(RecyclerView.VERTICAL);
    this.recyclerView.setLayoutManager(this.layoutManager);
    this.recyclerView.setHasFixedSize(true);
    this.adapter = new MessagesAdapter(getContext(), this.analytics, this.navigator);
    // The scroll listener shares the fragment's LoadingState and receives its analytics field as
    // the image loader.
    this.recyclerView.addOnScrollListener(new EndlessScrollListener(this, this.scrollListener, this.analytics));
    this.recyclerView.setAdapter(this.adapter);
    this.toolbarHelper.updateTitle((BaseActivity) getActivity(), getString(R.string.menu_messages));
    return inflate;
  }

  @Override
  public void onDestroy() {
    // tabLayout is cleared and the presenter is unregistered from the bus it joined in onCreate
    // before the message counters are refreshed.
    this.tabLayout = null;
    ConversationPresenter conversationPresenter = (ConversationPresenter) this.presenter;
    conversationPresenter.eventBus.unregister(conversationPresenter);
    this.messagesManager.refreshCounters(this.appConfig, this.bugTracker, this.eventBus, this.userSessionStore);
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // A saved scroll state means the fragment is being restored. The saved tab is selected again,
    // which fires TabSelectedListener and reloads that tab if it was not already selected. The
    // tab's cached response, if it has messages, goes back into the adapter, and the scroll
    // position is restored last so it applies to the refilled list.
    if (this.savedRecyclerState != null) {
      this.tabLayout.getTabAt(this.selectedTab).select();
      int i = this.selectedTab;
      if (i == TAB_RECEIVED) {
        MessagesResponse messagesResponse = this.inboxResponse;
        if (!(messagesResponse == null || messagesResponse.messages == null)) {
          this.inboxResponse = messagesResponse;
          MessagesAdapter messagesAdapter = this.adapter;
          messagesAdapter.response = messagesResponse;
          messagesAdapter.notifyDataSetChanged();
          updateFooterCount();
        }
      } else if (i == 1) {
        MessagesResponse messagesResponse2 = this.archiveResponse;
        if (!(messagesResponse2 == null || messagesResponse2.messages == null)) {
          this.archiveResponse = messagesResponse2;
          MessagesAdapter messagesAdapter2 = this.adapter;
          messagesAdapter2.response = messagesResponse2;
          messagesAdapter2.notifyDataSetChanged();
          updateFooterCount();
        }
      }
      LinearLayoutManager linearLayoutManager = this.layoutManager;
      Parcelable parcelable = this.savedRecyclerState;
      linearLayoutManager.onRestoreInstanceState(parcelable);
    } else {
      // Without saved state the list starts at the top.
      this.recyclerView.scrollToPosition(0);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle bundle) {
    // These keys must match the ones read in onViewStateRestored; either response may be null when
    // its tab was never loaded.
    bundle.putParcelable("recyclerState", this.layoutManager.onSaveInstanceState());
    bundle.putParcelable("inboxKey", this.inboxResponse);
    bundle.putParcelable("archiveKey", this.archiveResponse);
    bundle.putInt("positionKey", this.selectedTab);
    super.onSaveInstanceState(bundle);
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    super.onViewCreated(view, bundle);
    // onViewCreated runs before onViewStateRestored, so this loads the tab held by the instance:
    // received after onCreate, or the retained value. A restored tab is applied later, in
    // onResume.
    selectTab(this.selectedTab);
  }

  @Override
  public void onViewStateRestored(Bundle bundle) {
    // The bundle is null on first creation, which leaves the values set in onCreate untouched.
    if (bundle != null) {
      this.savedRecyclerState = bundle.getParcelable("recyclerState");
      this.inboxResponse = (MessagesResponse) bundle.getParcelable("inboxKey");
      this.archiveResponse = (MessagesResponse) bundle.getParcelable("archiveKey");
      this.selectedTab = bundle.getInt("positionKey");
    }
    super.onViewStateRestored(bundle);
  }

  @Override
  public void onRefresh() {
    // Reloads the visible tab; any non-zero selectedTab takes the archived path.
    if (this.selectedTab == 0) {
      ((ConversationPresenter) this.presenter).loadMessages();
    } else {
      ((ConversationPresenter) this.presenter).loadNewMessages();
    }
  }

}
