/*
 * Shows the user's saved searches in a list with pull-to-refresh, an email-notification switch, a
 * clear-all dialog and a blank state. onAttach builds the presenter and repository from the app
 * component, onCreate reads the "id" argument and creates the adapter, and onCreateView binds the
 * views and starts the first load. onStart and onStop attach and detach the adapter's listeners,
 * and onDestroyView cancels pending requests. Choosing a search saves it locally, resets its row
 * and opens the listing screen. The activity's adapterDeleter then lets onResume drop that row on
 * return.
 */
package app.savedsearch.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.advert.contract.AdvertMarker;
import app.di.component.RealEstateComponent;
import app.di.component.RealEstateComponent.SavedSearchDataModule;
import app.di.component.RealEstateComponent.SavedSearchViewModule;
import app.listing.tracking.AdTracker;
import app.model.search.SearchFilters;
import app.nav.fragments.FragmentNavigator;
import app.network.state.NetworkStateChecker;
import app.notify.dialog.DialogBuilderFactory;
import app.parameters.repository.ParametersLocalSource;
import app.parameters.repository.StorageHolder;
import g.c.a.a.app.realm.RealmConfigManager;
import g.c.a.a.app.realm.SearchSaver;
import app.remote.flags.RemoteFlags;
import app.savedsearch.adapter.SavedSearchAdapter;
import app.savedsearch.callback.ErrorResultConsumer;
import app.savedsearch.callback.SavedSearchPresenter;
import app.savedsearch.callback.SearchListLoadConsumer;
import app.savedsearch.callback.util.Callback2;
import app.savedsearch.callback2.SavedSearchCallback;
import app.savedsearch.mapping.SavedSearchListExtractor;
import app.savedsearch.mapping.SearchListRepositoryResponseValidPredicate;
import app.savedsearch.mapping.SphereResponseValidPredicate;
import app.savedsearch.mapping.SphereSearchListExtractor;
import app.savedsearch.repository.SavedSearchNameMerger;
import app.savedsearch.repository.SavedSearchRemoteSource;
import app.savedsearch.repository.SavedSearchRepository;
import app.savedsearch.storage.SavedSearchRealmProvider;
import app.search.SearchQueryMapper;
import app.toolbar.ToolbarHelper;
import app.ui.base.BaseFragment;
import app.user.session.UserSessionStore;
import app.util.DrawableLoader;
import common.util.AppUtils;
import search.save.SearchSavedCallback;
import search.storage.SearchRepository;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchAdapterDeleterPojo;
import com.belvibex.verticals.realestate.savedsearch.repository.database.SavedSearchDatabasePojo;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import io.realm.Realm;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ua.otodom.R;

public class SavedSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Callback2<SavedSearch>, AdvertMarker, SavedSearchCallback, SearchSavedCallback {

    public static final int INITIAL_POSITION = 0;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public SwitchCompat emailNotificationsSwitch;
    public View emailNotificationsContainer;
    public View blankStateView;
    /**
     * The last dialog shown from the remove menu item. It is dismissed before a new one is shown
     * and in onDestroy.
     */
    public AlertDialog pendingDialog;
    public SavedSearchAdapter adapter;
    /**
     * Taken from the "id" argument in onCreate. It is set to empty, and hasSearchId to false, once
     * a search has been opened.
     */
    public String searchId;
    public ConnectivityManager connectivityManager;
    public boolean hasSearchId;
    public boolean allRemoved;
    /**
     * Read only in onResume, when an id argument exists. False hides the list and shows the
     * spinner, and true shows the list and stops the spinner.
     */
    public boolean pendingRefresh;
    public RealmConfigManager realmProvider;
    /**
     * Maps a search id to its adapter row between deleteSearch storing it and the row refresh that
     * removes it.
     */
    public Map<String, Integer> positionsById;
    public NetworkStateChecker networkChecker;
    public RealEstateMainActivity mainActivity;
    public FragmentNavigator fragmentNavigator;
    public SearchFilters searchFilters;
    public AdTracker tracker;
    public UserSessionStore sessionChecker;
    public SavedSearchPresenter presenter;
    public ToolbarHelper toolbarHelper;
    public DrawableLoader drawableLoader;
    public DialogBuilderFactory dialogBuilderFactory;
    public RemoteFlags remoteFlags;

    public SavedSearchFragment() {

    }

    /**
     * Posting through the view runs RefreshRunnable on the UI thread, so Rx consumers can call
     * this from any thread.
     */
    public void postRefreshing(boolean refreshing) {
        swipeRefreshLayout.post(new RefreshRunnable(this, refreshing));
    }

