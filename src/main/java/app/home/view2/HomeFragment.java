/*
 * Runs the home screen: it shows option tiles, a search filter button and, when the app config
 * lists more than one locale, a language menu. onAttach pulls every collaborator from the
 * application's dependency component, onViewCreated builds a HomeOptionPresenter around a
 * HomeOptionMapper, and onResume/onPause load the tiles and register the presenter on the EventBus
 * and a connectivity receiver for the visible period. Tile clicks are dispatched by the route of
 * the Option stored in each view's tag, either to navigation targets or, for "near me", to a
 * location permission and update flow. The lifecycle order matters: onCreate reads languageManager
 * set in onAttach, and onResume uses homePresenter set in onViewCreated.
 */
package app.home.view2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.home.model.data.HomeOptionMapper;
import com.belvibex.verticals.realestate.home.model.data.Option;
import com.google.android.gms.location.LocationCallback;
import com.google.android.material.snackbar.Snackbar;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import org.greenrobot.eventbus.EventBus;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import app.di.component.RealEstateComponent;
import app.di.factories.ClientHolder;
import app.listing.tracking.AdTracker;
import app.favourite.presenter.FavouriteAdChecker;
import app.ui.base.BaseFragment;
import app.ui.activity.BaseActivity;
import app.home.view.contract.HomeView;
import app.network.api.FavouriteAdListener;
import app.network.contract.ConnectionListener;
import app.network.receiver.NetworkChangeReceiver;
import app.nav.fragments.FragmentNavigator;
import app.nav.fragments.SavedSearchRouter;
import app.device.ApiLevelChecker;
import location.request.LocationFetcher;
import location.request.LocationPermissionManager;
import location.request.contract.ActivityProvider;
import location.request.contract.LocationFetchHost;
import location.request.contract.LocationPresenter;
import app.core.main.modules.search.location.tracking.TrackingEvents;
import app.tracking.rtb.RtbTracker;
import app.home.di.HomeOptionPresenter;
import app.home.di.ListingArguments;
import app.home.di.HomeDependencies;
import app.home.di.FragmentDependencies;
import app.home.view.style.HomeStyle;
import app.model.search.AppConfig;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.ui.retry.ErrorHandler;
import app.language.Language;
import app.language.LanguagePreferences;
import app.permissions.PermissionHelper;
import app.format.Formats;
import app.toolbar.ToolbarHelper;
import app.util.DrawableLoader;
import app.history.repository.HistoryRepository;
import search.storage.SearchRepository;
import g.c.a.a.app.realm.RealmConfigManager;
import common.util.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ua.otodom.R;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class HomeFragment extends BaseFragment implements HomeView, FavouriteAdListener, ConnectionListener, View.OnClickListener,
      ActivityCompat.OnRequestPermissionsResultCallback, LocationFetchHost, ActivityProvider {

   /**
    * The same request code is used for the first location permission request in onClick and for
    * the repeat request offered by the explanation dialog.
    */
   private final static int LOCATION_PERMISSION_REQUEST_CODE = 150;

   public ApiLevelChecker apiLevelChecker;

   public LanguagePreferences localeRepository;

   public Formats gpsHelper;

   public LocationFetcher locationFetcher;

   public FragmentNavigator fragmentNavigator;

   public PermissionHelper permissionHelper;

   public DrawableLoader searchTracker;

   public RtbTracker rtbTracker;

   public TrackingEvents trackingEvents;

   public RealmConfigManager databaseProvider;

   public ToolbarHelper toolbarController;

   /**
    * Dismissed in onStop if it is still showing.
    */
   public Snackbar snackbar;
   public RelativeLayout parentLayout;
   public LinearLayout searchFilterButton;
   public HomeOptionPresenter homePresenter;
   public AppConfig userManager;
   public PreferencesHolder appPreferences;
   public SearchCountStore savedSearchManager;
   public UserSessionStore userNameManager;
   public MessagesManager messagesManager;
   public FavouriteAdChecker favouriteAdPresenter;
   public AdTracker historyManager;
   public ErrorHandler favouriteAdsManager;
   public NetworkChangeReceiver connectivityReceiver;
   public ListingArguments pageViewTracker;
   public HomeDependencies languageManager;
   /**
    * Set only by the near-me flow once location permission is granted; requestLocationPermission
    * and hasLocationPermission cast it to LocationPermissionManager, so they need it to have been
    * set.
    */
   public LocationPresenter nearMeLocationPresenter;
   public LocationCallback locationCallback;
   public HomeStyle homeRouter;
   /**
    * The first item of the inflated change_language menu; its title shows the analytics code of
    * the current language and is updated when another language is picked.
    */
   public MenuItem languageMenuItem;

   /**
    * A retained instance keeps the injected fields across configuration changes, while the views
    * (and with them the presenter built in onViewCreated) are created again.
    */
   public HomeFragment() {
      setRetainInstance(true);
   }

   /**
    * Each call builds a new bundle of the session store, the current FragmentManager, a
    * SavedSearchRouter and a SearchRepository over the Realm config; onClick reads its component,
    * fragmentManager and locationStore fields.
    */
   public final FragmentDependencies createHomeRouter() {
      return new FragmentDependencies(userNameManager, getFragmentManager(),
            new SavedSearchRouter(fragmentNavigator), new SearchRepository(databaseProvider));
   }

   @Override public void showToast(String errorMessage) {
      throw null;
   }

   /**
    * Returns null while the fragment is not attached to an activity.
    */
   @Override public androidx.fragment.app.FragmentActivity getHostActivity() {
      return getActivity();
   }

   @Override public void onAttach(Context context) {
      super.onAttach(context);
      // The ClientHolder wraps this fragment; the component's clientHolder is later handed to
      // provideLocationFetcher, which ties location requests to this fragment.
      RealEstateComponent.HomeComponent homeComponent = (RealEstateComponent.HomeComponent)
            getRealEstateApplication().component.homeComponent(new ClientHolder(this));

      // Dependencies are read straight from the application component's providers and modules
      this.userManager = homeComponent.appComponent.appConfigProvider.get();
      this.appPreferences = homeComponent.appComponent.preferencesHolderProvider.get();
      this.userNameManager = homeComponent.appComponent.userSessionStoreProvider.get();
      RealEstateComponent appComponent = homeComponent.appComponent;
      this.favouriteAdPresenter = AppUtils.provideFavouriteAdChecker(appComponent.favouriteModule,
            appComponent.favouriteAdRepositoryProvider.get());
      this.savedSearchManager = homeComponent.appComponent.searchCountStoreProvider.get();
      this.messagesManager = homeComponent.appComponent.messagesManagerProvider.get();
      this.favouriteAdsManager = homeComponent.appComponent.errorHandlerProvider.get();
      this.historyManager = homeComponent.appComponent.adTrackerProvider.get();
      homeComponent.appComponent.listingTrackingProvider.get();
      localeRepository = homeComponent.appComponent.languagePreferencesProvider.get();
      databaseProvider = homeComponent.appComponent.realmConfigManagerProvider.get();
      toolbarController = homeComponent.appComponent.toolbarHelperProvider.get();
      gpsHelper = AppUtils.provideFormats(homeComponent.appComponent.formatModule);
      searchTracker = AppUtils.provideDrawableLoader(homeComponent.appComponent.utilModule);
      permissionHelper = AppUtils.providePermissionHelper(homeComponent.appComponent.permissionsModule);
      fragmentNavigator = AppUtils.provideFragmentNavigator(homeComponent.appComponent.navigationModule);
      apiLevelChecker = homeComponent.appComponent.apiLevelCheckerProvider.get();
      locationFetcher = AppUtils.provideLocationFetcher(homeComponent.clientHolder,
            homeComponent.appComponent.locationServicesProvider.get());
      trackingEvents = homeComponent.appComponent.trackingEventsProvider.get();
      rtbTracker = homeComponent.appComponent.rtbTrackerProvider.get();

      // onResume calls navigator.sendHomePageEvent on this object to report each home page view.
      pageViewTracker = new ListingArguments(historyManager, rtbTracker);
      homeRouter = new HomeStyle();
      // Pairs the app config with the language preferences; onCreate and the menu callbacks read
      // its appConfig.locales and tracker.
      languageManager = new HomeDependencies(userManager, localeRepository);
      // Receives location results whenever locationFetcher.requestUpdates is called by the near-me
      // flow.
      locationCallback = new HomeLocationCallback(this);
   }

   @Override public void onClick(View view) {
      // The search filter button is matched by id; any other view counts only if its parent is the
      // primary or secondary tile layout, so other clicks are ignored.
      if (view.getId() == searchFilterButton.getId()) {
         HashMap<String, Object> map = new HashMap<>();
         map.put("event_type", "click");
         map.put("touch_point_button", "home");
         Ninja.trackEvent("advanced_search_click", map);
         FragmentManager fragmentManager = getFragmentManager();
         new SavedSearchRouter(fragmentNavigator);
         this.fragmentNavigator.showSearchFragment(fragmentManager);
      } else if (((View) view.getParent()).getId() == R.id.home_primary_layout || ((View) view.getParent())
            .getId() == R.id.home_secondary_layout) {
         // Tiles carry their Option in the view tag, and the Option's route string decides where
         // the click leads.
         Option option = (Option) view.getTag();
         String route = option.getRoute();

         if (route.equals("NEAR_ME_ROUTE")) {
            // Updates start only when both fine and coarse location are already granted; otherwise
            // both are requested and the answer arrives in onRequestPermissionsResult.
            if (permissionHelper.isPermissionGranted(getContext(), ACCESS_FINE_LOCATION) &&
                  permissionHelper.isPermissionGranted(getContext(),  ACCESS_COARSE_LOCATION)) {
               nearMeLocationPresenter = new LocationPermissionManager(permissionHelper, this);
               locationFetcher.requestUpdates(true, locationCallback);
            } else {
               // Fragment tracking
               trackingEvents.trackLocationPermissionShown("home");
               requestPermissions(new String[] { ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION },
                     LOCATION_PERMISSION_REQUEST_CODE);
            }
         } else {
            // Routes that depend on login choose their target with component.hasUserId(); a route
            // not listed here falls to the default and does nothing.
            FragmentDependencies router = createHomeRouter();
            switch (route) {
               case "HISTORY_ROUTE":
                  router.locationStore.showDeletableListing(router.fragmentManager, true);
                  break;
               case "MESSAGES_ROUTE":
                  router.locationStore.showMessagesOrLogin(router.fragmentManager,
                        router.component.hasUserId(), true);
                  break;
               case "SAVED_SEARCHES_ROUTE": {
                  SavedSearchRouter savedSearchRouter = router.locationStore;
                  FragmentManager fragmentManager = router.fragmentManager;
                  // For example, with a stored user id the observed searches screen opens and the
                  // case ends; without one the login page opens instead.
                  if (router.component.hasUserId()) {
                     savedSearchRouter.fragmentNavigator.showObservedSearches(fragmentManager, null);
                     break;
                  }
                  savedSearchRouter.showLoginPage(fragmentManager);
                  break;
               }
               case "LOGIN_ROUTE":
                  router.locationStore.showLoginPage(router.fragmentManager);
                  break;
               case "FAVOURITE":
                  router.locationStore.showLoginOrListing(router.fragmentManager,
                        router.component.hasUserId());
                  break;
               default:
                  break;
            }
         }
      }
   }

   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Created once per fragment instance, then registered in onResume and unregistered in
      // onPause.
      connectivityReceiver = new NetworkChangeReceiver();
      // With a single configured locale there is no options menu, so the language callbacks below
      // never run.
      setHasOptionsMenu(languageManager.appConfig.locales.size() > 1);
   }

   @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
      menuInflater.inflate(R.menu.change_language, menu);
      // Takes the first item of the change_language menu as the language entry.
      languageMenuItem = menu.getItem(0);
      // The selected code comes from the preferences via the tracker and is mapped to a Language,
      // whose analytics code becomes the menu title.
      Language currentLanguage =
            Language.fromCode(languageManager.tracker.getSelectedLanguage(appPreferences));
      languageMenuItem.setTitle(currentLanguage.analyticsCode);
      super.onCreateOptionsMenu(menu, menuInflater);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
      // Only the filter button and the root layout are looked up here; the button's click listener
      // is added in onStart.
      View view = inflater.inflate(R.layout.fragment_home, container, false);

      searchFilterButton = (LinearLayout) view.findViewById(R.id.btn_search_filter);
      parentLayout = (RelativeLayout) view.findViewById(R.id.parent_layout);

      return view;
   }

   @Override public void onDestroy() {
      // Drops the mapper reference held by the presenter, and below the receiver and fetcher are
      // released before the fragment is destroyed.
      if (homePresenter != null) {
         homePresenter.homeOptionMapper = null;
      }

      connectivityReceiver = null;
      locationFetcher = null;

      super.onDestroy();
   }

   @Override public boolean onOptionsItemSelected(MenuItem item) {
      final List<Language> languages = languageManager.appConfig.locales;
      int i = item.getItemId();
      // Opening the language item rebuilds its submenu; any other item id is taken as an index
      // into the locales list, because submenu items are added with their list index as id.
      if (i == R.id.change_language) {
         SubMenu supLang = item.getSubMenu();
         supLang.clear();
         String language = languageManager.tracker.getSelectedLanguage(appPreferences);
         // With two locales the submenu gets ids 0 and 1 in list order, and the entry whose code
         // matches the stored code, ignoring case, is checked.
         for (int j = 0; j < languages.size(); j++) {
            final Language value = languages.get(j);
            supLang.add(100, j, j, value.displayName);
            supLang.getItem(j).setCheckable(true);

            if (language.equalsIgnoreCase(languageManager.appConfig.locales.get(j).code)) {
               supLang.getItem(j).setChecked(true);
            }
         }
         // Group 100 is made exclusive, so only one language can show as checked.
         supLang.setGroupCheckable(100, true, true);
      } else {
         String languageCodeVal;
         item.setChecked(true);

         // The item id must be a valid index into locales, which holds for the ids added by the
         // submenu above.
         final Language value = languages.get(item.getItemId());

         languageMenuItem.setTitle(value.analyticsCode);
         Resources resources = getResources();
         languageCodeVal = value.code;
         int sdkInt = android.os.Build.VERSION.SDK_INT;

         // Store the chosen language and apply it to the app's resources
         SharedPreferences.Editor editor = appPreferences.preferences.edit();
         editor.putString("ua.otodom_SELECTED_LANGUAGE", languageCodeVal);
         editor.commit();
         Locale locale = new Locale(languageCodeVal);
         Locale.setDefault(locale);
         Configuration configuration = resources.getConfiguration();
         // From API 24 the configuration takes a LocaleList; older versions take a single Locale.
         if (sdkInt >= 24) {
            configuration.setLocales(new LocaleList(locale));
         } else {
            configuration.setLocale(locale);
         }
         resources.updateConfiguration(configuration, resources.getDisplayMetrics());

         RealEstateApplication application = getRealEstateApplication();
         // The application's tracker is configured again once the new locale has been applied.
         application.configureTracker();

         // The app's own launch intent with NEW_TASK and CLEAR_TOP, started after this activity
         // finishes, rebuilds the UI under the new locale.
         Intent intent = getActivity().getPackageManager()
               .getLaunchIntentForPackage(getActivity().getPackageName());

         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         getActivity().finish();
         startActivity(intent);
      }

      // Both branches still pass the item on to the superclass.
      return super.onOptionsItemSelected(item);
   }

   @Override public void onPause() {
      // Undoes onResume: the presenter stops receiving bus events, the receiver loses its listener
      // and is unregistered from the activity.
      homePresenter.homeOptionMapper.getEventBus().unregister(homePresenter);
      connectivityReceiver.listener = null;
      if (connectivityReceiver != null) {
         getActivity().unregisterReceiver(connectivityReceiver);
      }
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permission,
         int[] grantResults) {
      // On success the same steps as a granted near-me click run, with the permission click
      // tracked first.
      if (permissionHelper.allGranted(grantResults)) {
         // Tracking without dialog
         trackingEvents.trackLocationPermissionClicked("home");
         nearMeLocationPresenter = new LocationPermissionManager(permissionHelper, this);
         locationFetcher.requestUpdates(true, locationCallback);
      } else {
         // When no rationale is to be shown (the user has chosen not to be asked again), the
         // dialog's positive button opens the app's settings; otherwise it asks for both
         // permissions again.
         if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), ACCESS_FINE_LOCATION)) {
            permissionHelper.showPermissionDialog(getActivity(),
                  getString(R.string.request_location_message_rationale),
                  getString(R.string.positive_text_rationale), getString(R.string.no_thanks),
                  new DialogInterface.OnClickListener() {
                     @Override public void onClick(DialogInterface dialog, int which) {
                        permissionHelper.openAppSettings(getActivity());
                     }
                  }, apiLevelChecker);
         } else {
            permissionHelper.showPermissionDialog(getActivity(),
                  getString(R.string.request_location_message), getString(R.string.positive_text),
                  getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                     @Override public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(new String[] { ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION },
                              LOCATION_PERMISSION_REQUEST_CODE);
                     }
                  }, apiLevelChecker);
         }
      }

      super.onRequestPermissionsResult(requestCode, permission, grantResults);
   }

   @Override public void onResume() {
      super.onResume();
      // Options are loaded before the presenter subscribes to the EventBus; onPause unregisters it
      // again.
      homePresenter.loadOptions();
      homePresenter.homeOptionMapper.getEventBus().register(homePresenter);
      // Fragment tracking
      HashMap<String, Object> map = new HashMap<>();
      map.put("event_type", "pv");
      map.put("touch_point_button", "home");
      // Each resume counts as a home page view, reported both through Ninja and through
      // pageViewTracker.
      Ninja.trackView("home", map);
      pageViewTracker.navigator.sendHomePageEvent();
      // The cast needs the host activity to be a BaseActivity.
      toolbarController.updateTitle((BaseActivity) getActivity(), getString(R.string.menu_home));

      // The listener is set before registration so connectivity broadcasts reach this fragment;
      // onPause clears it.
      connectivityReceiver.listener = this;

      getActivity().registerReceiver(connectivityReceiver,
            new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
   }

   /** The offline snackbar's retry: the tiles are loaded again. */
   @Override public void onRetry() {
      homePresenter.loadOptions();
   }

   @Override public void onStart() {
      super.onStart();
      // The filter button listens for clicks only between onStart and onStop.
      searchFilterButton.setOnClickListener(this);
   }

   @Override public void onStop() {
      searchFilterButton.setOnClickListener(null);

      // A visible snackbar is dismissed so it does not outlive the visible screen.
      if (snackbar != null && snackbar.isShown()) {
         snackbar.dismiss();
      }

      super.onStop();
   }

   @Override public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The mapper gets this fragment as HomeView, the default EventBus, and a history repository
      // over the "adverts_db" Realm config; a new presenter is made each time the view is created.
      HomeOptionMapper mapper =
            new HomeOptionMapper.Builder().setHomeView(this).setFavouriteAdPresenter(favouriteAdPresenter)
                  .setSavedSearchManager(savedSearchManager).setUserNameManager(userNameManager)
                  .setEventBus(EventBus.getDefault()).setMessagesManager(messagesManager)
                  .setHistoryRepository(new HistoryRepository(
                        databaseProvider.configFor("adverts_db")))
                  .build();
      homePresenter = new HomeOptionPresenter(mapper);
   }

   public void openSystemSettings() {
      // Opens the general system settings screen with request code 0.
      startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
   }

   /**
    * Delegates to the presenter created by the near-me flow; it must have run first, or the cast
    * has nothing to work on.
    */
   @Override public void requestLocationPermission() {
      ((LocationPermissionManager) nearMeLocationPresenter).requestLocationPermission();
   }

   @Override public boolean hasLocationPermission() {
      // Answers through the same presenter, so it also needs the near-me flow to have run.
      return ((LocationPermissionManager) nearMeLocationPresenter).hasLocationPermission();
   }
}
