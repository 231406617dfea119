/*
 * Builds the app-wide dependency graph by hand. Java first runs every field initializer and the
 * instance block in textual order, then the constructor body assigns the core providers and calls
 * initSyncWorkers and then initTracking, each step taking provider fields already assigned above
 * it. Providers wrapped in DoubleCheck.provider keep one instance for the component's life, while
 * bare lambdas and constructor references build a new object on every get(). The inner classes are
 * per-screen scopes: a factory method creates each one, it reaches the parent's providers through
 * its outer reference, and it either exposes provide methods or fills a screen's fields in
 * inject(). startupTasks collects work that runs through getStartupTasks().
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import app.di.factories.*;
import app.features.common.di.modules.ComponentModule70;
import app.language.LanguagePreferences;
import app.model.search.AppConfig;
import app.routing.navigation.Navigator;
import app.storage.PreferencesHolder;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;
import dagger.internal.DoubleCheck;
import g.c.a.a.app.realm.RealmConfigManager;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import android.os.Build;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.config.service.LocationWorker;
import com.belvibex.verticals.realestate.config.service.ParameterWorker;
import com.belvibex.verticals.realestate.config.service.StartupWorker;
import com.belvibex.verticals.realestate.database.v2.room.RealStateLocationRoomDatabase;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository;
import com.belvibex.verticals.realestate.fcm.repository.FcmTokenRepository;
import com.belvibex.verticals.realestate.fcm.view.service.FcmRegistrationWorker;
import com.belvibex.verticals.realestate.search.service.view.FilesWorker;

import app.account.menu.MyAccountMenuWrapper;
import app.account.menu.service.MyAccountMenuApi;
import app.core.main.modules.search.locations.domain.LocationsComponent;
import app.favourite.presenter.FavouriteAdChecker;
import app.favourite.presenter.FavouriteCountersPresenter;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.net.headers.RequestHeaders;
import app.network.HttpClient;
import app.network.api.AdsApi;
import app.network.interceptor.RealEstateApiInterceptor;
import app.parameters.remote.ApiHolder;
import app.parameters.remote.api.DefinitionsApi;
import app.parameters.repository.ParametersRepository;
import app.parameters.repository.RemoteServiceHolder;
import app.prefs.PreferencesStore;
import app.realestate.core.common.search.files.presenter.FilesServicePresenter;
import app.rx.SchedulerTransformers;
import app.service.availability.PlayServicesChecker;
import app.site.SiteConfig;
import app.startup.save.StartupPresenter;
import retrofit2.Retrofit;
import search.map.SearchFileLocationPresenter;
import search.storage.SearchRepository;

/**
 * The application's object graph, written in the shape of a generated component: one provider
 * field per binding, built from the factories in app.di.factories, and one inner class per
 * subcomponent whose this$0 points back here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RealEstateComponent {

    // The cached application object; getApplication and getContext both read it, so they return
    // the same instance.
    public final Provider<RealEstateApplication> applicationProvider;
    public final Provider<LanguagePreferences> languagePreferencesProvider;
    // Must be assigned before the session store, realm config and preferences store providers,
    // because each of them receives this field's value, not a lazy reference to it.
    public final Provider<PreferencesHolder> preferencesHolderProvider;
    // The app-level config; its baseUrl, locales, apiKey and apiSecret feed the site config and
    // request headers below.
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<UserSessionStore> userSessionStoreProvider;
    public final Provider<CookieManager> cookieManagerProvider;
    public final Provider<DeviceTokenHelper> deviceTokenHelperProvider;
    public final Provider<RealmConfigManager> realmConfigManagerProvider;
    // One cached Navigator; RateActivity's scope hands out this same instance.
    public final Provider<Navigator> navigatorProvider;

    /**
     * Work run once at every process start, after the component is built; areas add theirs here.
     */
    public final List<Runnable> startupTasks = new ArrayList<>();

    // When this body starts, Java has already run the field initializers, including the
    // remote-flags provider and the block that queues its fetch. The assignments below must keep
    // their order, because each factory is given provider fields by value, and a field assigned
    // later would still be null.
    public RealEstateComponent(
            AppModule2 appModule, ComponentModule02 module02, StoreHolder storeHolder, SettingsHolder2 settingsHolder,
            ComponentModule05 module05, ComponentModule06 module06, ComponentModule07 module07, ComponentModule08 module08,
            ComponentModule09 module09, ComponentModule10 module10, ComponentModule11 module11, ComponentModule12 module12,
            ComponentModule13 module13, ComponentModule14 module14, ComponentModule15 module15, ComponentModule16 module16,
            ComponentModule17 module17, ComponentModule18 module18, ComponentModule19 module19, ComponentModule20 module20,
            ComponentModule21 module21, ComponentModule22 module22, ComponentModule23 module23, ComponentModule24 module24,
            ComponentModule25 module25, ComponentModule26 module26, ComponentModule27 module27, ComponentModule28 module28,
            ComponentModule29 module29, ComponentModule30 module30, ComponentModule31 module31, ComponentModule32 module32,
            ComponentModule33 module33, ComponentModule34 module34, ComponentModule35 module35, ComponentModule36 module36,
            ComponentModule37 module37, ComponentModule38 module38, ComponentModule39 module39, ComponentModule40 module40,
            ComponentModule41 module41, ComponentModule42 module42, ComponentModule43 module43, ComponentModule44 module44,
            ComponentModule45 module45, ComponentModule46 module46, ComponentModule47 module47, ComponentModule48 module48,
            ComponentModule49 module49, ComponentModule50 module50, ComponentModule51 module51, ComponentModule52 module52,
            ComponentModule53 module53, ComponentModule54 module54, ComponentModule55 module55, ComponentModule56 module56,
            ComponentModule57 module57, ComponentModule58 module58, ComponentModule59 module59, ComponentModule60 module60,
            ComponentModule61 module61, ComponentModule62 module62, ComponentModule63 module63, ComponentModule64 module64,
            ComponentModule65 module65, ComponentModule66 module66, ComponentModule67 module67, ComponentModule68 module68,
            ComponentModule69 module69, ComponentModule70 module70, ComponentModule71 module71, ComponentModule72 module72,
            ComponentModule73 module73, ComponentModule74 module74, ComponentModule75 module75, ComponentModule76 module76,
            ComponentModule77 module77, ComponentModule78 module78, ComponentModule79 module79, ComponentModule80 module80,
            ComponentModule81 module81, Object parent) {
        // Each DoubleCheck wrapper caches the first get() result, so the application and the
        // language preferences are built once per component.
        this.applicationProvider = DoubleCheck.provider(new ApplicationFactory(appModule));
        this.languagePreferencesProvider = DoubleCheck.provider(new SettingsFactory(appModule));
        this.preferencesHolderProvider = DoubleCheck.provider(new StoreProvider(storeHolder));
        this.appConfigProvider = DoubleCheck.provider(new SessionProvider(settingsHolder));
        // Reads preferencesHolderProvider, assigned two lines above; the cached store is the one
        // session store that every worker and screen injected here gets.
        this.userSessionStoreProvider = DoubleCheck.provider(new UserInfoFactory(new UserInfoModule(), preferencesHolderProvider));
        this.cookieManagerProvider = DoubleCheck.provider(new CookieManagerProvider(appModule));
        // The cached device token helper; it also builds the User-Agent inside
        // requestHeadersProvider and is passed to the login, rate and confirm presenters.
        this.deviceTokenHelperProvider = DoubleCheck.provider(new DigestProvider(new HashingModule()));
        // Needs appConfig, preferencesHolder and languagePreferences, all assigned above. The
        // resulting manager is the one source of Realm configs for startup, parameters, search
        // files, history, saved searches and the tracker.
        this.realmConfigManagerProvider = DoubleCheck.provider(new RealmConfigFactory(new RealmModule(),
                appConfigProvider, preferencesHolderProvider, languagePreferencesProvider));
        this.navigatorProvider = DoubleCheck.provider(new TrackerProvider(new EmptyFactory10()));
        // The sync-worker providers must exist first, because initTracking passes
        // bugTrackInterfaceProvider and schedulerTransformersProvider by value; swapping these two
        // calls would hand the tracking factories null.
        initSyncWorkers(appModule);
        initTracking();
    }

    public Application getApplication() {
        return applicationProvider.get();
    }

    // The application, typed as Context. Package names, string resources, Picasso and location
    // services are all taken from it, so it never points at an activity.
    public Context getContext() {
        return applicationProvider.get();
    }

    public LanguagePreferences getLanguagePreferences() {
        return languagePreferencesProvider.get();
    }

    public PreferencesHolder getPreferencesHolder() {
        return preferencesHolderProvider.get();
    }

    // The single cookie manager; the cached HTTP client factory receives this same instance.
    public CookieManager getCookieHandler() {
        return cookieManagerProvider.get();
    }

    public DeviceTokenHelper getDeviceTokenHelper() {
        return deviceTokenHelperProvider.get();
    }

    public UserSessionStore getUserSessionStore() {
        return userSessionStoreProvider.get();
    }

    public RealmConfigManager getRealmConfigManager() {
        return realmConfigManagerProvider.get();
    }

    // Returns a new Runnable on each call, which walks the live list when run, in insertion order,
    // so tasks queued before run() are included. A task that throws stops the rest. A task that
    // adds to startupTasks while the list is being walked makes the ArrayList iterator throw
    // ConcurrentModificationException.
    public Runnable getStartupTasks() {
        return () -> {
            for (Runnable task : startupTasks) {
                task.run();
            }
        };
    }

    // A new scope on each call, holding nothing but the outer reference.
    public ActivityComponentImpl activityComponent() {
        return new ActivityComponentImpl();
    }

    /**
     * The activities' subcomponent; its bindings are the parent's.
     */
    public final class ActivityComponentImpl {
        /**
         * Exposes the outer instance as a field; it is the same object as the implicit
         * RealEstateComponent.this.
         */
        public final RealEstateComponent this$0 = RealEstateComponent.this;
    }

    // --- sync workers

    public Provider<BugTrackInterface> bugTrackInterfaceProvider;
    // These fields are assigned in initSyncWorkers, not where they are declared, so they are still
    // null while field initializers run. Any initializer that needs one reads it inside a lambda.
    public Provider<SchedulerTransformers> schedulerTransformersProvider;
    public Provider<SiteConfig> siteConfigProvider;
    public Provider<PreferencesStore> preferencesStoreProvider;
    public Provider<RequestHeaders> requestHeadersProvider;
    public Provider<FcmTokenRepository> fcmTokenRepositoryProvider;
    public Provider<RealEstateApiInterceptor> realEstateApiInterceptorProvider;
    public Provider<HttpClient> httpClientProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<DefinitionsApi> definitionsApiProvider;
    public Provider<RemoteServiceHolder> remoteServiceHolderProvider;
    public Provider<app.network.AppConfig> apiConfigProvider;
    public Provider<MessagesManager> messagesManagerProvider;
    public Provider<FavouriteAdRepository> favouriteAdRepositoryProvider;
    public Provider<SearchCountStore> searchCountStoreProvider;
    public Provider<FavouriteCountersPresenter> favouriteCountersPresenterProvider;
    public Provider<StartupPresenter> startupPresenterProvider;
    public Provider<ParametersRepository> parametersRepositoryProvider;
    public Provider<RealStateLocationRoomDatabase> locationDatabaseProvider;
    public Provider<LocationsComponent> locationsComponentProvider;
    public Provider<PlayServicesChecker> playServicesCheckerProvider;

    // Assigns providers in dependency order. Headers need the device token helper and appConfig;
    // the interceptor needs the preferences store, headers and FCM token; the HTTP client needs
    // cookies and the interceptor; Retrofit needs the client; and every API binding needs
    // Retrofit.
    private void initSyncWorkers(AppModule2 appModule) {
        // Not wrapped in DoubleCheck here, so whether get() returns one tracker or a new one each
        // time is left to BugTrackerProvider.
        this.bugTrackInterfaceProvider = new BugTrackerProvider(appModule);
        this.schedulerTransformersProvider = new StoreFactory(new EmptyFactory27());
        // A new SiteConfig on every get(), built from the cached AppConfig's baseUrl and locales;
        // both reads reach the same instance.
        this.siteConfigProvider = () -> new SiteConfig(appConfigProvider.get().baseUrl, appConfigProvider.get().locales);
        this.preferencesStoreProvider = DoubleCheck.provider(new DeviceInfoFactory(new DeviceModule(), preferencesHolderProvider, deviceTokenHelperProvider));
        // The User-Agent is built from the package and the Android release; the API key and secret sign the calls.
        this.requestHeadersProvider = DoubleCheck.provider(() -> new RequestHeaders(
                getDeviceTokenHelper().buildUserAgent(getContext().getPackageName(), Build.VERSION.RELEASE), appConfigProvider.get().apiKey, appConfigProvider.get().apiSecret));
        // Not cached at this level; the interceptor factory and the FCM registration worker each
        // read from this provider.
        this.fcmTokenRepositoryProvider = new FcmTokenRepositoryFactory(new AppModule(), preferencesHolderProvider);
        // Cached, so the HTTP client and FcmRegistrationComponentImpl receive the same interceptor
        // instance.
        this.realEstateApiInterceptorProvider = DoubleCheck.provider(new PushMessagingProvider(new EmptyFactory11(),
                preferencesStoreProvider, requestHeadersProvider, fcmTokenRepositoryProvider));
        // One cached HTTP client. Its okHttpClient also backs apiConfigProvider and the RTB
        // tracker, so all of them share one OkHttpClient and its connection pool.
        this.httpClientProvider = DoubleCheck.provider(new CachedHttpClientFactory(new HttpClientModule(), cookieManagerProvider,
                realEstateApiInterceptorProvider, new ClientInfoProvider(appModule)));
        // Not wrapped in DoubleCheck; each retrofitProvider.get() goes through LocaleFactory,
        // which also receives the preferences holder, site config and language preferences.
        this.retrofitProvider = new LocaleFactory(new UnusedModuleK4(), httpClientProvider, preferencesHolderProvider, siteConfigProvider,
                new LocationFactory(new UnusedModuleI4(), languagePreferencesProvider));
        // retrofitProvider can be passed directly here because it was assigned just above.
        this.definitionsApiProvider = new DefinitionsApiFactory(new ParametersModule(), retrofitProvider, new HandlerFactory(new UnusedModuleK4()));
        // A new RemoteServiceHolder on every get(), each over a fresh ApiHolderFactory result; the
        // cast assumes that factory returns an ApiHolder.
        this.remoteServiceHolderProvider = () -> new RemoteServiceHolder((ApiHolder) new ApiHolderFactory(new ParametersModule(), definitionsApiProvider).get());
        // A new network AppConfig on every get(). It runs Retrofit's create for AdsApi each time
        // and pairs the result with the cached headers and the shared OkHttpClient.
        this.apiConfigProvider = () -> new app.network.AppConfig(retrofitProvider.get().create(AdsApi.class), requestHeadersProvider.get(),
                httpClientProvider.get().okHttpClient);
        this.messagesManagerProvider = DoubleCheck.provider(new EventsProvider(new EmptyFactory04()));
        this.favouriteAdRepositoryProvider = DoubleCheck.provider(new FavouriteRepositoryProvider(new EmptyFactory26(), preferencesHolderProvider));
        this.searchCountStoreProvider = DoubleCheck.provider(new SavedSearchStatsFactory(new SavedSearchModule(), preferencesHolderProvider));
        // A new presenter on every get(). Only the counts store and the favourites repository are
        // shared; the account-menu wrapper and the favourite checker are rebuilt each time.
        this.favouriteCountersPresenterProvider = () -> new FavouriteCountersPresenter(
                new MyAccountMenuWrapper(retrofitProvider.get().create(MyAccountMenuApi.class)), searchCountStoreProvider.get(),
                new FavouriteAdChecker(favouriteAdRepositoryProvider.get()));
        // The startup presenter and the parameters repository both read Realm configs from the
        // same cached manager.
        this.startupPresenterProvider = () -> new StartupPresenter(realmConfigManagerProvider.get(), remoteServiceHolderProvider.get());
        this.parametersRepositoryProvider = () -> new ParametersRepository(realmConfigManagerProvider.get());
        // The Room database is built once. The raw cast lets the application provider go where the
        // factory's parameter type differs.
        this.locationDatabaseProvider = DoubleCheck.provider(new RoomDatabaseProvider(new LocationDatabaseModule(), (Provider) applicationProvider));
        // Chains remote results, Room-backed location data and remoteFlagsProvider. That field
        // gets its value where it is declared, so it is already set when this runs, even though it
        // appears further down.
        this.locationsComponentProvider = new FeedFactory(new UnusedModuleG2(),
                new SearchResultsFactory(new LocationsRepositoryModule(),
                        new ResultsFactory(new UnusedModuleI2(), new ServiceHolderProvider(new EmptyFactory22(), retrofitProvider)),
                        new LocationsDataFactory(new LocationModule(), new DatabaseDaoProvider(new LocationDatabaseModule(), locationDatabaseProvider))),
                remoteFlagsProvider);
        this.playServicesCheckerProvider = new PlayServicesFactory(new UnusedModuleJ1());
    }

    // Each of these worker scopes holds no state: every call gives a new instance, whose inject
    // reads the parent's providers at injection time.
    public PreferenceStoreModuleImpl preferenceStoreModule() {
        return new PreferenceStoreModuleImpl();
    }

    public AdListingModuleImpl adListingModule() {
        return new AdListingModuleImpl();
    }

    public ViewBinderModuleImpl viewBinderModule() {
        return new ViewBinderModuleImpl();
    }

    public FilesComponentImpl filesComponent() {
        return new FilesComponentImpl();
    }

    public FcmRegistrationComponentImpl fcmRegistrationComponent() {
        return new FcmRegistrationComponentImpl();
    }

    /** StartupWorker's subcomponent. */
    public final class PreferenceStoreModuleImpl {
        /**
         * apiConfig, favouriteCounters and startupPresenter are built anew for each injected
         * worker, while the session store and messages manager are the cached instances.
         */
        public void inject(StartupWorker worker) {
            worker.rxSchedulers = schedulerTransformersProvider.get();
            worker.userNameManager = userSessionStoreProvider.get();
            worker.bugTrackInterface = bugTrackInterfaceProvider.get();
            worker.realEstateApi = apiConfigProvider.get();
            worker.favouriteAdCountersPresenter = favouriteCountersPresenterProvider.get();
            worker.messagesManager = messagesManagerProvider.get();
            worker.startupPresenter = startupPresenterProvider.get();
        }
    }

    /** ParameterWorker's subcomponent. */
    public final class AdListingModuleImpl {
        /**
         * Each injection gives the worker a fresh remote holder and a fresh repository; both reach
         * Realm through the one cached config manager.
         */
        public void inject(ParameterWorker worker) {
            worker.bugTrackInterface = bugTrackInterfaceProvider.get();
            worker.parametersRestApiRepository = remoteServiceHolderProvider.get();
            worker.parametersRepository = parametersRepositoryProvider.get();
        }
    }

    /** LocationWorker's subcomponent. */
    public final class ViewBinderModuleImpl {
        /**
         * locationsComponentProvider is not cached here, so each LocationWorker gets whatever
         * FeedFactory builds on that call.
         */
        public void inject(LocationWorker worker) {
            worker.bugTrackInterface = bugTrackInterfaceProvider.get();
            worker.locationsV2Presenter = locationsComponentProvider.get();
        }
    }

    /** FilesWorker's subcomponent. */
    public final class FilesComponentImpl {
        /**
         * Built directly rather than through providers, so each FilesWorker gets its own presenter
         * and search repository over the shared Realm manager.
         */
        public void inject(FilesWorker worker) {
            worker.searchFileLocationPresenter = new SearchFileLocationPresenter(new SearchRepository(realmConfigManagerProvider.get()));
            worker.filesServicePresenter = new FilesServicePresenter();
        }
    }

    /** FcmRegistrationWorker's subcomponent. */
    public final class FcmRegistrationComponentImpl {
        /**
         * The interceptor is the cached one the HTTP client was built with, so the worker and
         * every API call hold the same instance.
         */
        public void inject(FcmRegistrationWorker worker) {
            worker.tokenRepository = fcmTokenRepositoryProvider.get();
            worker.realEstateApiInterceptor = realEstateApiInterceptorProvider.get();
            worker.gServiceUtils = playServicesCheckerProvider.get();
        }
    }
    // --- tracking

    public Provider<app.listing.tracking.AdTracker> adTrackerProvider;
    // Like the sync-worker providers, these stay null until initTracking runs at the end of the
    // constructor.
    public Provider<app.core.main.modules.search.location.tracking.SearchEvents> searchEventsProvider;
    public Provider<app.core.main.modules.search.location.tracking.TrackingEvents> trackingEventsProvider;
    public Provider<app.core.main.modules.search.location.tracking.AnalyticsSink> analyticsSinkProvider;
    public Provider<app.core.main.modules.search.location.tracking.ClickEvents> clickEventsProvider;
    public Provider<app.tracking.holder.AdvertisingIdHolder> advertisingIdHolderProvider;
    public Provider<app.tracking.rtb.RtbTracker> rtbTrackerProvider;

    // Runs after initSyncWorkers because the tracker factory takes bugTrackInterfaceProvider by
    // value, and the RTB factory takes schedulerTransformersProvider by value.
    private void initTracking() {
        // One cached AdTracker; searchEvents and the three tracking listeners below all wrap this
        // instance.
        this.adTrackerProvider = DoubleCheck.provider(new ScreenPresenterProvider(new EmptyFactory23(), realmConfigManagerProvider,
                bugTrackInterfaceProvider, appConfigProvider));
        this.searchEventsProvider = new WrapperProvider(new EmptyFactory23(), adTrackerProvider);
        // Each get() wraps the same tracker in a new listener object; the map-search and
        // search-area providers below work the same way.
        this.trackingEventsProvider = () -> new app.listing.tracking.NearMeTrackingListener(adTrackerProvider.get());
        this.analyticsSinkProvider = () -> new app.listing.tracking.MapSearchTrackingListener(adTrackerProvider.get());
        this.clickEventsProvider = () -> new app.listing.tracking.SearchAreaTrackingListener(adTrackerProvider.get());
        // The raw cast hands the application provider to a factory whose parameter type differs.
        this.advertisingIdHolderProvider = new ContextStoreProvider(new EmptyFactory15(), (Provider) applicationProvider);
        // The tags API has its own host (a string resource) on the app's HTTP client.
        this.rtbTrackerProvider = DoubleCheck.provider(new AdsConfigProvider(new EmptyFactory15(), () -> httpClientProvider.get().okHttpClient,
                () -> new app.network.retrofit.RetrofitFactory(getLanguagePreferences()), schedulerTransformersProvider, () -> null,
                advertisingIdHolderProvider, (Provider) applicationProvider));
    }

    // The cached tracker, the same one that listingTrackingProvider and searchTracker delegate to.
    public app.listing.tracking.AdTracker adTracker() {
        return adTrackerProvider.get();
    }

    // bugTracker, getBugTracker and bugTrackInterface all read the same provider; whether they
    // return one object is decided by BugTrackerProvider.
    public BugTrackInterface bugTracker() {
        return bugTrackInterfaceProvider.get();
    }

    public BugTrackInterface getBugTracker() {
        return bugTrackInterfaceProvider.get();
    }

    // searchEvents and getSearchEvents are two names for the same provider read.
    public app.core.main.modules.search.location.tracking.SearchEvents searchEvents() {
        return searchEventsProvider.get();
    }

    public app.core.main.modules.search.location.tracking.SearchEvents getSearchEvents() {
        return searchEventsProvider.get();
    }

    // --- account (login, logout)

    public LoginComponentImpl newLoginModule(app.di.factories.CacheHolder cacheHolder, app.di.factories.ClientConfig2 clientConfig) {
        // A new login scope on each call, keeping the two holders passed in; nothing carries over
        // between calls.
        return new LoginComponentImpl(cacheHolder, clientConfig);
    }

    /** LoginFragment's subcomponent: the fragment is both the login router and the form view. */
    public final class LoginComponentImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final app.di.factories.CacheHolder cacheHolder;
        public final app.di.factories.ClientConfig2 clientConfig;

        LoginComponentImpl(app.di.factories.CacheHolder cacheHolder, app.di.factories.ClientConfig2 clientConfig) {
            this.cacheHolder = cacheHolder;
            this.clientConfig = clientConfig;
        }

        /**
         * Fills every field of the fragment on each call. The presenter gets a new
         * CompositeDisposable and a new Facebook CallbackManager per injection, while
         * LoginManager.getInstance() is the SDK's shared instance.
         */
        public void inject(app.login.view.LoginFragment fragment) {
            fragment.keyboardHelper = new app.util.KeyboardHelper();
            fragment.layoutHelper = new app.format.Formats();
            fragment.analyticsTracker = new app.ui.retry.ErrorHandler();
            fragment.presenter = new app.account.login.presenter.LoginPresenter(cacheHolder.cache,
                    new app.account.login.source.LoginRemoteSource(retrofitProvider.get().create(app.account.login.api.LoginService.class)),
                    userSessionStoreProvider.get(), preferencesStoreProvider.get(), preferencesHolderProvider.get(),
                    schedulerTransformersProvider.get(), new io.reactivex.disposables.CompositeDisposable(),
                    com.facebook.CallbackManager.Factory.create(), com.facebook.login.LoginManager.getInstance(), getDeviceTokenHelper());
            // Built the same way as accountFormPresenter: a form presenter over the config's view,
            // with a validator using Android's EMAIL_ADDRESS pattern.
            fragment.loginSubmitter = new app.account.registration.presenter.RegistrationFormPresenter(clientConfig.view,
                    new app.account.validation.AccountFormValidator(getContext(), android.util.Patterns.EMAIL_ADDRESS));
            // navigationModule is a plain Object field set where it is declared, so it is already
            // set before any inject call.
            fragment.navigator = new app.account.login.presenter.LoginDataHolder(common.util.AppUtils.provideFragmentNavigator(navigationModule));
            // After-login work gets the cached session store, messages manager and counts store,
            // plus a new favourite checker over the cached favourites repository.
            fragment.loginInteractor = new app.account.registration.presenter.LoginSuccessDependencies(userSessionStoreProvider.get(),
                    messagesManagerProvider.get(), new FavouriteAdChecker(favouriteAdRepositoryProvider.get()), searchCountStoreProvider.get());
            fragment.trackingHelper = adTrackerProvider.get();
            fragment.featureFlags = appConfigProvider.get();
            fragment.remoteConfig = new app.toolbar.ToolbarHelper();
        }
    }

    // A new logout scope on each call, each with its own LogoutModule.
    public VisitorInjector createLogoutComponent() {
        return new VisitorInjector();
    }

    /** LogoutDialogFragment's subcomponent. */
    public final class VisitorInjector {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final app.di.factories.LogoutModule logoutModule = new app.di.factories.LogoutModule();
    }
    // --- listing: AdsService of the listing screens is the advert list manager
    public final Provider<app.advert.cache.AdvertListManager> adsServiceProvider = DoubleCheck.provider(() ->
            new app.advert.cache.AdvertListManager(apiConfigProvider.get(), new app.advert.detail.api.AdDetailApiHolder(
                    retrofitProvider.get().create(app.advert.detail.api.service.AdDetailApi.class))));
    // --- rate and feedback, remote flags

    public final Provider<app.remote.flags.RemoteFlags> remoteFlagsProvider =
            DoubleCheck.provider(app.remote.flags.firebase.FirebaseRemoteFlags::new);
    // Not cached, so each get() runs the factory again; the dialog builder factory, RateActivity's
    // scope and the GDPR and recover screens all read it.
    public final Provider<app.device.ApiLevelChecker> apiLevelCheckerProvider = new AndroidVersionFactory(new UnusedModuleH5());

    {
        // The remote values and their defaults are loaded at every start.
        startupTasks.add(() -> remoteFlagsProvider.get().fetchRemoteConfig());
    }

    // Java chooses among the plus overloads by argument type; this one builds RateActivity's scope
    // around the two holders given.
    public AdvertComponent plus(StorageHolder storageHolder, ServiceHolder serviceHolder) {
        return new AdvertComponentImpl(storageHolder, serviceHolder);
    }

    /** RateActivity's subcomponent: the screen is the form's view and the presenter's action. */
    public final class AdvertComponentImpl implements AdvertComponent {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final StorageHolder storageHolder;
        public final ServiceHolder serviceHolder;

        AdvertComponentImpl(StorageHolder storageHolder, ServiceHolder serviceHolder) {
            this.storageHolder = storageHolder;
            this.serviceHolder = serviceHolder;
        }

        /**
         * A new store on each call, over the preferences holder, the scope's service and the
         * cached preferences store.
         */
        public app.rate.presenter.InstallationTimeStore providePresenter() {
            return new app.rate.presenter.InstallationTimeStore(getPreferencesHolder(), serviceHolder.service, preferencesStoreProvider.get());
        }

        /**
         * A new form presenter on each call, with a fresh Retrofit FeedbackApi, the scope's
         * storage, the app's package name and a new CompositeDisposable.
         */
        public app.rate.presenter.RateFormPresenter provideRateFormPresenter() {
            return new app.rate.presenter.RateFormPresenter(
                    new app.feedback.data.FeedbackApiHolder(retrofitProvider.get().create(app.feedback.api.FeedbackApi.class)),
                    storageHolder.storage, new io.reactivex.disposables.CompositeDisposable(), getContext().getPackageName(),
                    schedulerTransformersProvider.get(), getDeviceTokenHelper());
        }

        public Navigator provideNavigator() {
            return navigatorProvider.get();
        }

        public DeviceTokenHelper provideTracker() {
            return getDeviceTokenHelper();
        }

        /**
         * A new ToastMessenger on each call, separate from the ones toastMessengerProvider makes.
         */
        public app.notify.ToastMessenger provideMessenger() {
            return new app.notify.ToastMessenger();
        }

        public app.device.ApiLevelChecker provideDialogFactory() {
            return apiLevelCheckerProvider.get();
        }
    }
    // --- favourites: toggle, list, clear
    public final Provider<app.favourite.FavouriteApiHolder> favouriteApiProvider = DoubleCheck.provider(() ->
            new app.favourite.FavouriteApiHolder(retrofitProvider.get().create(app.favourite.api.FavouriteApi.class)));
    // One cached Notifications instance, shared by every favourite toggle presenter.
    public final Provider<app.notify.Notifications> notificationsProvider = DoubleCheck.provider(app.notify.Notifications::new);

    /** The toggle's presenter for a listing row or the ad detail, the screen being its view. */
    public app.favourite.presenter.FavouriteAdPresenter favouriteAdPresenter(app.favourite.presenter.view.FavouriteView view) {
        // Each row or detail screen gets its own presenter, while the API holder, repository,
        // counts store, notifications and session store are the shared cached instances.
        return new app.favourite.presenter.FavouriteAdPresenter(favouriteApiProvider.get(), view, favouriteAdRepositoryProvider.get(),
                searchCountStoreProvider.get(), schedulerTransformersProvider.get(), notificationsProvider.get(), userSessionStoreProvider.get());
    }

    /** The favourites listing's source (listing type 1). */
    public app.ads.listing.source.FavouriteAdsSource favouriteAdsSource(app.listing.tracking.AdTracker tracker) {
        // Builds a new compact-list holder over the cached favourite API on each call, and shares
        // the cached favourites repository and advert list manager.
        return new app.ads.listing.source.FavouriteAdsSource(new app.advert.cache.CompactListHolder(favouriteApiProvider.get()),
                favouriteAdRepositoryProvider.get(), adsServiceProvider.get(), tracker);
    }

    // --- settings: personal details, password, mail notifications, privacy

    public ProfileComponentImpl getDaggerProfileComponent() {
        return new ProfileComponentImpl();
    }

    // A new provider object on each call.
    public ReportsAdapterProvider getReportsAdapterProvider() {
        return new ReportsAdapterProvider();
    }

    public DeepLinkModule deepLinkModule() {
        return new DeepLinkModule();
    }

    /** The personal-details and change-password dialogs' subcomponent. */
    public final class ProfileComponentImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
    }

    /** The mail-notification dialogs' subcomponent: it provides their API. */
    public final class ReportsAdapterProvider implements Provider<app.settings.mail.data.MailNotificationsApiWrapper> {
        public final RealEstateComponent this$0 = RealEstateComponent.this;

        /**
         * Not memoized: each get() runs Retrofit's create for the mail API and wraps the result
         * anew.
         */
        public app.settings.mail.data.MailNotificationsApiWrapper get() {
            return new app.settings.mail.data.MailNotificationsApiWrapper(
                    retrofitProvider.get().create(app.settings.mail.data.api.MailNotificationsApi.class));
        }
    }

    /** The data-management dialog's subcomponent. */
    public final class DeepLinkModule {
        public final RealEstateComponent component = RealEstateComponent.this;
    }

    // --- location pickers, near me, draw on map

    public final Provider<com.google.android.gms.location.FusedLocationProviderClient> locationClientProvider =
            () -> com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(getContext());
    public final Provider<app.location.picker.LocationPicker> locationPickerProvider =
            DoubleCheck.provider(app.location.picker.DefaultLocationPicker::new);
    public final Provider<app.map.MapBoundsProvider> mapBoundsProvider = DoubleCheck.provider(app.map.MapBoundsProvider::new);

    public BugTrackInterface bugTrackInterface() {
        return bugTrackInterfaceProvider.get();
    }

    public AppConfig appConfig() {
        return appConfigProvider.get();
    }

    public RealmConfigManager realmConfigManager() {
        return realmConfigManagerProvider.get();
    }

    public app.util.KeyboardHelper keyboardHelper() {
        // Returns a new KeyboardHelper on every call, because keyboardHelperProvider is a
        // constructor reference. It is declared further down, but field initialization has set it
        // before any method can run.
        return keyboardHelperProvider.get();
    }

    public SchedulerTransformers schedulerTransformers() {
        return schedulerTransformersProvider.get();
    }

    public app.location.picker.LocationPicker locationPicker() {
        return locationPickerProvider.get();
    }

    /** The pickers' sources: regions from Room, suggestions from the API, the flag choosing them. */
    public app.location.subregion.holder.SubRegionMapperHolder subRegionMapperHolder() {
        // Builds the whole mapper chain anew on each call; only the Room database, AppConfig,
        // Realm manager and remote flags are shared. The cast assumes DatabaseDaoProvider returns
        // a LocationDao, and apiConfigProvider.get() runs Retrofit's create for AdsApi just so its
        // api field can be read.
        return new app.location.subregion.holder.SubRegionMapperHolder(new app.location.subregion.mapper.SubRegionLocationMapper(
                new app.core.main.modules.search.locations.data.LocationsDataHolder((app.location.dao.LocationDao)
                        new DatabaseDaoProvider(new LocationDatabaseModule(), locationDatabaseProvider).get()),
                new app.resources.AppResources(apiConfigProvider.get().api),
                new app.location.picker.label.LocationLabelProvider(bugTrackInterface(), appConfig(), realmConfigManager()),
                remoteFlagsProvider.get()));
    }

    // Takes a ClientHolder; the maps scope needs a separately named method, because a second plus
    // with the same parameter type could not be declared.
    public ShareIntentModule plus(ClientHolder activityModule) {
        return new ShareIntentModule(activityModule);
    }

    public MapsComponentImpl plusMapsComponent(ClientHolder mapsModule) {
        return new MapsComponentImpl(mapsModule);
    }

    /** GpsActivity's subcomponent: the holder keeps the screen that fetches the location. */
    public final class ShareIntentModule {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final ClientHolder activityModule;

        ShareIntentModule(ClientHolder activityModule) {
            this.activityModule = activityModule;
        }
    }

    /** MapsActivity's subcomponent. */
    public final class MapsComponentImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final ClientHolder mapsModule;

        MapsComponentImpl(ClientHolder mapsModule) {
            this.mapsModule = mapsModule;
        }
    }
    // --- ui kit

    public final Provider<app.image.ImageLoader> imageLoaderProvider =
            DoubleCheck.provider(() -> new app.image.ImageLoader(com.squareup.picasso.Picasso.get()));
    // Constructor references: avatarLoader, viewAnimator, toastMessenger, keyboardHelper,
    // numberFormatter, drawableLoader, spanColorizer and errorHandler each give a new object on
    // every get().
    public final Provider<app.animation.AvatarLoader> avatarLoaderProvider = app.animation.AvatarLoader::new;
    public final Provider<app.animation.ViewAnimator> viewAnimatorProvider = app.animation.ViewAnimator::new;
    // A new dialog builder factory on every get(), each with its own checker from the uncached
    // apiLevelCheckerProvider.
    public final Provider<app.notify.dialog.DialogBuilderFactory> dialogBuilderFactoryProvider =
            () -> new app.notify.dialog.DialogBuilderFactory(apiLevelCheckerProvider.get());
    public final Provider<app.notify.ToastMessenger> toastMessengerProvider = app.notify.ToastMessenger::new;
    public final Provider<app.util.KeyboardHelper> keyboardHelperProvider = app.util.KeyboardHelper::new;
    public final Provider<app.format.NumberFormatter> numberFormatterProvider = app.format.NumberFormatter::new;
    public final Provider<app.util.DrawableLoader> drawableLoaderProvider = app.util.DrawableLoader::new;
    public final Provider<app.util.SpanColorizer> spanColorizerProvider = app.util.SpanColorizer::new;
    public final Provider<app.ui.retry.ErrorHandler> errorHandlerProvider = app.ui.retry.ErrorHandler::new;

    // Returns the one cached ImageLoader, which wraps Picasso.get().
    public app.image.ImageLoader getImageLoader() {
        return imageLoaderProvider.get();
    }

    public app.animation.AvatarLoader getAvatarLoader() {
        return avatarLoaderProvider.get();
    }

    public app.animation.ViewAnimator getViewAnimator() {
        return viewAnimatorProvider.get();
    }

    public app.notify.dialog.DialogBuilderFactory getDialogBuilderFactory() {
        return dialogBuilderFactoryProvider.get();
    }

    public app.notify.ToastMessenger getToastMessenger() {
        return toastMessengerProvider.get();
    }

    public app.util.KeyboardHelper getKeyboardHelper() {
        return keyboardHelperProvider.get();
    }

    public app.format.NumberFormatter getNumberFormatter() {
        return numberFormatterProvider.get();
    }

    public app.util.DrawableLoader getDrawableLoader() {
        return drawableLoaderProvider.get();
    }

    public app.util.SpanColorizer getSpanColorizer() {
        return spanColorizerProvider.get();
    }

    public app.ui.retry.ErrorHandler getErrorHandler() {
        return errorHandlerProvider.get();
    }
    // --- home, drawer
    public final DrawerModelModule drawerModelModule = new DrawerModelModule();
    public final HistoryModule databaseConfig = new HistoryModule();
    public final DrawerDependenciesModule cacheStore = new DrawerDependenciesModule();
    public final Provider<app.drawer.model.DrawerMenuModel> drawerMenuModelProvider = new DrawerMenuFactory(new UnusedModuleK0());
    // Not cached, so the register and recover screens each get a toolbar helper built for them.
    public final Provider<app.toolbar.ToolbarHelper> toolbarHelperProvider = new PreferencesProvider(new ToolbarModule());

    // A new drawer scope on each call, holding the context holder given.
    public ReportModule createReportModule(ContextHolder contextHolder) {
        return new ReportModule(contextHolder);
    }

    /** The navigation drawer's subcomponent. */
    public final class ReportModule {
        public final RealEstateComponent component = RealEstateComponent.this;
        public final ContextHolder contextHolder;

        ReportModule(ContextHolder contextHolder) {
            this.contextHolder = contextHolder;
        }
    }

    // --- messages (inbox and conversations)
    public final app.di.factories.EmptyFactory27 schedulerModule = new app.di.factories.EmptyFactory27();
    public final Object drawableLoaderModule = new Object();
    public final Object viewAnimatorModule = new Object();
    /** One Picasso for the app's image loaders, built on first use. */
    public final Provider<com.squareup.picasso.Picasso> imageLoaderModule =
            DoubleCheck.provider(() -> new com.squareup.picasso.Picasso.Builder(getContext()).build());

    // A new fragment scope on each call, carrying only the outer reference.
    public ImageLoaderModule fragmentSubcomponent() {
        return new ImageLoaderModule();
    }

    /** The fragments' subcomponent; its bindings are the parent's. */
    public final class ImageLoaderModule {
        public final RealEstateComponent component = RealEstateComponent.this;
    }
    // --- saved searches

    public final Provider<app.savedsearch.network.SavedSearchApiHolder> savedSearchApiHolderProvider = DoubleCheck.provider(
            new app.di.factories.SavedSearchApiHolderFactory(new SavedSearchModule(), new app.di.factories.SavedSearchApiFactory(
                    new SavedSearchModule(), () -> retrofitProvider.get(), new HandlerFactory(new UnusedModuleK4()))));
    // Passes a lambda because realmConfigManagerProvider is only assigned in the constructor body,
    // after this initializer; passing the field itself would pass null.
    public final Provider<app.savedsearch.storage.SavedSearchRealmProvider> savedSearchRealmProviderProvider =
            new app.di.factories.SavedSearchRealmFactory(new SavedSearchModule(), () -> getRealmConfigManager());
    // Each get() builds a new remote source over the cached counts store, the cached saved-search
    // API holder, the schedulers and the remote flags. The reads sit inside the lambda because
    // some of those fields are still null when this initializer runs.
    public final Provider<app.savedsearch.repository.SavedSearchRemoteSource> savedSearchRemoteSourceProvider = () ->
            new app.savedsearch.repository.SavedSearchRemoteSource(searchCountStoreProvider.get(), savedSearchApiHolderProvider.get(),
                    schedulerTransformersProvider.get(), remoteFlagsProvider.get());
    /** The listing reads the same two bindings under these names. */
    public final Provider<app.savedsearch.repository.SavedSearchRemoteSource> savedSearchServiceProvider = savedSearchRemoteSourceProvider;
    // Both aliases hold the very same provider objects, so they behave exactly like the originals,
    // caching included.
    public final Provider<app.savedsearch.storage.SavedSearchRealmProvider> savedSearchLocalStoreProvider = savedSearchRealmProviderProvider;
    // --- account (register, recover password, confirm e-mail)

    public RegisterModuleImpl with(AnalyticsHolder analyticsHolder, ClientConfig2 clientConfig) {
        // A new register scope on each call, keeping the analytics holder and client config for
        // its providers.
        return new RegisterModuleImpl(analyticsHolder, clientConfig);
    }

    // Package-private helper shared by the register and recover scopes; each call builds a new
    // form presenter and a new validator with Android's EMAIL_ADDRESS pattern.
    app.account.registration.presenter.RegistrationFormPresenter accountFormPresenter(ClientConfig2 clientConfig) {
        return new app.account.registration.presenter.RegistrationFormPresenter(clientConfig.view,
                new app.account.validation.AccountFormValidator(getContext(), android.util.Patterns.EMAIL_ADDRESS));
    }

    /** The register forms' subcomponent: the fragment is both the register view and the form view. */
    public final class RegisterModuleImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final AnalyticsHolder analyticsHolder;
        public final ClientConfig2 clientConfig;

        RegisterModuleImpl(AnalyticsHolder analyticsHolder, ClientConfig2 clientConfig) {
            this.analyticsHolder = analyticsHolder;
            this.clientConfig = clientConfig;
        }

        /**
         * Builds a new presenter on each call, so the two register fragments never share one. The
         * three URLs are read from string resources and set after construction, so they are still
         * unset while the constructor runs.
         */
        public app.register.presenter.RegisterPresenter providePresenter() {
            app.register.presenter.RegisterPresenter presenter = new app.register.presenter.RegisterPresenter(analyticsHolder.tracker,
                    new app.register.api.RegisterApi(retrofitProvider.get().create(app.register.api.service.RegisterService.class)),
                    null, null, null, new io.reactivex.disposables.CompositeDisposable(), adTrackerProvider.get(), schedulerTransformersProvider.get());
            presenter.rulesUrl = getContext().getString(ua.otodom.R.string.rules_url);
            presenter.privacyUrl = getContext().getString(ua.otodom.R.string.privacy_url);
            presenter.cookiesUrl = getContext().getString(ua.otodom.R.string.cookies_url);
            return presenter;
        }

        /**
         * The plain form fragment gets a dialog builder factory, while the GDPR variant below
         * takes the API level checker and the AppConfig instead.
         */
        public void inject(app.register.ui.form.RegisterFragment fragment) {
            fragment.errorHandler = errorHandlerProvider.get();
            fragment.presenter = providePresenter();
            fragment.formPresenter = accountFormPresenter(clientConfig);
            fragment.toolbarHelper = toolbarHelperProvider.get();
            fragment.spanColorizer = getSpanColorizer();
            fragment.keyboardHelper = getKeyboardHelper();
            fragment.dialogBuilderFactory = getDialogBuilderFactory();
        }

        public void inject(app.register.ui.form.RegisterGdprFragment fragment) {
            fragment.errorHandler = errorHandlerProvider.get();
            fragment.presenter = providePresenter();
            fragment.formPresenter = accountFormPresenter(clientConfig);
            fragment.toolbarHelper = toolbarHelperProvider.get();
            fragment.spanColorizer = getSpanColorizer();
            fragment.keyboardHelper = getKeyboardHelper();
            fragment.apiLevelChecker = apiLevelCheckerProvider.get();
            fragment.appConfig = appConfigProvider.get();
        }
    }

    // A new recover scope on each call, holding the given API client holder and config.
    public RecoverPasswordComponentImpl createRecoverPasswordComponent(ApiClientHolder apiClientHolder, ClientConfig2 clientConfig) {
        return new RecoverPasswordComponentImpl(apiClientHolder, clientConfig);
    }

    /** RecoverPasswordFragment's subcomponent. */
    public final class RecoverPasswordComponentImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final ApiClientHolder apiClientHolder;
        public final ClientConfig2 clientConfig;

        RecoverPasswordComponentImpl(ApiClientHolder apiClientHolder, ClientConfig2 clientConfig) {
            this.apiClientHolder = apiClientHolder;
            this.clientConfig = clientConfig;
        }

        /**
         * The presenter gets the scope's client, a fresh Retrofit RecoverPasswordApi, a new
         * CompositeDisposable and the cached tracker.
         */
        public void inject(app.account.recover.view.RecoverPasswordFragment fragment) {
            fragment.presenter = new app.account.recover.presenter.RecoverPasswordPresenter(apiClientHolder.client,
                    new app.account.recover.api.RecoverPasswordApiHolder(retrofitProvider.get().create(app.account.recover.api.service.RecoverPasswordApi.class)),
                    new io.reactivex.disposables.CompositeDisposable(), adTrackerProvider.get());
            fragment.formValidator = accountFormPresenter(clientConfig);
            fragment.errorHandler = errorHandlerProvider.get();
            fragment.appConfig = toolbarHelperProvider.get();
            fragment.keyboardHelper = getKeyboardHelper();
            fragment.layoutHelper = new app.format.Formats();
            fragment.themeConfig = apiLevelCheckerProvider.get();
        }
    }

    // Injects the activity directly, with no scope. The activity itself is passed as the view to
    // both the presenter and the dependencies, and each of them gets its own CompositeDisposable.
    public void inject(com.belvibex.verticals.realestate.account.confirm.view.ConfirmEmailActivity activity) {
        activity.errorHandler = errorHandlerProvider.get();
        activity.presenter = new app.confirm.presenter.ConfirmEmailPresenter(new app.confirm.api.ConfirmApiHolder(
                retrofitProvider.get().create(app.confirm.api.service.ConfirmApi.class)), activity, new io.reactivex.disposables.CompositeDisposable(),
                schedulerTransformersProvider.get(), com.facebook.login.LoginManager.getInstance(), getPreferencesHolder(),
                preferencesStoreProvider.get(), getDeviceTokenHelper());
        // The dependencies reach the account menu API, the session store, a new favourite checker
        // over the cached repository, the counts store and the tracker.
        activity.dependencies = new app.account.registration.presenter.ConfirmEmailDependencies(activity,
                new MyAccountMenuWrapper(retrofitProvider.get().create(MyAccountMenuApi.class)), schedulerTransformersProvider.get(),
                new io.reactivex.disposables.CompositeDisposable(), getUserSessionStore(), new FavouriteAdChecker(favouriteAdRepositoryProvider.get()),
                searchCountStoreProvider.get(), adTrackerProvider.get());
    }
    // --- home
    /** Modules the home, drawer and saved-search screens pass to AppUtils' provide statics. */
    public final Object favouriteModule = new Object();
    public final Object locationStore = new Object();
    public final Object formatModule = new Object();
    public final Object utilModule = new Object();
    public final Object permissionsModule = new Object();
    // Read by LoginComponentImpl.inject through AppUtils.provideFragmentNavigator.
    public final Object navigationModule = new Object();
    public final Object shareStore = new Object();
    public final Object screenNameModule = new Object();
    public final Object mapStore = new Object();
    public final Object galleryStore = new Object();
    public final Object userPreferences = new Object();
    public final Object networkModule = new Object();
    public final Object searchFiltersModule = new Object();
    public final Object dialogModule = new Object();
    // Delegates to imageLoaderModule, so it returns that provider's single Builder-built Picasso.
    public final Provider<com.squareup.picasso.Picasso> reportStore = () -> imageLoaderModule.get();
    // Delegates to the cached AdTracker, as searchTracker does.
    public final Provider<app.listing.tracking.AdTracker> listingTrackingProvider = () -> adTrackerProvider.get();
    // Each get() asks LocationServices for a client bound to the application context.
    public final Provider<com.google.android.gms.location.FusedLocationProviderClient> locationServicesProvider =
            () -> locationClientProvider.get();
    // A new UriHandler on every get(), like uriHandler(), both over the cached preferences store
    // and tracker.
    public final Provider<g.c.a.a.search.query.UriHandler> uriHandlerProvider =
            () -> new g.c.a.a.search.query.UriHandler(preferencesStoreProvider.get(), adTrackerProvider.get());

    /** The viewed adverts' store, a new repository on each call. */
    public app.history.repository.HistoryRepository historyRepository() {
        // Each call opens a new repository over the Realm config that the manager returns for the
        // "adverts_db" name.
        return new app.history.repository.HistoryRepository(realmConfigManagerProvider.get().configFor("adverts_db"));
    }

    // A new home scope on each call, holding the client holder given.
    public HomeComponent homeComponent(ClientHolder clientHolder) {
        return new HomeComponent(clientHolder);
    }

    /** The home screen's subcomponent: the fragment as location client. */
    public final class HomeComponent {
        public final RealEstateComponent appComponent = RealEstateComponent.this;
        public final ClientHolder clientHolder;

        HomeComponent(ClientHolder clientHolder) {
            this.clientHolder = clientHolder;
        }
    }

    // A new saved-search scope on each call; its data module is new each time too.
    public FavouriteModule newFavouriteModule(SavedSearchViewModule fragmentModule) {
        return new FavouriteModule(fragmentModule);
    }

    /** The saved-search screen's subcomponent. */
    public final class FavouriteModule {
        public final RealEstateComponent appComponent = RealEstateComponent.this;
        public final SavedSearchViewModule fragmentModule;
        public final SavedSearchDataModule dataModule = new SavedSearchDataModule();

        FavouriteModule(SavedSearchViewModule fragmentModule) {
            this.fragmentModule = fragmentModule;
        }
    }

    // Static nested, so unlike the scopes it holds no component reference and can be built before
    // a component exists.
    public static final class SavedSearchViewModule {
        public final app.savedsearch.callback2.SavedSearchCallback view;

        public SavedSearchViewModule(app.savedsearch.callback2.SavedSearchCallback view) {
            this.view = view;
        }
    }

    public static final class SavedSearchDataModule {
    }
    // --- listui
    public ListingSubcomponent createListingModule(app.di.factories.ConfigHolder configHolder, app.di.factories.ResultHolder resultHolder,
                                                   app.di.factories.SettingsWrapper settingsWrapper) {
        return new ListingSubcomponent(configHolder, resultHolder, settingsWrapper);
    }

    // Takes a ProviderHolder and builds the map scope around it.
    public MapListComponent plus(app.di.factories.ProviderHolder holder) {
        return new MapListComponent(holder);
    }

    /** AdsMapFragment's subcomponent: the fragment is its map state's listener. */
    public final class MapListComponent {
        /**
         * This scope declares no this$0 field, but as an inner class it still reaches the parent's
         * providers through its implicit outer reference.
         */
        public final app.di.factories.ProviderHolder holder;

        MapListComponent(app.di.factories.ProviderHolder holder) {
            this.holder = holder;
        }

        /**
         * Each injection builds a new MapState over the holder's provider; the map bounds provider
         * and the image loader are the cached instances.
         */
        public void inject(app.ads.listing.AdsMapFragment fragment) {
            fragment.schedulerTransformers = schedulerTransformersProvider.get();
            fragment.visibilityChecker = playServicesCheckerProvider.get();
            fragment.slideAnimator = viewAnimatorProvider.get();
            fragment.boundsCalculator = mapBoundsProvider.get();
            fragment.screenDimensions = new app.format.Formats();
            fragment.adsStore = imageLoaderProvider.get();
            fragment.mapPresenterHolder = new app.map.state.MapState(holder.provider);
        }
    }

    /** AdsListingFragment2's subcomponent: each holder carries the fragment in one of its roles. */
    public final class ListingSubcomponent {
        public final RealEstateComponent appComponent = RealEstateComponent.this;
        public final app.di.factories.ConfigHolder configHolder;
        public final app.di.factories.ResultHolder resultHolder;
        public final app.di.factories.SettingsWrapper settingsWrapper;

        ListingSubcomponent(app.di.factories.ConfigHolder configHolder, app.di.factories.ResultHolder resultHolder,
                            app.di.factories.SettingsWrapper settingsWrapper) {
            this.configHolder = configHolder;
            this.resultHolder = resultHolder;
            this.settingsWrapper = settingsWrapper;
        }
    }
    // --- detail

    /** The advert gallery fragment's subcomponent; its bindings are the parent's. */
    public ChatModule subcomponent(app.di.factories.DataSourceModule dataSourceModule) {
        return new ChatModule(dataSourceModule);
    }

    // Holds only the data source module and the outer reference.
    public final class ChatModule {
        public final RealEstateComponent component = RealEstateComponent.this;
        public final app.di.factories.DataSourceModule dataSourceModule;

        ChatModule(app.di.factories.DataSourceModule dataSourceModule) {
            this.dataSourceModule = dataSourceModule;
        }
    }

    // Delegating lambdas: searchTracker, wrapperHelper and advertListManagerProvider return the
    // same cached instances as adTrackerProvider and adsServiceProvider.
    public final Provider<app.listing.tracking.AdTracker> searchTracker = () -> adTrackerProvider.get();
    public final Object screenStore = new Object();
    // A method reference, so Picasso.get() is resolved at each call.
    public final Provider<com.squareup.picasso.Picasso> imageStore = com.squareup.picasso.Picasso::get;
    public final Provider<app.advert.cache.AdvertListManager> wrapperHelper = () -> adsServiceProvider.get();
    // The lambda defers the read, because realmConfigManagerProvider is only assigned in the
    // constructor body, after this initializer.
    public final Provider<g.c.a.a.app.realm.RealmConfigManager> databaseFactory = () -> getRealmConfigManager();
    public final EmptyFactory27 networkClient = new EmptyFactory27();

    /** The advert gallery screen's subcomponent. */
    public ActivitySubcomponentImpl plus(app.shared.core.feature.di.module.ActivityModule activityModule) {
        // Takes an ActivityModule; a new gallery scope on each call.
        return new ActivitySubcomponentImpl(activityModule);
    }

    public final class ActivitySubcomponentImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final app.shared.core.feature.di.module.ActivityModule activityModule;

        ActivitySubcomponentImpl(app.shared.core.feature.di.module.ActivityModule activityModule) {
            this.activityModule = activityModule;
        }
    }

    public final Provider<app.advert.cache.AdvertListManager> advertListManagerProvider = () -> adsServiceProvider.get();
    public final EmptyFactory27 applicationModule = new EmptyFactory27();
    // --- push
    public ContactModule plus(app.di.factories.ViewModelHolder viewModelHolder) {
        // Builds the push listener's scope around the given holder.
        return new ContactModule(viewModelHolder);
    }

    /** The push listener's subcomponent: the service it serves. */
    public final class ContactModule {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
        public final app.di.factories.ViewModelHolder viewModelHolder;

        ContactModule(app.di.factories.ViewModelHolder viewModelHolder) {
            this.viewModelHolder = viewModelHolder;
        }
    }

    /** A router with the full route table, built anew on each call. */
    public app.routing.UriRouter uriRouter() {
        // A new RoutesProvider, and so a new router, is built on every call; the cast assumes it
        // returns a UriRouter.
        return (app.routing.UriRouter) new app.di.factories.RoutesProvider(new app.di.factories.EmptyFactory07()).get();
    }

    // A new handler on each call, over the cached preferences store and AdTracker; handler() makes
    // the same call under another name.
    public g.c.a.a.search.query.UriHandler uriHandler() {
        return new g.c.a.a.search.query.UriHandler(preferences(), adTracker());
    }

    public g.c.a.a.search.query.UriHandler handler() {
        return uriHandler();
    }

    // Returns the cached preferences store.
    public PreferencesStore preferences() {
        return preferencesStoreProvider.get();
    }
}