    public final void dismissPendingDialog() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
        }
    }

    /**
     * The flag hides the remove menu item the next time the options menu is created.
     */
    public void markAllRemoved() {
        allRemoved = true;
        setBlankStateVisible(true);
    }

    /**
     * Runs only when the active network reports connected. Otherwise it stops the spinner and
     * shows a no-internet toast. When connected it saves the chosen search through a SearchSaver,
     * which is built from fresh repositories sharing realmProvider, with an empty name. It resets
     * the row, records the position in the activity's adapterDeleter, clears the id argument and
     * opens the listing screen with only the save-search menu.
     */
    public void deleteSearch(int position, SavedSearch result) {
        if (networkChecker.isNetworkConnected(connectivityManager.getActiveNetworkInfo())) {
            // The entry must exist before the lookup below, which unboxes the Integer and would
            // throw on a missing key.
            positionsById.put(result.id, position);
            RealmConfigManager realmProvider = this.realmProvider;
            SearchRepository searchRepository = new SearchRepository(realmProvider);
            ParametersLocalSource parametersLocalSource = new ParametersLocalSource(realmProvider, searchFilters);
            StorageHolder storageHolder = new StorageHolder(realmProvider);
            SearchSaver searchSaver = new SearchSaver(
                    searchRepository, parametersLocalSource,
                    storageHolder, new SearchQueryMapper()
            );
            searchSaver.saveSavedSearch(result, "", true);

            // Reset the result count of the chosen search and refresh its row
            SavedSearchPresenter searchPresenter = presenter;
            Objects.requireNonNull(searchPresenter);
            // Zeroing found and notifying one row redraws only that row. For example, position 3
            // gives notifyItemRangeChanged(3, 1). The map entry is then removed.
            result.found = 0L;
            SavedSearchFragment view = (SavedSearchFragment) searchPresenter.view;
            int rowPosition = view.positionsById.get(result.id).intValue();
            view.adapter.notifyItemRangeChanged(rowPosition, 1);
            view.positionsById.remove(result.id);
            ((SavedSearchFragment) searchPresenter.view).postRefreshing(false);

            // onResume reads this position when the fragment returns, to remove the row.
            mainActivity.adapterDeleter.setPosition(position);
            // Dropping the "id" argument and flags keeps a later onResume out of the spinner
            // branch that is meant for a fragment opened with an id.
            if (getArguments() != null) {
                getArguments().remove("id");
                hasSearchId = false;
                searchId = "";
            }
            MenuOptions opts = new MenuOptions.Builder().hasSortMenu(false).hasFilterMenu(false)
                    .hasSaveSearchMenu(true).build();
            fragmentNavigator.showListingFragment(mainActivity.getFragmentContainer(), 5, opts, true);
        } else {
            postRefreshing(false);
            // The toast needs an attached fragment. showErrorMessage checks this again.
            if (isAdded()) {
                showErrorMessage(R.string.error_no_internet);
            }
        }
    }

    /**
     * Removes the row that the activity's deleter points at, then resets the deleter to not
     * deletable and -1. For example, position 2 removes row 2 and leaves (false, -1), so the next
     * onResume skips it.
     */
    public void handleDeletion(SavedSearchAdapterDeleterPojo deleter) {
        int position = deleter.getPosition();
        adapter.removeItem(position);
        deleter.setDeletable(false);
        deleter.setPosition(-1);
    }

    /**
     * The blank state and the list are always shown one at a time. The activity toolbar is
     * refreshed afterwards.
     */
    public final void setBlankStateVisible(boolean visible) {
        blankStateView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mainActivity.updateToolbar();
    }

    /**
     * getString needs the fragment attached to a context, hence the isAdded check.
     */
    public void showErrorMessage(int resId) {
        if (isAdded()) {
            showToast(getString(resId));
        }
    }

    @Override
    public void onSearchSaved(String name, boolean logged, String savedSearchId) {
        SavedSearchRepository repository = presenter.adapter;
        Objects.requireNonNull(repository);
        SavedSearchDatabasePojo pojo = new SavedSearchDatabasePojo();
        pojo.setSavedSearchId(savedSearchId);
        pojo.setName(name);
        Realm realm = repository.realmProvider.openRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(pojo);
        realm.commitTransaction();
        realm.close();
        onRefresh();
        Objects.requireNonNull(tracker);
        HashMap<String, Object> metaData = new HashMap<>();
        metaData.put("touch_point_page", "my_observed_searches");
        Ninja.trackEvent("favourite_search_add_name", metaData);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // deleteSearch uses this manager to check the active network.
        connectivityManager = (ConnectivityManager) getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view module wraps this fragment, and the presenter's view comes from it, which is
        // why other code casts presenter.view back to SavedSearchFragment.
        RealEstateComponent.FavouriteModule favouriteMod = (RealEstateComponent.FavouriteModule) getRealEstateApplication()
                .component.newFavouriteModule(new SavedSearchViewModule(this));
        sessionChecker = favouriteMod.appComponent.userSessionStoreProvider.get();
        tracker = favouriteMod.appComponent.adTrackerProvider.get();
        SavedSearchViewModule viewModule = favouriteMod.fragmentModule;
        SavedSearchDataModule dataModule = favouriteMod.dataModule;
        SavedSearchRemoteSource remoteSource = favouriteMod.appComponent.savedSearchRemoteSourceProvider.get();
        SavedSearchRealmProvider savedSearchRealmProvider = favouriteMod.appComponent.savedSearchRealmProviderProvider.get();
        RemoteFlags flags = favouriteMod.appComponent.remoteFlagsProvider.get();
        RealmConfigManager realmConfigManager = favouriteMod.appComponent.realmConfigManagerProvider.get();
        Objects.requireNonNull(dataModule);
        // The repository used by every request path: remote source, saved-search Realm, flags, and
        // a search repository on the shared Realm config.
        SavedSearchRepository repository = new SavedSearchRepository(remoteSource, savedSearchRealmProvider, flags,
                new SearchRepository(realmConfigManager));
        AdTracker presenterTracker = favouriteMod.appComponent.adTrackerProvider.get();
        // A new CompositeDisposable is made on each attach. onDestroyView clears it but keeps it
        // usable.
        presenter = new SavedSearchPresenter(viewModule.view, repository, new CompositeDisposable(), presenterTracker);
        realmProvider = favouriteMod.appComponent.realmConfigManagerProvider.get();
        toolbarHelper = favouriteMod.appComponent.toolbarHelperProvider.get();
        drawableLoader = AppUtils.provideDrawableLoader(favouriteMod.appComponent.drawableLoaderModule);
        Objects.requireNonNull(favouriteMod.appComponent.networkModule);
        networkChecker = new NetworkStateChecker();
        fragmentNavigator = AppUtils.provideFragmentNavigator(favouriteMod.appComponent.navigationModule);
        Objects.requireNonNull(favouriteMod.appComponent.searchFiltersModule);
        searchFilters = new SearchFilters();
        dialogBuilderFactory = AppUtils.provideDialogBuilderFactory(favouriteMod.appComponent.dialogModule);
        remoteFlags = favouriteMod.appComponent.remoteFlagsProvider.get();
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here, not in onAttach, and cleared in onDestroy.
        positionsById = new HashMap<>();
        Bundle arguments = getArguments();
        if (arguments != null) {
            searchId = arguments.getString("id");
            // hasSearchId is true only when an "id" string was passed.
            hasSearchId = searchId != null;
        }
        setHasOptionsMenu(true);
        adapter = new SavedSearchAdapter(getContext());
        // Assumes the host is RealEstateMainActivity. Any other host throws ClassCastException.
        mainActivity = (RealEstateMainActivity) requireActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.menu_saved_searches, menu);
        // Once all searches are removed, the remove action is hidden.
        if (allRemoved) {
            menu.findItem(R.id.action_remove).setVisible(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(inflater, viewGroup, bundle);
        View inflate = inflater.inflate(R.layout.layout_saved_search_fragment, viewGroup, false);
        swipeRefreshLayout = inflate.findViewById(R.id.swipe_refresh_layout);
        recyclerView = inflate.findViewById(R.id.recycler_view);
        emailNotificationsSwitch = inflate.findViewById(R.id.email_notifications_switch);
        emailNotificationsContainer = inflate.findViewById(R.id.emailNotificationsContainer);
        blankStateView = inflate.findViewById(R.id.layout_blank_state);
        blankStateView.setVisibility(View.GONE);
        swipeRefreshLayout.setColorSchemeResources(AppUtils.getRefreshColors());
        swipeRefreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        // This vertical manager (orientation 1) replaces the one set just above, so it is the one
        // in effect.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mainActivity);
        layoutManager.setOrientation(1);

        RecyclerView recyclerView1 = this.recyclerView;

        recyclerView1.setLayoutManager(layoutManager);
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setHasFixedSize(true);
        RecyclerView recyclerView3 = this.recyclerView;
        recyclerView3.setAdapter(this.adapter);
        ((TextView) blankStateView.findViewById(R.id.text_blank_state)).setText(getString(R.string.no_searches_lower_text));
        ((ImageView) blankStateView.findViewById(R.id.icon_blank_state)).setImageDrawable(drawableLoader
                .getCompatDrawable(getContext(), R.drawable.ic_saved_search_emptystate));
        // When alert creation is disabled, the whole notification block is hidden and no listener
        // is attached, so no status request is sent.
        if (remoteFlags.isUserAlertCreationDisabled()) {
            emailNotificationsContainer.setVisibility(View.GONE);
        } else {
            emailNotificationsContainer.setVisibility(View.VISIBLE);
            emailNotificationsSwitch.setOnCheckedChangeListener(new EmailNotificationListener(this));
        }
        toolbarHelper.updateTitle(mainActivity, getString(R.string.menu_saved_searches));
        // Each view creation starts a fresh load, which also shows the spinner.
        onRefresh();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes in-flight requests so their consumers don't touch views that are being
        // destroyed. This happens before super.
        presenter.disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        dismissPendingDialog();
        positionsById.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any earlier dialog is dismissed first, so only one is open at a time. The negative
        // button has no listener and just closes it. The call always falls through to super.
        if (menuItem.getItemId() == R.id.action_remove) {
            dismissPendingDialog();
            if (isAdded()) {
                AlertDialog.Builder builder = dialogBuilderFactory.createDialog(requireActivity(), R.string.saved_search_remove_prompt);
                builder.setTitle(R.string.clear_list);
                builder.setPositiveButton(R.string.yes, new ClearSearchesClickListener(this));
                builder.setNegativeButton(R.string.no, null);
                pendingDialog = builder.show();
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        SavedSearchAdapterDeleterPojo deleter = mainActivity.adapterDeleter;
        int count = adapter.getItemCount();
        // A queued deletion is applied only if it is marked deletable, has a real position rather
        // than -1, and the list has rows.
        if (deleter.isDeletable() && deleter.getPosition() != -1 && count > 0) {
            deleter.getPosition();
            handleDeletion(deleter);
        }

        // Without a user id the fragment leaves the back stack and skips page-view tracking.
        if (!sessionChecker.hasUserId()) {
            getFragmentManager().popBackStack();
            return;
        }
        Objects.requireNonNull(tracker);
        HashMap<String, Object> metaData = new HashMap<>();
        metaData.put("event_type", "pv");
        Ninja.trackView("my_observed_searches", metaData);
        // The spinner state is changed only for a fragment opened with a search id.
        if (hasSearchId) {
            if (!pendingRefresh) {
                recyclerView.setVisibility(View.GONE);
                postRefreshing(true);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                postRefreshing(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        SavedSearchAdapter adapter = this.adapter;
        // Adapter callbacks reach the fragment only between onStart and onStop.
        adapter.selectionListener = this;
        adapter.listener = this;
    }

    @Override
    public void onStop() {
        SavedSearchAdapter adapter = this.adapter;
        adapter.selectionListener = null;
        adapter.listener = null;
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // Shows the spinner, then loads the list from the v2 or older endpoint depending on the
        // location service check. A response rejected by the validity predicate empties the Maybe,
        // so toSingle errors and ErrorResultConsumer handles it. Otherwise the mapped list passes
        // through SavedSearchNameMerger with the repository before SearchListLoadConsumer receives
        // it.
        SavedSearchPresenter searchPresenter = presenter;
        ((SavedSearchFragment) searchPresenter.view).postRefreshing(true);
        CompositeDisposable disposables = searchPresenter.disposables;
        SavedSearchRepository repository = searchPresenter.adapter;
        SavedSearchRemoteSource remoteSource = repository.remoteSource;
        // The newer endpoint is used when the sphere searches are enabled
        disposables.add((remoteSource.sphereConfig.isLocationServiceV2Required()
                ? remoteSource.cacheStore.api.getSphereSearches().filter(SphereResponseValidPredicate.INSTANCE)
                        .map(SphereSearchListExtractor.INSTANCE).map((io.reactivex.functions.Function<com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse, Object>) remoteSource.savedSearchListMapper::toModel)
                        .compose(remoteSource.networkConfig.maybeSchedulers).toSingle()
                : remoteSource.cacheStore.api.getSearches().filter(SearchListRepositoryResponseValidPredicate.INSTANCE)
                        .map(SavedSearchListExtractor.INSTANCE).map((io.reactivex.functions.Function<com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse, Object>) remoteSource.savedSearchListMapper::toModel)
                        .compose(remoteSource.networkConfig.maybeSchedulers).toSingle())
                .map(new SavedSearchNameMerger(repository))
                .subscribe(new SearchListLoadConsumer(searchPresenter), new ErrorResultConsumer(searchPresenter)));
    }
}
