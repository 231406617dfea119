/*
 * Hosts the navigation drawer list and wires it to a controller that does the actual work.
 * onAttach assembles all of the controller's dependencies from the application component,
 * including the drawer adapter with its history, favourite, message and saved-search sources.
 * onCreateView then binds that adapter to the RecyclerView, and onActivityCreated decides whether
 * to select a default item. The fragment and the controller reference each other, and onDestroy
 * breaks that link. The controller must exist before onCreateView, which the fragment lifecycle
 * ensures because onAttach runs first.
 */
package com.belvibex.verticals.realestate.drawer.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.AvatarLoader;
import common.util.AppUtils;
import app.customtabs.opener.ChromeTabOpener;
import app.di.component.RealEstateComponent;
import app.di.factories.ContextHolder;
import app.di.factories.DrawerDependenciesModule;
import app.di.factories.DrawerModelModule;
import app.di.factories.HistoryModule;
import app.drawer.controller.NavigationDrawerController;
import app.drawer.dependencies.DrawerDependencies;
import g.c.a.a.drawer.model.DrawerState;
import g.c.a.a.drawer.view.DrawerAdapter;
import app.drawer.model.DrawerMenuModel;
import app.favourite.presenter.FavouriteAdChecker;
import app.history.HistoryLoaderFactory;
import app.history.HistoryRepositoryHolder;
import app.history.HistoryRepositoryProvider;
import app.history.HistoryRepositoryWrapper;
import app.history.holder.AdvertHistoryHolder;
import app.history.repository.HistoryRepository;
import app.image.ImageLoader;
import app.language.LanguagePreferences;
import app.listing.tracking.AdTracker;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.model.search.AppConfig;
import app.nav.fragments.FragmentNavigator;
import app.nav.fragments.SavedSearchRouter;
import app.screen.ScreenNameResolver;
import g.c.a.a.search.query.UriHandler;
import app.storage.PreferencesHolder;
import app.ui.base.BaseFragment;
import app.user.session.UserSessionStore;
import app.util.DrawableLoader;
import app.util.KeyboardHelper;
import app.util.DeviceTokenHelper;

import java.util.Objects;

import ua.otodom.R;

public class RealEstateNavigationDrawerFragment extends BaseFragment {

	public NavigationDrawerController presenter;

