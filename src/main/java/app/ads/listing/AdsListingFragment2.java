/*
 * Shows one set of ads in three tabs (gallery, list and map) held in a view pager of child
 * fragments; the set is a search result, the favourites or the viewing history, chosen by an
 * integer type. onAttach builds every collaborator by hand from the app component: the results
 * presenter with its ads source, the save-search controller, the listing tracker, the tab
 * presenter and the sort and filter menu controller, passing this fragment into several of them.
 * Presenters call back by casting their stored view to this class, and this class reads and writes
 * their public fields directly. Each resume runs the search again, and results from the ad detail,
 * filter, account and login screens decide through shouldRefresh whether the list is cleared
 * first. Favourite changes travel as broadcasts that this fragment both sends and receives, and
 * BooleanFlag events on the event bus show or hide the save-search snackbar.
 */
package app.ads.listing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;
import com.belvibex.verticals.realestate.activities.RealEstateFilteringActivity;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import com.belvibex.verticals.realestate.helpers.view.window.NonSwipeableViewPager;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.tabs.TabLayout;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import app.account.login.model.EmailLoginCredentials;
import app.login.view.LoginReminderDialog;
import app.user.session.UserSessionStore;
import app.advert.cache.AdvertCacheHolder;
import app.advert.cache.AdvertListManager;
import app.advert.detail.load.AdvertLocationLoader;
import ads.callback.AdCallbackA;
import ads.callback.AdCallbackB;
import app.advert.flag.BooleanFlag;
import ads.list.adapter.GalleryPagerAdapter;
import app.ads.listing.callback.AdItemCallback;
import app.ads.listing.callback.AdListCallback;
import search.save.SaveSearchDialogFragment;
import search.save.SearchSavedCallback;
import app.listing.presenter.ListingTracker;
import app.ads.presenter.MenuVisibilityConsumer;
import app.listing.presenter.ProgressErrorConsumer;
import app.listing.presenter.RemoveSearchConsumer;
import app.listing.presenter.SaveSearchController;
import app.listing.presenter.SavedSearchStateConsumer;
import app.listing.presenter.SearchAdsFunction;
import app.listing.presenter.SearchParamsCallable;
import app.listing.presenter.SearchResultsPresenter;
import app.listing.presenter.SilentErrorConsumer;
import app.listing.presenter.TabPresenter;
import app.ads.listing.source.FavouriteAdsSource;
import app.ads.listing.source.AdListingRepository;
import app.ads.listing.source.AdsSourceFactory;
import app.ads.listing.source.RecentAdsSource;
import app.ads.listing.source.TabTypeResolver;
import app.ads.listing.source.api.AdsSource;
import app.listing.presenter.view.ListingEventListener;
import app.listing.presenter.view.TabView;
import app.listing.tracking.AdTracker;
import g.c.a.a.search.query.AdLookup;
import g.c.a.a.search.query.UriHandler;
import g.c.a.a.app.realm.RealmConfigManager;
import app.search.SearchQueryMapper;
import app.di.component.RealEstateComponent;
import app.di.factories.ConfigHolder;
import app.di.factories.ResultHolder;
import app.di.factories.SettingsWrapper;
import app.favourite.presenter.FavouriteAdChecker;
import app.favourite.presenter.FavouriteAdPresenter;
import app.favourite.presenter.view.FavouriteView;
import app.favourite.receiver.FavouriteBroadcastReceiver;
import app.gallery.model.GalleryCallback;
import app.gallery.model.GalleryMode;
import app.notify.dialog.DialogBuilderFactory;
import app.notify.dialog.LoadingDialog;
import app.util.DrawableLoader;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import app.toolbar.ToolbarHelper;
import app.history.repository.HistoryRepository;
import app.ui.retry.ErrorHandler;
import app.network.api.FavouriteAdListener;
import app.remote.flags.RemoteFlags;
import app.savedsearch.repository.SavedSearchRemoteSource;
import app.savedsearch.storage.SavedSearchRealmProvider;
import app.savedsearch.repository.SavedSearchRepository;
import search.storage.SearchRepository;
import app.startup.provider.DbProviderHolder;
import app.storage.PreferencesHolder;
import app.search.sort.SearchMenuController;
import app.search.sort.menu.MenuView;
import app.sort.presenter.view.SortCallback;
import app.ui.base.BaseFragment;
import app.detail.view.ListingAdsView;
import app.detail.view.ListingDetailView;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import ua.otodom.R;

public class AdsListingFragment2 extends BaseFragment implements GalleryCallback, SortCallback, MenuView, AdCallbackA, AdCallbackB, FavouriteAdListener, ListingDetailView, FavouriteView, AdListCallback, AdItemCallback, SearchSavedCallback {

    public static final int INITIAL_INDEX = 0;
    /**
     * Built in onAttach; onCreate clears its repository and later lifecycle steps dereference it,
     * so onAttach must have run before any of them.
     */
    public SearchResultsPresenter presenter;
    public NonSwipeableViewPager viewPager;
    public GalleryPagerAdapter pagerAdapter;
    /**
     * Tabs are added gallery, list, map, so selected positions 0, 1 and 2 are what
     * getCurrentViewType turns into gallery, list and map modes.
     */
    public TabLayout tabLayout;
    public TabLayout.Tab listTab;
    public TabLayout.Tab galleryTab;
    public TabLayout.Tab mapTab;
    public MenuOptions menuOptions;
    /**
     * Saved and restored under scrollingPosition; reset to 0 by refreshAds, a sort change or
     * applied filters, and restoreState only overwrites it with a non-negative position.
     */
    public int scrollPosition = 0;
    public SearchMenuController menuController; // it's used for the Filter menu.

    public FavouriteAdPresenter favouritePresenter;
    /**
     * Read from extra-listingType in onCreateView (-1 when absent) and saved in state;
     * onMessageEvent reacts only when it is 0 or 3.
     */
    public int listingType;
    /**
     * Its key goes into each searchAds call made from this fragment; a default object is created
     * on first creation and after applied filters, and the sort menu replaces it with the chosen
     * entry.
     */
    public SearchSortObject sortObject;
    public LoadingDialog progressDialog;
    public DrawableLoader drawableLoader;
    public DialogBuilderFactory dialogFactory;
    /**
     * Only read here, as one argument of trackSearchSaved.
     */
    public boolean hasPendingDialog = false;
    /**
     * Returned by getSelectedIds; onStart replaces it with a new empty list and onStop sets it to
     * null, so callers get null while the fragment is stopped.
     */
    public ArrayList<Integer> positions = new ArrayList<>();
    public AdTracker adTracker;
    /**
     * Set in onCreateOptionsMenu and cleared in onDestroy; refreshMenuOptions does nothing while
     * it is null.
     */
    public Menu menu;
    public ErrorHandler errorHandler;
    public FavouriteAdChecker favouriteChecker;
    public FragmentManager childFragmentManager;
    /**
     * Registered in onCreate for the three favourite-change actions and unregistered in onDestroy;
     * onFavouriteAdded, showError and showErrorType broadcast exactly these actions.
     */
    public BroadcastReceiver observedReceiver;
    public ToolbarHelper toolbarHelper;
    public PreferencesStore preferencesStore;
    public RemoteFlags remoteFlags;
    /**
     * Dismissed in onStop when it is showing or queued.
     */
    public Snackbar errorSnackbar;
    /**
     * Created once per view in onCreateView and shown or dismissed from onMessageEvent; its action
     * button is handled by BottomPositionClickListener.
     */
    public Snackbar saveSearchSnackbar;
    /**
     * Found in onCreateOptionsMenu together with notificationIcon; showSearchSaved and
     * showNotificationIcon skip their work while it is null.
     */
    public MenuItem saveSearchMenuItem;
    public ImageView notificationIcon;
    /**
     * When true, the next reloadAds clears the list before searching and then resets it to false.
     * It starts true, survives recreation, and onActivityResult sets it per request: false after
     * ad details and the account screen, true after filters only when they were applied.
     */
    public boolean shouldRefresh = true;

