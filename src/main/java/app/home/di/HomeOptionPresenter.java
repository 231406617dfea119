/*
 * Builds the home screen's menu buttons and hands them to renderers that run on the UI thread.
 * loadOptions chooses the primary options from the login state and then calls updateCounters,
 * which reads four counts (favourites, history, saved searches, unread messages) from the mapper
 * and builds one secondary option per count. Both paths cast the mapper's HomeView to
 * HomeFragment, so the view must be that fragment. The @Subscribe handlers let an EventBus refresh
 * the menu: login and message-counter events rebuild both rows, a home-view update redraws only
 * the counters.
 */
package app.home.di;

import com.belvibex.verticals.realestate.helpers.model.eventbus.LoginStatusEvent;
import com.belvibex.verticals.realestate.helpers.model.eventbus.UpdateHomeViewEvent;
import com.belvibex.verticals.realestate.helpers.model.eventbus.UpdateMessageCountersEvent;
import com.belvibex.verticals.realestate.home.model.data.HomeOptionMapper;
import com.belvibex.verticals.realestate.home.model.data.Option;

import app.home.view.HomeMenuState;
import app.home.view.contract.HomeView;
import app.home.view2.HomeFragment;
import app.home.view2.PrimaryOptionsRenderer;
import app.home.view2.SecondaryOptionsRenderer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import ua.otodom.R;

public class HomeOptionPresenter {

    public HomeOptionMapper homeOptionMapper;

    public HomeOptionPresenter(HomeOptionMapper homeOptionMapper) {
        this.homeOptionMapper = homeOptionMapper;
    }

    public void loadOptions() {
        HomeMenuState homeState = new HomeMenuState();
        HomeView view = homeOptionMapper.getHomeView();
        boolean isUserLogged = homeOptionMapper.getUserNameManager().hasUserId();
        List<Option> primaryItems = new ArrayList<>();

        // Logged-in users get a Favourites entry first and others a Login entry; Near me is always
        // added second, so the primary row always has two items.
        if (isUserLogged) {
            primaryItems.add(new Option(R.drawable.home_favorite, "FAVOURITE", R.string.menu_favourites));
        } else {
            primaryItems.add(new Option(R.drawable.ic_account, "LOGIN_ROUTE", R.string.drawer_login));
        }

        primaryItems.add(new Option(R.drawable.ic_near_me, "NEAR_ME_ROUTE", R.string.near_me));

        // Rendering is posted to the activity's UI thread, so this works whether or not the caller
        // is on it; requireActivity throws IllegalStateException if the fragment is not attached
        // to an activity.
        HomeFragment homeFragment = (HomeFragment) view;
        homeFragment.requireActivity().runOnUiThread(new PrimaryOptionsRenderer(homeFragment, primaryItems));

        updateCounters(homeState);
    }

    /**
     * Reads every counter synchronously on the calling thread; the history count may open a Realm
     * when its repository has no cache.
     */
    public final void updateCounters(HomeMenuState homeState) {
        HomeView view = homeOptionMapper.getHomeView();
        int favCount = homeOptionMapper.getFavouriteAdPresenter().repository.getFavouritesCount();
        int savedSearchCount = homeOptionMapper.getSavedSearchManager().savedSearchCount;
        int historyCount = homeOptionMapper.getHistoryRepository().getCount();
        int unreadMessageCount = homeOptionMapper.getMessagesManager().unreadCount;

        // Items are added in the order they appear on screen: favourites, history, saved searches,
        // messages.
        List<Option> secondaryItems = new ArrayList<>();
        // Each option is enabled only when its count is positive; for example favCount 3 gives
        // count 3 and enabled true, so the renderer shows "3" with the full icon, while 0 shows a
        // blank label and the empty icon.
        Option favouriteOption =
                new Option(R.drawable.home_favourite,
                        "FAVOURITE",
                        0,
                        favCount,
                        R.drawable.home_favourite_full,
                        favCount > 0,
                        0);
        secondaryItems.add(favouriteOption);
        Option historyOption =
                new Option(R.drawable.home_history,
                        "HISTORY_ROUTE",
                        0,
                        historyCount,
                        R.drawable.home_history_full,
                        historyCount > 0,
                        0);
        secondaryItems.add(historyOption);
        Option savedSearchOption =
                new Option(R.drawable.home_saved_search,
                        "SAVED_SEARCHES_ROUTE",
                        0,
                        savedSearchCount,
                        R.drawable.home_saved_search_full,
                        savedSearchCount > 0,
                        0);
        secondaryItems.add(savedSearchOption);
        Option messagesOption =
                new Option(R.drawable.home_messages,
                        "MESSAGES_ROUTE",
                        0,
                        unreadMessageCount,
                        R.drawable.home_messages_full,
                        unreadMessageCount > 0,
                        0);
        secondaryItems.add(messagesOption);

        HomeFragment homeFragment = (HomeFragment) view;
        homeFragment.requireActivity().runOnUiThread(new SecondaryOptionsRenderer(homeFragment, secondaryItems));
    }

    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        loadOptions();
    }

    /**
     * A message-counter change rebuilds the primary row as well, not only the counters.
     */
    @Subscribe
    public void onEvent(UpdateMessageCountersEvent event) {
        loadOptions();
    }

    /**
     * Only the counters can change here, so the primary row is left as it is.
     */
    @Subscribe
    public void onEvent(UpdateHomeViewEvent event) {
        updateCounters(new HomeMenuState());
    }

}