	/**
	 * The fragment is retained across configuration changes, so onDestroy does not run on
	 * rotation. onAttach still runs for each new host activity and builds a fresh controller
	 * there.
	 */
	public RealEstateNavigationDrawerFragment() {
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View findViewById = inflater.inflate(R.layout.drawer_fragment, container, false);
		// The controller keeps the RecyclerView so it can update items later. setHasFixedSize
		// tells the list that adapter changes do not alter its own size, so it skips a full
		// relayout on each change.
		NavigationDrawerController presenter = this.presenter;
		(presenter.recyclerView = (RecyclerView) findViewById.findViewById(R.id.drawerRecyclerView)).setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(presenter.context);
		presenter.recyclerView.setLayoutManager(manager);
		DrawerAdapter drawerAdapter = presenter.menuStore;
		// The controller is the adapter's click listener, so item taps go back to it.
		drawerAdapter.clickListener = presenter;
		presenter.recyclerView.setAdapter(drawerAdapter);
		return findViewById;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		Intent i = getActivity().getIntent();

		boolean isFreshActivityInstance = savedInstanceState == null;
		// Item 1 is selected only on a first launch that has no data URI and neither the
		// `fragment` nor the `drawer_should_not_click` extra. A restored state, a deep link or
		// either extra leaves the current screen unchanged.
		if (isFreshActivityInstance && i.getData() == null && !i.hasExtra("fragment")
				&& !i.hasExtra("drawer_should_not_click")) {
			presenter.selectItem(1);
		} else {
			// The no-click flag is consumed here, so later reads of this same intent no longer see
			// it.
			boolean drawerShouldNotBeClicked = i.hasExtra("drawer_should_not_click");
			if (drawerShouldNotBeClicked) {
				i.removeExtra("drawer_should_not_click");
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-syncs the highlighted drawer item every time the fragment returns to the foreground.
		presenter.updateSelectedItem();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The report module pairs the application component with a holder for this fragment's
		// context; that context later becomes the controller's context.
		RealEstateComponent.ReportModule reportModule = (RealEstateComponent.ReportModule) getRealEstateApplication().component
				.createReportModule(new ContextHolder(getContext()));
		ContextHolder contextHolder = reportModule.contextHolder;
		RealEstateComponent realEstateComponent = reportModule.component;
		DrawerModelModule drawerModelModule = realEstateComponent.drawerModelModule;
		UserSessionStore userDataStore = realEstateComponent.userSessionStoreProvider.get();
		AppConfig appConfig = realEstateComponent.appConfigProvider.get();
		PreferencesHolder preferencesHolder = realEstateComponent.preferencesHolderProvider.get();
		LanguagePreferences languagePreferences = realEstateComponent.languagePreferencesProvider.get();
		SearchCountStore savedSearchCountStore = realEstateComponent.searchCountStoreProvider.get();
		MessagesManager messagesManager = realEstateComponent.messagesManagerProvider.get();
		FavouriteAdChecker checker = AppUtils.provideFavouriteAdChecker(realEstateComponent.locationStore, realEstateComponent.favouriteAdRepositoryProvider.get());
		HistoryModule databaseConfig = realEstateComponent.databaseConfig;
		// Four wrappers are built around the history repository: loader, remover, adder and
		// cleaner. Each comes from its own historyRepository() call, made after checking that the
		// database config is present. AdvertHistoryHolder combines all four for the adapter.
		HistoryRepository loaderRepository = realEstateComponent.historyRepository();
		Objects.requireNonNull(databaseConfig);
		HistoryRepositoryWrapper historyLoader = new HistoryRepositoryWrapper(loaderRepository);
		HistoryModule removerConfig = realEstateComponent.databaseConfig;
		HistoryRepository removerRepository = realEstateComponent.historyRepository();
		Objects.requireNonNull(removerConfig);
		HistoryRepositoryHolder historyRemover = new HistoryRepositoryHolder(removerRepository);
		HistoryModule adderConfig = realEstateComponent.databaseConfig;
		HistoryRepository adderRepository = realEstateComponent.historyRepository();
		Objects.requireNonNull(adderConfig);
		HistoryLoaderFactory historyAdder = new HistoryLoaderFactory(adderRepository);
		HistoryModule cleanerConfig = realEstateComponent.databaseConfig;
		HistoryRepository cleanerRepository = realEstateComponent.historyRepository();
		Objects.requireNonNull(cleanerConfig);
		HistoryRepositoryProvider historyCleaner = new HistoryRepositoryProvider(cleanerRepository);
		AdvertHistoryHolder histroyRepository = new AdvertHistoryHolder(historyLoader, historyRemover, historyAdder, historyCleaner);
		DeviceTokenHelper saveManager = realEstateComponent.deviceTokenHelperProvider.get();
		DrawableLoader drawableLoader = AppUtils.provideDrawableLoader(realEstateComponent.imageStore);
		// The screen-name module is only null-checked; the resolver itself is created with no
		// arguments.
		Objects.requireNonNull(realEstateComponent.screenNameModule);
		ScreenNameResolver screenNameResolver = new ScreenNameResolver();
		DrawerMenuModel drawerMenuModel = realEstateComponent.drawerMenuModelProvider.get();
		ChromeTabOpener chromeTabOpener = AppUtils.provideChromeTabOpener(realEstateComponent.mapStore);
		AvatarLoader avatarLoader = AppUtils.provideAvatarLoader(realEstateComponent.galleryStore);
		ImageLoader imageLoader = AppUtils.provideImageLoader(realEstateComponent.reportStore);
		Objects.requireNonNull(drawerModelModule);
		// The selected language is resolved once here from the stored preferences. A later
		// language change is picked up only when onAttach builds a new DrawerState.
		DrawerState drawerState = new DrawerState(userDataStore, appConfig, languagePreferences.getSelectedLanguage(preferencesHolder), saveManager, drawableLoader, screenNameResolver, drawerMenuModel, chromeTabOpener, avatarLoader, imageLoader);
		// Load the stored saved search counter before the adapter reads it
		savedSearchCountStore.savedSearchCount = savedSearchCountStore.preferences.getInt("saved_search_count", 0);
		DrawerAdapter drawerAdapter = new DrawerAdapter(checker, savedSearchCountStore, messagesManager, histroyRepository, drawerState);
		DrawerDependenciesModule cacheStore = realEstateComponent.cacheStore;
		PreferencesHolder sessionProvider = realEstateComponent.preferencesHolderProvider.get();
		UserSessionStore dataStore = realEstateComponent.userSessionStoreProvider.get();
		AppConfig appConfigProvider = realEstateComponent.appConfigProvider.get();
		AdTracker searchTracker = realEstateComponent.adTrackerProvider.get();
		UriHandler trackerHelper = realEstateComponent.uriHandlerProvider.get();
		LanguagePreferences deviceInfoProvider = realEstateComponent.languagePreferencesProvider.get();
		DeviceTokenHelper dependenciesSaveManager = realEstateComponent.deviceTokenHelperProvider.get();
		Objects.requireNonNull(cacheStore);
		// A second set of provider lookups feeds the controller's dependencies. Session, config,
		// tracker, language and token values come from the same component providers used above.
		DrawerDependencies drawerDependencies = new DrawerDependencies(sessionProvider,
				dataStore, appConfigProvider, searchTracker, trackerHelper,
				deviceInfoProvider, dependenciesSaveManager);
		KeyboardHelper keyboardHelper = AppUtils.provideKeyboardHelper(realEstateComponent.userPreferences);
		Objects.requireNonNull(realEstateComponent.screenNameModule);
		// This resolver and tab opener are separate from the ones given to DrawerState, but are
		// built the same way.
		ScreenNameResolver screenNameResolver2 = new ScreenNameResolver();
		ChromeTabOpener chromeTabOpener2 = AppUtils.provideChromeTabOpener(realEstateComponent.mapStore);
		FragmentNavigator fragmentNavigator = AppUtils.provideFragmentNavigator(realEstateComponent.shareStore);
		AdTracker tracker = realEstateComponent.adTrackerProvider.get();
		// Setting drawerFragment gives the controller a reference back to this fragment. The
		// presenter field is replaced on every attach.
		Objects.requireNonNull(contextHolder);
		(presenter = new NavigationDrawerController(new SavedSearchRouter(fragmentNavigator), contextHolder.context, drawerAdapter, drawerDependencies, keyboardHelper,
				screenNameResolver2, chromeTabOpener2, tracker)).drawerFragment = this;
	}

	@Override
	public void onDestroy() {
		// Clearing the back-reference first stops the controller from holding the destroyed
		// fragment. presenter is null afterwards, so any later call that uses it throws.
		presenter.drawerFragment = null;
		presenter = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Throws NullPointerException if the controller has no toggle yet, for any menu item and
		// not only home.
		ActionBarDrawerToggle drawerToggle = presenter.actionBarDrawerToggle;
		Objects.requireNonNull(drawerToggle);
		boolean handled = false;
		// The home button toggles the drawer
		if (item != null && item.getItemId() == android.R.id.home) {
			handled = drawerToggle.onOptionsItemSelected(item);
		}
		// Items the toggle did not consume, and all non-home items, fall through to the default
		// handling.
		return handled || super.onOptionsItemSelected(item);
	}
}