    public SaveSearchController saveSearchController;
    public TabView tabView;
    /**
     * Read from extra-origin_saved_searches in onCreateView and passed as the second searchAds
     * argument by reloadAds, onRetry, refreshAds and sort changes; loadAdsFrom and setAdObserved
     * pass false instead.
     */
    public boolean originSavedSearches;
    public String pageSource;
    /**
     * Cast in onCreate, so hosting this fragment in any other activity throws there; it supplies
     * the context for the toolbar title and the filter screen intent.
     */
    public RealEstateMainActivity mainActivity;

    public ListingEventListener listingTracker;

    //region Lifecycle

    @Override
    public void onAttach(Context context) {
        // Everything below must exist before onCreate, which clears the presenter's ads and wires
        // the menu controller.
        super.onAttach(context);

        // The listing type from the arguments (-1 when missing) goes into the config holder;
        // getArguments() must not be null here or the call throws.
        RealEstateComponent.ListingSubcomponent listingComponent = (RealEstateComponent.ListingSubcomponent) getRealEstateApplication().component.createListingModule(
                new ConfigHolder(this, getArguments().getInt("extra-listingType", -1)),
                new ResultHolder(this),
                new SettingsWrapper(this)
        );
        RealEstateComponent appComponent = listingComponent.appComponent;

        // The checker is read later by setAdObserved and showAd to learn an ad's current favourite
        // state; the presenter performs toggles.
        favouriteChecker = new FavouriteAdChecker(appComponent.favouriteAdRepositoryProvider.get());
        favouritePresenter = appComponent.favouriteAdPresenter(listingComponent.resultHolder.store);

        RealmConfigManager databaseProvider = listingComponent.appComponent.realmConfigManagerProvider.get();
        SchedulerTransformers schedulers = listingComponent.appComponent.schedulerTransformersProvider.get();
        UserSessionStore userSession = listingComponent.appComponent.userSessionStoreProvider.get();
        SavedSearchRemoteSource savedSearchService = listingComponent.appComponent.savedSearchServiceProvider.get();
        SavedSearchRealmProvider savedSearchLocalStore = listingComponent.appComponent.savedSearchLocalStoreProvider.get();
        RemoteFlags savedSearchRemoteFlags = listingComponent.appComponent.remoteFlagsProvider.get();
        RealmConfigManager savedSearchDatabaseProvider = listingComponent.appComponent.realmConfigManagerProvider.get();
        // The save-search controller gets its own repository chain; like the other collaborators
        // it wraps its own SearchRepository instance, all built from realmConfigManagerProvider.
        SavedSearchRepository savedSearchRepository = new SavedSearchRepository(savedSearchService, savedSearchLocalStore,
                savedSearchRemoteFlags, new SearchRepository(savedSearchDatabaseProvider));
        saveSearchController = new SaveSearchController(this,
                savedSearchRepository,
                new SearchRepository(databaseProvider),
                schedulers,
                userSession,
                new CompositeDisposable());

        PreferencesStore trackerSearchSession = listingComponent.appComponent.preferencesStoreProvider.get();
        AdTracker tracker = listingComponent.appComponent.adTrackerProvider.get();
        AdvertListManager trackerAdsService = listingComponent.appComponent.adsServiceProvider.get();
        BugTrackInterface bugTracker = listingComponent.appComponent.bugTrackInterfaceProvider.get();
        SchedulerTransformers trackerSchedulers = listingComponent.appComponent.schedulerTransformersProvider.get();
        RealmConfigManager trackerDatabaseProvider = listingComponent.appComponent.realmConfigManagerProvider.get();
        // Tracker for listing events such as leaving the list, clicking an ad, toggling favourites
        // and opening filters, built on an AdsSourceFactory.
        listingTracker = new ListingTracker(new AdsSourceFactory(tracker, trackerSearchSession, trackerAdsService,
                bugTracker, trackerSchedulers, new SearchRepository(trackerDatabaseProvider)));

        SettingsWrapper settingsWrapper = listingComponent.settingsWrapper;
        PreferencesStore tabSearchSession = listingComponent.appComponent.preferencesStoreProvider.get();
        // The tab presenter receives this fragment as its view; the fragment asks it to select a
        // tab by name and to name the current page when saving state.
        tabView = new TabPresenter(new TabTypeResolver(tabSearchSession), this);

        ConfigHolder configHolder = listingComponent.configHolder;
        AdTracker listingAdTracker = listingComponent.appComponent.adTrackerProvider.get();
        // Passed to the presenter in the slot named appSchedulers; it is built from a preferences
        // store and an ad tracker.
        UriHandler appSchedulers = new UriHandler(listingComponent.appComponent.preferencesStoreProvider.get(), listingAdTracker);
        RealmConfigManager listingDatabaseProvider = listingComponent.appComponent.realmConfigManagerProvider.get();
        AdvertListManager adsService = listingComponent.appComponent.adsServiceProvider.get();
        PreferencesHolder listingPreferences = listingComponent.appComponent.preferencesHolderProvider.get();
        RemoteFlags listingRemoteFlags = listingComponent.appComponent.remoteFlagsProvider.get();
        BugTrackInterface listingBugTracker = listingComponent.appComponent.bugTrackInterfaceProvider.get();
        // The source type is read from configHolder.maxRetries; for a search source the same value
        // is also passed on to AdListingRepository.
        int type = configHolder.maxRetries;
        // 2 lists the history, 1 the favourites, anything else a search
        AdsSource adsSource = type == 2 ? new RecentAdsSource(new HistoryRepository(listingDatabaseProvider.configFor("adverts_db")), listingAdTracker)
                : type == 1 ? listingComponent.appComponent.favouriteAdsSource(listingAdTracker)
                : new AdListingRepository(adsService, new AdvertCacheHolder(), new SearchRepository(listingDatabaseProvider), type, listingRemoteFlags, listingBugTracker);
        // The presenter combines the config, the chosen ads source, a location loader and the
        // preferences holder; its disposables are cleared in onPause.
        presenter = new SearchResultsPresenter(configHolder.config, adsSource,
                new AdvertLocationLoader(adsService, new SearchRepository(listingDatabaseProvider)),
                new CompositeDisposable(), appSchedulers, listingPreferences);

        AdTracker menuTracker = listingComponent.appComponent.adTrackerProvider.get();
        PreferencesStore menuSearchSession = listingComponent.appComponent.preferencesStoreProvider.get();
        RealmConfigManager menuDatabaseProvider = listingComponent.appComponent.realmConfigManagerProvider.get();
        // The menu controller gets a newly built SchedulerTransformers rather than the provider's
        // instance; sortCallback and menuHost are attached in onCreate.
        menuController = new SearchMenuController(
                menuTracker,
                menuSearchSession,
                new SchedulerTransformers(),
                new DbProviderHolder(menuDatabaseProvider)
        );

        // Shared helpers used across the fragment: error handling, toolbar title, drawables for
        // tabs and the bell icon, dialog builders, preferences, tracking and remote flags.
        errorHandler = listingComponent.appComponent.errorHandlerProvider.get();
        toolbarHelper = listingComponent.appComponent.toolbarHelperProvider.get();
        drawableLoader = listingComponent.appComponent.drawableLoaderProvider.get();
        dialogFactory = listingComponent.appComponent.dialogBuilderFactoryProvider.get();
        preferencesStore = listingComponent.appComponent.preferencesStoreProvider.get();
        adTracker = listingComponent.appComponent.adTrackerProvider.get();
        remoteFlags = listingComponent.appComponent.remoteFlagsProvider.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken here for early use, taken again in onCreateView and onResume, and set to null in
        // onPause.
        childFragmentManager = getChildFragmentManager();

        // On recreation the sort and the refresh flag come back from the bundle and the repository
        // keeps its ads; on first creation the sort starts at its default and the stored ads are
        // cleared.
        if (savedInstanceState != null) {
            sortObject = savedInstanceState.getParcelable("search_sort_key_parcelable");
            shouldRefresh = savedInstanceState.getBoolean("shouldRefresh");
        } else {
            sortObject = new SearchSortObject();
            presenter.adsRepository.clearAds();
        }

        mainActivity = (RealEstateMainActivity) getActivity();

        // The receiver gets this fragment and listens for the success, error-code and
        // error-message actions of favourite changes.
        observedReceiver = new FavouriteBroadcastReceiver(this);
        IntentFilter positiveIntentFilter = new IntentFilter();
        positiveIntentFilter.addAction("ua.otodomad_observed_changed");
        positiveIntentFilter.addAction("ua.otodomad_observed_changed_error_code");
        positiveIntentFilter.addAction("ua.otodomad_observed_changed_error_message");
        getContext().registerReceiver(observedReceiver, positiveIntentFilter);
        // onOptionsItemSelected reaches the fragment again through sortCallback, so both links
        // must be set before a menu item is handled; onDestroy removes them.
        menuController.sortCallback = this;
        menuController.menuHost = this;

        SearchResultsPresenter resultsPresenter = presenter;
        // The presenter's tipShown copies the onboarding preference once per creation, defaulting
        // to false when the key is absent.
        resultsPresenter.tipShown = resultsPresenter.preferences.preferences.getBoolean("PREFERENCES_ONBOARDING_WALKTHROUGH", false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key written here is read back in onViewStateRestored or onCreate, except extra-tab,
        // which nothing shown here reads from the saved state.
        outState.putParcelable("extra-menu-options", menuOptions);
        outState.putInt("extra-listingType", listingType);
        // The tab is stored by name: the tab presenter names the pager's current page, or gets -1
        // when the pager is gone.
        outState.putString("extra-tab", tabView.getTabName(viewPager != null ? viewPager.getCurrentItem() : -1));
        outState.putInt("scrollingPosition", scrollPosition);
        outState.putParcelable("search_sort_key_parcelable", sortObject);
        outState.putBoolean("shouldRefresh", shouldRefresh);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // listingType falls back to 0 when missing, because getInt has no default here; sort
            // and refresh flag are restored only if a sort was saved, and menu options only if
            // present.
            listingType = savedInstanceState.getInt("extra-listingType");
            scrollPosition = savedInstanceState.getInt("scrollingPosition", 0);
            if (savedInstanceState.getParcelable("search_sort_key_parcelable") != null) {
                sortObject = savedInstanceState.getParcelable("search_sort_key_parcelable");
                shouldRefresh = savedInstanceState.getBoolean("shouldRefresh");
            }

            if (savedInstanceState.getParcelable("extra-menu-options") != null) {
                menuOptions = savedInstanceState.getParcelable("extra-menu-options");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the tab and pager layout; onViewStateRestored runs after this method, so
        // restored values override the argument values read below.
        View rootView = inflater.inflate(R.layout.layout_coordinator_tabs, container, false);

        viewPager = (NonSwipeableViewPager) rootView.findViewById(R.id.layout_view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        // The indicator uses the app colour and the loading dialog is created per view; onDestroy
        // later nulls the dialog.
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), R.color.real_estate_color));
        progressDialog = new LoadingDialog(getContext());

        listTab = tabLayout.newTab();
        listTab.setCustomView(createTabView(R.drawable.ic_tab_list, R.string.tab_list));

        galleryTab = tabLayout.newTab();
        galleryTab.setCustomView(createTabView(R.drawable.ic_tab_gallery, R.string.tab_gallery));

        mapTab = tabLayout.newTab();
        mapTab.setCustomView(createTabView(R.drawable.ic_tab_map, R.string.map));

        // The order gallery, list, map gives positions 0, 1 and 2; none is selected yet, and
        // tabView.selectTab picks one below.
        tabLayout.addTab(galleryTab, false);
        tabLayout.addTab(listTab, false);
        tabLayout.addTab(mapTab, false);

        childFragmentManager = getChildFragmentManager();
        pagerAdapter = new GalleryPagerAdapter(childFragmentManager);

        // A limit of 2 with three pages keeps every page alive, so getAdsObservable can reach all
        // of them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        Bundle arguments = getArguments();
        // These values come from the arguments on each view creation; listingType here is the same
        // extra that onAttach used for the listing type.
        menuOptions = arguments.getParcelable("extra-menu-options");
        listingType = arguments.getInt("extra-listingType", -1);
        originSavedSearches = arguments.getBoolean("extra-origin_saved_searches", false);
        Bundle tabArguments = getArguments();
        setHasOptionsMenu(true);
        // The tab named in the arguments, not the one saved in state, is selected, so after
        // recreation the argument tab is chosen again.
        tabView.selectTab(tabArguments.getString("extra-tab"));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));

        // The toolbar title is the string resource the ads repository reports for this listing.
        toolbarHelper.updateTitle(mainActivity, getString(presenter.adsRepository.getTitle()));

        // Created with an indefinite length, then limited to 5000 ms on the next line.
        saveSearchSnackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                getString(R.string.snackbar_save_search), Snackbar.LENGTH_INDEFINITE);

        saveSearchSnackbar.setDuration(5000);

        // The action button view is reached through the snackbar's first child, the content
        // layout, and coloured with the snackbar button colour.
        int actionButtonTextColor = ContextCompat.getColor(getActivity(), R.color.snackbar_button_color);
        ((SnackbarContentLayout) ((ViewGroup) saveSearchSnackbar.getView()).getChildAt(0)).getActionView().setTextColor(actionButtonTextColor);

        saveSearchSnackbar.setAction(saveSearchSnackbar.getContext().getText(R.string.snackbar_enable_button), new BottomPositionClickListener(this));
        // Shares the white text, margins, background and elevation of every snackbar in this
        // class.
        styleSnackbar(saveSearchSnackbar, saveSearchSnackbar.getView());
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new empty list each time the fragment starts, paired with the null set in onStop.
        positions = new ArrayList<>();
        // Registered only between onStart and onStop, so onMessageEvent runs only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BooleanFlag connectionFlag) {
        // Only listing types 0 and 3 whose menu options allow saving a search react. Example: type
        // 0, flag true and no saved search id on the list shows the snackbar; type 0 with the flag
        // false, or with a saved id, dismisses it.
        if ((listingType == 0 || listingType == 3) && menuOptions.hasSaveSearchMenu()) {
            if (connectionFlag.value && AppUtils.isEmpty(presenter.getAdList().savedSearchId)) {
                saveSearchSnackbar.show();

                // Each show tracks an impression event named show_alerts_tip with the listing page
                // and bottom button as touch points.
                HashMap<String, Object> data = new HashMap<>();
                data.put("event_type", "impression");
                data.put("touch_point_page", "listing");
                data.put("touch_point_button", "bottom");
                Ninja.trackEvent("show_alerts_tip", data);
            } else {
                saveSearchSnackbar.dismiss();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both snackbars belong to the activity's content view, so they are dismissed here to stop
        // them outliving the listing.
        if (errorSnackbar != null && errorSnackbar.isShownOrQueued()) {
            errorSnackbar.dismiss();
        }

        if (saveSearchSnackbar != null && saveSearchSnackbar.isShownOrQueued()) {
            saveSearchSnackbar.dismiss();
        }

        // Leaving is tracked with the current ad list on each stop, also when the fragment only
        // goes to the background.
        listingTracker.trackListingLeft(presenter.getAdList());
        positions = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the child fragment manager that onPause cleared, before reloadAds searches.
        childFragmentManager = getChildFragmentManager();
        // Every resume searches again. presenter.refresh() runs first only while shouldRefresh is
        // set, and onActivityResult sets or clears that flag to control whether the list starts
        // over.
        reloadAds();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared while paused, and clearing the presenter's disposables cancels running searches
        // and the menu visibility subscription; onResume searches again.
        childFragmentManager = null;
        presenter.disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases views and the links presenters and controllers hold back to this fragment, so
        // their later callbacks find null.
        if (tabLayout != null) {
            tabLayout.clearOnTabSelectedListeners();
            tabLayout = null;
        }

        if (viewPager != null) {
            viewPager = null;
        }

        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        if (presenter != null) {
            // After this, code that casts presenter.view to this class, as setAdObserved and
            // onActivityResult do, gets null.
            presenter.view = null;
        }

        // Unregisters the receiver registered in onCreate; it is skipped when the context is
        // already gone.
        if (observedReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(observedReceiver);
            observedReceiver = null;
        }

        if (menuController != null) {
            menuController.sortCallback = null;
            menuController.menuHost = null;
        }

        if (favouritePresenter != null) {
            favouritePresenter = null;
        }

        if (saveSearchController != null) {
            // Unlike clear, dispose leaves the controller's composite disposed, so any
            // subscription added to it later is disposed at once.
            saveSearchController.disposables.dispose();
            saveSearchController.view = null;
        }

        if (tabView != null) {
            tabView = null;
        }

        if (menu != null) {
            menu = null;
        }
        // dismissProgress and setLoading use this dialog; only dismissProgress checks it for null.
        progressDialog = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onDestroy has already set progressDialog to null, and dismissProgress checks for that.
        dismissProgress();
    }

    //endregion

    @Override
    public SearchResultsPresenter getState() {
        // Hands the results presenter to callers of the state getter.
        return presenter;
    }

    @Override
    public void onFavouriteAdded(boolean adAdded, String adId) {
        // Broadcasts the change with the added flag and ad id; this fragment's own receiver
        // listens for the same action, and nothing is sent once the fragment has no activity.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("ua.otodomad_observed_changed");
            intent.putExtra("ua.otodomisAddedToObserved", adAdded);
            intent.putExtra("ua.otodomchanged_ad", adId);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void refresh() {
        // Refresh with the loading dialog shown.
        refreshAds(true);
    }

    @Override
    public void setAdObserved(String adId, boolean refreshIfAdListIsNull) {
        // Closes the loading dialog opened by showNotice, then looks the ad up in the loaded list;
        // index stays -1 when there is no list or the id is not in it.
        dismissProgress();
        SearchResultsPresenter resultsPresenter = presenter;
        AdList adList = resultsPresenter.getAdList();
        int index;
        if (adList != null) {
            index = AdLookup.indexOfAdById(adList.ads, adId);
        } else {
            index = -1;
        }
        // if ad isn't loaded, refresh the list
        if (index > -1) {
            // Found: the observed flag is read again from the favourites checker instead of
            // trusted from the caller, and a toast reports the new state only while the view is
            // resumed.
            Ad ad = resultsPresenter.getAdList().ads.get(index);
            Ad observedAd = resultsPresenter.getAdList().ads.get(index);
            // The presenter's view is cast back to this class; the toast and the checker are
            // reached through it.
            AdsListingFragment2 view = (AdsListingFragment2) resultsPresenter.view;
            boolean observed = observedAd.isObserved = view.favouriteChecker.isFavourite(observedAd.id);
            if (view.isResumed()) {
                if (observed) {
                    view.showToast(view.getString(R.string.added_to_observed));
                } else {
                    view.showToast(view.getString(R.string.removed_from_observed));
                }
            }
            // For any list but type 1 each shown page gets the updated ad through
            // AdSetterListener; in type 1 the ad leaves the repository and loadAdsFrom passes its
            // id to the pages and may load more.
            if (resultsPresenter.adsRepository.getType() != 1) {
                ((AdsListingFragment2) resultsPresenter.view).getAdsObservable().subscribe(new AdSetterListener(ad));
            } else {
                resultsPresenter.adsRepository.removeAd(ad.id);
                ((AdsListingFragment2) resultsPresenter.view).loadAdsFrom(ad.id);
            }
        } else {
            // Not found and refreshIfAdListIsNull set: type 1 adds the ad by id and pushes the new
            // list to the pages under the loading dialog, while other types search again with the
            // list's sort key. Without the flag the id goes to loadAdsFrom.
            if (refreshIfAdListIsNull) {
                if (resultsPresenter.adsRepository.getType() == 1) {
                    if (resultsPresenter.isViewAttached()) {
                        ((AdsListingFragment2) resultsPresenter.view).setLoading(true);
                    }
                    resultsPresenter.adsRepository.addAd(adId);
                    if (resultsPresenter.isViewAttached()) {
                        ((AdsListingFragment2) resultsPresenter.view).updateAds(resultsPresenter.getAdList().ads);
                        ((AdsListingFragment2) resultsPresenter.view).setLoading(false);
                    }
                } else {
                    resultsPresenter.searchAds(resultsPresenter.getAdList().sortKey, false);
                }
            } else {
                if (resultsPresenter.isViewAttached()) {
                    ((AdsListingFragment2) resultsPresenter.view).loadAdsFrom(adId);
                }
            }
        }
    }

    /**
     * Both branches use progressDialog without a null check, so this works only between
     * onCreateView and onDestroy.
     */
    public void setLoading(boolean active) {
        if (active) {
            progressDialog.showMessage(getString(R.string.loading));
        } else {
            progressDialog.dialog.dismiss();
        }
    }

    @Override
    public void showNotice(String adId) {
        // Starts toggling a favourite: the loading dialog goes up, the removal is tracked with the
        // listing type, then the favourite presenter toggles; setAdObserved and showErrorMessage
        // close the dialog.
        progressDialog.showMessage(getString(R.string.loading));
        listingTracker.trackFavouriteRemoved(listingType, adId);
        favouritePresenter.toggleFavourite(adId);
    }

    @Override
    public void showErrorMessage(String error) {
        // The dialog is always closed, but the toast appears only while resumed.
        dismissProgress();
        if (isResumed()) {
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(String adId) {
        // The string parameter goes into the error_message extra of the error-message broadcast.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("ua.otodomad_observed_changed_error_message");
            intent.putExtra("ua.otodomerror_message", adId);
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void showErrorType(int errorCodeIndex) {
        // The same extra key carries an int code here, under the error-code action.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("ua.otodomad_observed_changed_error_code");
            intent.putExtra("ua.otodomerror_message", errorCodeIndex);
            getActivity().sendBroadcast(intent);
        }
    }

    public GalleryMode getCurrentViewType() {
        // Positions 0, 1 and 2 follow the tab order set in onCreateView; any other position,
        // including -1 when no tab is selected, also returns MAP.
        if (tabLayout.getSelectedTabPosition() == 0) {
            return GalleryMode.GALLERY;
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            return GalleryMode.LIST;
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            return GalleryMode.MAP;
        }
        return GalleryMode.MAP;
    }

    @Override
    public int getPosition() {
        return scrollPosition;
    }

    @Override
    public void setPosition(int position) {
        scrollPosition = position;
    }

    @Override
    public void showAd(Ad ad) {
        // The toggle is tracked with the state it will reach, the negation of the current
        // favourite state, and the total ad count.
        listingTracker.trackFavouriteToggled(!favouriteChecker.isFavourite(ad.id), presenter.getTotalAds());
        FavouriteAdPresenter adPresenter = favouritePresenter;
        // Without a user id the favourite presenter's view shows the login reminder; with one it
        // goes straight to showNotice, which performs the toggle.
        if (!adPresenter.userSession.hasUserId()) {
            adPresenter.view.showDialog(ad.id, ad.categoryId);
        } else {
            adPresenter.view.showNotice(ad.id);
        }
    }

    @Override
    public ArrayList<Integer> getSelectedIds() {
        // Null between onStop and the next onStart.
        return positions;
    }

    /** The offline snackbar's retry: the search runs again. */
    @Override
    public void onRetry() {
        presenter.refresh();
        // refresh only clears the list: the retry starts the search again
        presenter.searchAds(sortObject.getKey(), originSavedSearches);
    }

    public void reloadAds() {
        // Example: after applied filters shouldRefresh is true, so the list is cleared, the flag
        // drops to false and a search follows; after returning from ad details it is false, and
        // only the search runs.
        if (shouldRefresh) {
            presenter.refresh();
            shouldRefresh = false;
        }
        presenter.searchAds(sortObject.getKey(), originSavedSearches);
    }

    public final Flowable<ListingAdsView> getAdsObservable() {
        // Checks indices 0 to n-1 of the child manager's current fragments, keeps those
        // AdPresentPredicate accepts, maps them through AdAtIndexMapper and keeps pages shown to
        // the user. No scheduler is applied, so subscribers run at once on the calling thread.
        if (pagerAdapter != null) {
            return Flowable
                    .range(0, pagerAdapter.fragmentManager.getFragments().size())
                    .filter(new AdPresentPredicate(this))
                    .map(new AdAtIndexMapper(this))
                    .filter(ListingAdsView::isShownToUser);
        }
        // After onDestroy nulls the adapter, callers' subscriptions receive nothing.
        return Flowable.empty();
    }

    @Override
    public void restoreState(Bundle bundle, int position, String id) {
        // The clicked position is kept only when non-negative, so -1 leaves the earlier scroll
        // position.
        if (position >= 0) {
            scrollPosition = position;
        }
        // The click is tracked with total count, search type, ad id and position before the detail
        // screen opens.
        listingTracker.trackAdClicked(presenter.getTotalAds(), presenter.getSearchType(), id, position);

        Intent mAdIntent = new Intent(getContext(), RealEstateAdActivity.class);
        mAdIntent.putExtras(bundle);
        mAdIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 100: its result only sets shouldRefresh to false, so the list is searched
        // again on return without being cleared.
        startActivityForResult(mAdIntent, 100);
    }

    /*
    * Refreshes the ad list and makes the menu visible
    * */
    public void updateAds(List<Ad> ads) {
        // Each shown page receives the list through ListUpdateConsumer, reached through
        // presenter.view; nothing happens once pagerAdapter is null.
        if (pagerAdapter != null) {
            AdsListingFragment2 state = (AdsListingFragment2) presenter.view;
            state.getAdsObservable().subscribe(new ListUpdateConsumer(state, ads, true));
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void showDialog(String adId, String categoryId) {
        // The reminder's title comes from the ad's category and its credentials carry the ad id.
        LoginReminderDialog reminderDialog = LoginReminderDialog.newInstance(
                getString(AppUtils.getCategoryTitleRes(categoryId)),
                getString(R.string.favourite_message),
                new EmailLoginCredentials(adId)
        );
        // Request code 202: its result opens the account screen with 300, and a RESULT_OK from
        // there calls showNotice with the returned ADVERT_DATA.
        reminderDialog.setTargetFragment(this, 202);
        reminderDialog.show(getFragmentManager(), "LoginReminder");
    }

    @Override
    public void refreshAds(boolean showLoading) {
        // With showLoading the dialog appears; both branches then reset scroll to 0, clear the
        // list and search again with the current sort.
        if (showLoading) {
            setLoading(true);
        } else {
            scrollPosition = 0;
        }
        SearchSortObject currentSort = sortObject;
        scrollPosition = 0;
        presenter.refresh();
        presenter.searchAds(currentSort.getKey(), originSavedSearches);
    }

    //region Saved Search methods

    public void openAccountActivity(int callback, String advertId) {
        // The request code is also put in the extras as callbackType, so the same number reaches
        // the account screen and comes back in onActivityResult as 300 or 301.
        Bundle bundle = new Bundle();
        bundle.putBoolean("menu-options", false);
        bundle.putBoolean("callback", true);
        bundle.putInt("callbackType", callback);
        bundle.putString("advert", advertId);

        Intent intent = new Intent(getContext(), AccountActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, callback);
    }

    public void loadAdsFrom(String adId) {
        if (pagerAdapter != null) {
            // Pages accepted by TabPositionFilter receive the ad id through TextSetterListener.
            getAdsObservable().filter(new TabPositionFilter(this)).subscribe(new TextSetterListener(adId));
            SearchResultsPresenter resultsPresenter = presenter;
            SearchSortObject currentSort = sortObject;
            // load more ads while only a few are left on the list
            if (resultsPresenter.getLoadedAds() < 10 && resultsPresenter.getLoadedAds() < resultsPresenter.getTotalAds()) {
                resultsPresenter.refresh();
                resultsPresenter.searchAds(currentSort.getKey(), false);
            }
        }
    }

    public void showErrorMessage2(String error) {
        // Runs only while added to an activity.
        if (isAdded()) {
            // A non-empty message is shown in a Toast, else a default error
            if (AppUtils.isNotEmpty(error)) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            } else {
                showToast(getString(R.string.error_default));
            }
        }
    }

    public void refreshMenuOptions() {
        if (menu != null) {
            // The bell icon is updated from the current menu options only after the menu has been
            // created.
            menuController.updateNotificationIcon(menuOptions, true);
        }
    }

    /** The saved search's query, kept when a search is saved and cleared when it is removed. */
    public String savedSearchQuery;

    public void setSavedSearchQuery(String query) {
        savedSearchQuery = query;
    }

    /** The save-search item with the active bell: the search is saved. */
    public void showSearchSaved() {
        if (saveSearchMenuItem != null) {
            saveSearchMenuItem.setVisible(true);
            notificationIcon.setImageDrawable(drawableLoader.getCompatDrawable(getContext(), R.drawable.ic_notifications_active));
        }
    }

    public void showNotificationIcon() {
        // The visible item shows the inactive bell.
        if (saveSearchMenuItem != null) {
            saveSearchMenuItem.setVisible(true);
            notificationIcon.setImageDrawable(drawableLoader.getCompatDrawable(getContext(), R.drawable.ic_notifications_none));
        }
    }

    public final void showSnackbar(String messageId) {
        // The parameter is shown as the snackbar text as given, for a short duration, with the
        // shared styling.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),
                messageId, Snackbar.LENGTH_SHORT);
        styleSnackbar(snackbar, snackbar.getView());
        snackbar.show();
    }

    public final void saveSearchIfNeeded() {
        // Every shown page is told first; the save-search lookup then runs only when the menu
        // options allow saving.
        this.getAdsObservable().subscribe(ListingAdsView::onSaveSearchRequested);
        SaveSearchController controller = saveSearchController;
        MenuOptions options = menuOptions;
        SearchSortObject currentSort = sortObject;
        if (options.hasSaveSearchMenu()) {
            CompositeDisposable disposables = controller.disposables;
            SearchQueryMapper mapper = new SearchQueryMapper();
            SearchParamsCallable paramsCallable = new SearchParamsCallable(controller, mapper, currentSort);
            SavedSearchRepository repository = controller.savedSearchRepository;
            // The parameters are built from the current sort inside the callable and looked up
            // through SearchAdsFunction. The result goes on the main thread to
            // SavedSearchStateConsumer, errors to SilentErrorConsumer, and the subscription lives
            // in the controller's composite.
            disposables.add(Single.fromCallable(paramsCallable)
                    .flatMap(new SearchAdsFunction(repository))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SavedSearchStateConsumer(controller), SilentErrorConsumer.INSTANCE));
        }
    }

    public void trackSearchSaved(String searchTitle) {
        // The first argument is true when the list already carries a saved search id, together
        // with total count, page source and the pending dialog flag.
        listingTracker.trackSearchSaved(AppUtils.isNotEmpty(presenter.getAdList().savedSearchId),
                presenter.getTotalAds(), pageSource, hasPendingDialog, searchTitle);
    }

    @Override
    public void onSearchSaved(String savedSearchId, boolean saveSearchTitle, String sortKey) {
        // Storing false for SHOW_SEARCH_NAME_DIALOG_AGAIN makes saveSearchPrompt skip the name
        // dialog later and save with an empty name; commit writes synchronously.
        if (!saveSearchTitle) {
            SharedPreferences.Editor editor = preferencesStore.preferences.edit();
            editor.putBoolean("SHOW_SEARCH_NAME_DIALOG_AGAIN", false);
            editor.commit();
        }
        // The search is saved with the current sort and the id received here, then an event named
        // favourite_search_add_name is tracked.
        saveSearchController.saveSearchWithName(sortObject, savedSearchId);
        HashMap<String, Object> data = new HashMap<>();
        data.put("touch_point_page", "listing");
        Ninja.trackEvent("favourite_search_add_name", data);
    }

    public void dismissProgress() {
        // The null check lets this run after onDestroy.
        if (progressDialog != null) {
            progressDialog.dialog.dismiss();
        }
    }

    public final void styleSnackbar(Snackbar snackbar, View view) {
        // The text gets white at 14 sp; the 12-pixel margins, the background and 6 units of
        // elevation apply only while a context exists. The layout params must be margin params, or
        // the cast throws.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14.0F);
        Context context = getContext();
        if (context != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams();
            int margin = 12;
            marginLayoutParams.setMargins(margin, margin, margin, margin);
            snackbar.getView().setLayoutParams(marginLayoutParams);
            snackbar.getView().setBackground(context.getResources().getDrawable(R.drawable.snackbar_material2));
            ViewCompat.setElevation(snackbar.getView(), 6.0F);
        }
    }

    public final View createTabView(int iconId, int strId) {
        // The tab layout is passed as parent without attaching, so layout params fit; tabLayout
        // must already be set, as it is in onCreateView. A missing icon or text view is skipped.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab, tabLayout, false);
        ImageView tabIcon = (ImageView) tabView.findViewById(R.id.icon_tab);
        TextView tabText = (TextView) tabView.findViewById(R.id.text_tab);
        if (tabIcon != null) {
            tabIcon.setImageDrawable(drawableLoader.getCompatDrawable(getContext(), iconId));
        }
        if (tabText != null) {
            tabText.setText(strId);
        }
        return tabView;
    }

    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the fragment consumes the event even for items it
        // ignores.
        SearchMenuController sortMenuController = menuController;
        // group 1001 holds the sort options
        if (item.getGroupId() == 1001) {
            // The item's order indexes the controller's searchSortList. Example: order 2 picks
            // searchSortList.get(2), tracks sort_order_change, makes it the sort, resets scroll to
            // 0, clears the list and searches with its key.
            item.setChecked(true);
            // sortCallback is this fragment, set in onCreate; after onDestroy it is null and
            // nothing happens.
            SortCallback callback = sortMenuController.sortCallback;
            if (callback != null) {
                int order = item.getOrder();
                AdsListingFragment2 view = (AdsListingFragment2) callback;
                SearchMenuController viewMenuController = view.menuController;
                AdList adList = view.presenter.getAdList();
                SearchSortObject selectedSort = viewMenuController.searchSortList.get(order);
                viewMenuController.resources.trackSearchResults("sort_order_change", viewMenuController.tracker.retryCount, adList, "", "");
                view.sortObject = selectedSort;
                view.scrollPosition = 0;
                view.presenter.refresh();
                view.presenter.searchAds(selectedSort.getKey(), view.originSavedSearches);
            }
        } else {
            switch (item.getItemId()) {
                // Clearing exists only for type 2, asking to remove the search history, and type
                // 1, asking to remove all observed ads; any other type reaches the break and does
                // nothing.
                case R.id.menu_delete: {
                    SortCallback callback = sortMenuController.sortCallback;
                    if (callback != null) {
                        SearchResultsPresenter resultsPresenter = ((AdsListingFragment2) callback).presenter;
                        int type = resultsPresenter.adsRepository.getType();
                        if (type != 1) {
                            if (type != 2) {
                                // Leaves the switch for types other than 1 and 2.
                                break;
                            }
                            AdsListingFragment2 view = (AdsListingFragment2) resultsPresenter.view;
                            DialogBuilderFactory factory = view.dialogFactory;
                            Context context = view.getContext();
                            ClearHistoryClickListener clearHistoryListener = new ClearHistoryClickListener(view);
                            AlertDialog.Builder builder = factory.createDialog(context, R.string.remove_all_search_history);
                            builder.setTitle(R.string.clear_list);
                            builder.setPositiveButton(R.string.yes, clearHistoryListener);
                            builder.setNegativeButton(R.string.no, null);
                            builder.show();
                            break;
                        }
                        AdsListingFragment2 view = (AdsListingFragment2) resultsPresenter.view;
                        DialogBuilderFactory factory = view.dialogFactory;
                        Context context = view.getContext();
                        // The yes button runs ClearFavouritesClickListener on the fragment; no has
                        // no handler and only closes the dialog.
                        ClearFavouritesClickListener clearFavouritesListener = new ClearFavouritesClickListener(view);
                        AlertDialog.Builder builder = factory.createDialog(context, R.string.observed_ads_remove_prompt);
                        builder.setTitle(R.string.clear_list);
                        builder.setPositiveButton(R.string.yes, clearFavouritesListener);
                        builder.setNegativeButton(R.string.no, null);
                        builder.show();
                    }
                    break;
                }
                // Tracks opening with the list and the listing type, then opens filters with
                // request code 101; onActivityResult applies the new options only on RESULT_OK.
                case R.id.menu_filter: {
                    SortCallback callback = sortMenuController.sortCallback;
                    if (callback != null) {
                        AdsListingFragment2 view = (AdsListingFragment2) callback;
                        view.listingTracker.trackFiltersOpened(view.presenter.getAdList(), view.listingType);
                        view.startActivityForResult(new Intent(view.mainActivity, RealEstateFilteringActivity.class), 101);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu intiMenu, MenuInflater inflater) {
        // The menu is inflated each time the options menu is created, and the reference is kept
        // for refreshMenuOptions.
        inflater.inflate(R.menu.menu_ads_listing, intiMenu);
        menu = intiMenu;

        SearchResultsPresenter resultsPresenter = presenter;
        // Ad params go to MenuVisibilityConsumer on the main thread; the subscription lives in the
        // presenter's composite, so onPause cancels it and the next menu creation subscribes
        // again.
        resultsPresenter.disposables.add(resultsPresenter.adsRepository.getAdParams()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuVisibilityConsumer(resultsPresenter)));

        saveSearchMenuItem = menu.findItem(R.id.menu_save_search);
        if (saveSearchMenuItem != null) {
            // The bell lives in the action view of the save-search item, and its clicks go to
            // TopPositionClickListener.
            notificationIcon = (ImageView) saveSearchMenuItem.getActionView().findViewById(R.id.notification_iv);
            notificationIcon.setOnClickListener(new TopPositionClickListener(this));
        }
    }

    // region onActivityResult

    // 100: ad details, 101: filters, 300/301: account screen opened for a favourite or a saved search,
    // 201/202: login reminders for a saved search or a favourite
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Default options are used only when no intent comes back; with an intent, options come
        // from extra-menu-options, which may be null, and the message from ADVERT_DATA.
        MenuOptions options = new MenuOptions.Builder().build();
        String message = null;
        if (intent != null) {
            options = intent.getParcelableExtra("extra-menu-options");
            message = intent.getStringExtra("ADVERT_DATA");
        }
        // A login reminder result (201 from saveSearchPrompt, 202 from showDialog) opens the
        // account screen with 301 or 300 whatever its result code. A 300 or 301 with RESULT_OK
        // then resumes the favourite toggle or the save-search prompt.
        SearchResultsPresenter resultsPresenter = presenter;
        // Each branch reaches the fragment through presenter.view, so the presenter must still
        // hold this fragment.
        if (requestCode == 100) {
            ((AdsListingFragment2) resultsPresenter.view).shouldRefresh = false;
        } else if (requestCode == 101) {
            // Applied filters bring new menu options, select the argument tab again and reset sort
            // and scroll. In every case the options menu is rebuilt and shouldRefresh follows the
            // result: RESULT_CANCELED gives false, so onResume searches the kept list.
            boolean filtersApplied = resultCode == Activity.RESULT_OK;
            if (filtersApplied) {
                AdsListingFragment2 view = (AdsListingFragment2) resultsPresenter.view;
                view.menuOptions = options;
                Bundle arguments = view.getArguments();
                view.setHasOptionsMenu(true);
                view.tabView.selectTab(arguments.getString("extra-tab"));
                view.sortObject = new SearchSortObject();
                view.scrollPosition = 0;
            }
            ((AdsListingFragment2) resultsPresenter.view).getActivity().invalidateOptionsMenu();
            ((AdsListingFragment2) resultsPresenter.view).shouldRefresh = filtersApplied;
        } else if (requestCode == 300) {
            // The account screen opened for a favourite: the list is not cleared on return, and a
            // login continues by checking the saved search and toggling the ad whose id came back
            // as the message.
            AdsListingFragment2 view = (AdsListingFragment2) resultsPresenter.view;
            view.shouldRefresh = false;
            if (resultCode == Activity.RESULT_OK) {
                view.saveSearchIfNeeded();
                view.showNotice(message);
            }
        } else if (requestCode == 301) {
            // The account screen opened for a saved search: after a login the save-search state is
            // checked and this prompt runs again, now for a logged-in user.
            AdsListingFragment2 view = (AdsListingFragment2) resultsPresenter.view;
            view.shouldRefresh = false;
            if (resultCode == Activity.RESULT_OK) {
                view.saveSearchIfNeeded();
                view.saveSearchPrompt();
            }
        } else if (requestCode == 201) {
            ((AdsListingFragment2) resultsPresenter.view).openAccountActivity(301, null);
        } else if (requestCode == 202) {
            ((AdsListingFragment2) resultsPresenter.view).openAccountActivity(300, message);
        }
    }

    //endregion

    public final void saveSearchPrompt() {
        // Only when the list already has a saved search id are notification settings checked; if
        // they are off, a dialog appears whose yes button is handled by
        // NotificationSettingsClickListener.
        boolean hasSavedSearch = AppUtils.isNotEmpty(presenter.getAdList().savedSearchId);
        boolean notificationsTurnedOff;
        if (hasSavedSearch) {
            notificationsTurnedOff = !NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        } else {
            notificationsTurnedOff = false;
        }
        if (notificationsTurnedOff) {
            AlertDialog.Builder dialog = dialogFactory.createDialog(getContext(), R.string.notifications_disabled_after_save_search_message);
            dialog.setTitle(R.string.notifications_disabled_after_save_search_title);
            dialog.setPositiveButton(R.string.yes, new NotificationSettingsClickListener(this));
            dialog.show();
        }
        // Logged-in users without a saved id get the name dialog or a direct save; with an id the
        // saved search is deleted, so the action toggles. Logged-out users get a login reminder.
        SaveSearchController controller = saveSearchController;
        String savedSearchId = presenter.getAdList().savedSearchId;
        if (controller.userSession.hasUserId()) {
            if (AppUtils.isEmpty(savedSearchId)) {
                AdsListingFragment2 view = (AdsListingFragment2) controller.view;
                // The preference defaults to true, so the name dialog shows until onSearchSaved
                // stores false; after that the search is saved with the current sort and an empty
                // name.
                if (view.preferencesStore.preferences.getBoolean("SHOW_SEARCH_NAME_DIALOG_AGAIN", true)) {
                    SaveSearchDialogFragment.newInstance(view.presenter.getAdList().location, view.presenter.getAdList().searchParameters,
                            view.presenter.getAdList().savedSearchId)
                            .show(view.getActivity().getSupportFragmentManager(), "confirm-save-search-dialog");
                } else {
                    view.saveSearchController.saveSearchWithName(view.sortObject, "");
                }
            } else {
                // The result goes on the main thread to RemoveSearchConsumer, errors to
                // ProgressErrorConsumer, inside the controller's composite.
                controller.disposables.add(controller.savedSearchRepository.deleteSavedSearch(savedSearchId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RemoveSearchConsumer(controller), new ProgressErrorConsumer(controller)));
            }
        } else {
            // The category id is read from the current search's query map under the mapper's
            // parameter name; null when absent, which leads to the generic message.
            SearchObject searchObject = ((SearchRepository) controller.searchRepository).getCurrentSearch();
            SearchQueryMapper mapper = new SearchQueryMapper();
            String categoryId = (String) mapper.toQueryMap(searchObject).get(mapper.searchParamName("category_id"));
            AdsListingFragment2 view = (AdsListingFragment2) controller.view;
            String title = view.getResources().getString(R.string.saved_search_title);
            // Starts at 2, so "102", which leaves it unchanged, ends on the same apartment message
            // as "101".
            int categoryIndex = 2;
            int messageId;
            // When remote flags disable user alert creation, the category is ignored and its own
            // message is used.
            if (view.remoteFlags.isUserAlertCreationDisabled()) {
                messageId = R.string.saved_search_message_no_user_alert;
            } else if (categoryId != null) {
                // Picks the reminder message that matches the category of the current search
                switch (categoryId) {
                    // Each category string sets an index from 0 to 19; any string not listed sets
                    // -1.
                    case "11":
                        categoryIndex = 0;
                        break;
                    case "101":
                        categoryIndex = 1;
                        break;
                    case "102":
                        break;
                    case "201":
                        categoryIndex = 3;
                        break;
                    case "202":
                        categoryIndex = 4;
                        break;
                    case "301":
                        categoryIndex = 5;
                        break;
                    case "302":
                        categoryIndex = 6;
                        break;
                    case "401":
                        categoryIndex = 7;
                        break;
                    case "402":
                        categoryIndex = 8;
                        break;
                    case "501":
                        categoryIndex = 9;
                        break;
                    case "502":
                        categoryIndex = 10;
                        break;
                    case "601":
                        categoryIndex = 11;
                        break;
                    case "602":
                        categoryIndex = 12;
                        break;
                    case "701":
                        categoryIndex = 13;
                        break;
                    case "702":
                        categoryIndex = 14;
                        break;
                    case "801":
                        categoryIndex = 15;
                        break;
                    case "802":
                        categoryIndex = 16;
                        break;
                    case "1101":
                        categoryIndex = 17;
                        break;
                    case "1102":
                        categoryIndex = 18;
                        break;
                    case "1201":
                        categoryIndex = 19;
                        break;
                    default:
                        categoryIndex = -1;
                        break;
                }
                // Indexes are paired onto one message each. Example: "201" gives 3 and "202" gives
                // 4, both the house message; "11" and "1201" have messages of their own, and -1
                // falls to the generic message.
                switch (categoryIndex) {
                    case 0:
                        messageId = R.string.saved_search_message_investment;
                        break;
                    case 1:
                    case 2:
                        messageId = R.string.saved_search_message_apartment;
                        break;
                    case 3:
                    case 4:
                        messageId = R.string.saved_search_message_house;
                        break;
                    case 5:
                    case 6:
                        messageId = R.string.saved_search_message_rooms;
                        break;
                    case 7:
                    case 8:
                        messageId = R.string.saved_search_message_plots;
                        break;
                    case 9:
                    case 10:
                        messageId = R.string.saved_search_message_commercial;
                        break;
                    case 11:
                    case 12:
                        messageId = R.string.saved_search_message_warehouses;
                        break;
                    case 13:
                    case 14:
                        messageId = R.string.saved_search_message_garages;
                        break;
                    case 15:
                    case 16:
                        messageId = R.string.saved_search_message_offices;
                        break;
                    case 17:
                    case 18:
                        messageId = R.string.saved_search_message_farms;
                        break;
                    case 19:
                        messageId = R.string.saved_search_message_leasehold;
                        break;
                    default:
                        messageId = R.string.saved_search_message;
                        break;
                }
            } else {
                messageId = R.string.saved_search_message;
            }
            // The reminder carries empty credentials and request code 201; its result opens the
            // account screen with 301, after which a login runs this prompt again.
            LoginReminderDialog reminderDialog = LoginReminderDialog.newInstance(title, view.getString(messageId), new EmailLoginCredentials());
            reminderDialog.setTargetFragment(view, 201);
            reminderDialog.show(view.getFragmentManager(), "LoginReminder");
        }
    }

}
