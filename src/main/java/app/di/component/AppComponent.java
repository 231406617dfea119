/*
 * Lists what the application graph hands out. Methods with no arguments return shared objects such
 * as the session store, router, cookie manager, image loaders and trackers. Methods that take
 * holder or module arguments return per-feature component types. Holder arguments such as
 * AccountHolder, EntryHolder, AdDetailHolder, ViewModule and ResultHolder are plain wrappers
 * around callbacks, listeners or sources, so callers build them from the screen's own objects
 * before asking for the component. Factories in app.di.factories build several of the types
 * returned here, for example AnalyticsTracker, AvatarLoader, AdsRepository and RealmConfigManager.
 */
package app.di.component;

import android.app.Application;
import android.content.Context;

import app.advert.cache.AdvertListManager;
import app.analytics.tracker.AnalyticsTracker;
import app.network.AppConfig;
import app.customtabs.opener.ChromeTabOpener;
import app.device.ApiLevelChecker;
import app.prefs.PreferencesStore;
import app.util.DeviceTokenHelper;
import app.format.NumberFormatter;
import app.util.KeyboardHelper;
import app.network.state.NetworkStateChecker;
import app.notify.Notifications;
import app.placeholder.EmptyHolder;
import app.rx.SchedulerTransformers;
import app.storage.PreferencesHolder;
import app.toolbar.ToolbarHelper;
import app.core.user.account.AccountManager;
import app.user.session.UserSessionStore;
import app.di.factories.AccountHolder;
import app.di.factories.AdDetailHolder;
import app.di.factories.AdapterHolder;
import app.di.factories.CacheHolder;
import app.di.factories.ClientHolder;
import app.di.factories.ConfigHolder;
import app.di.factories.ContactModule;
import app.di.factories.ContextHolder;
import app.di.factories.CoreModule;
import app.di.factories.DataSourceModule;
import app.di.factories.DetailHolder;
import app.di.factories.EntryHolder;
import app.di.factories.FilterHolder;
import app.di.factories.GalleryHolder;
import app.di.factories.LocationHolder;
import app.di.factories.MapHolder;
import app.di.factories.NetworkHolder;
import app.di.factories.ProviderHolder;
import app.di.factories.ResultHolder;
import app.di.factories.ReviewHolder;
import app.di.factories.ServiceHolder;
import app.di.factories.SettingsHolder;
import app.di.factories.SettingsWrapper;
import app.di.factories.StorageHolder;
import app.di.factories.TrackerHolder;
import app.di.factories.UserHolder;
import app.di.factories.ViewModule;
import app.language.LanguagePreferences;
import g.c.a.a.app.ui.dialog.ApiClientHolder;
import g.c.a.a.app.realm.RealmConfigManager;
import app.remote.flags.RemoteFlags;
import app.routing.UriRouter;
import app.core.main.modules.search.location.tracking.SearchEvents;
import app.search.results.listing.ads.repository.AdsRepository;
import app.listing.tracking.AdTracker;
import app.animation.AvatarLoader;
import app.image.ImageLoader;
import app.account.api.AccountMarker;
import app.user.session.holder.SessionHolder;
import g.c.a.a.app.ui.dialog.SignInHolder;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import java.net.CookieManager;

public interface AppComponent {
    CategoriesComponent categoriesComponent(ContextHolder contextHolder, StorageHolder storageHolder);

    UserSessionStore userSessionStore();

    NumberFormatter numberFormatter();

    Application application();

    /**
     * SavedSearchStatsFactory reads saved_search_count from this holder's preferences field, while
     * FcmTokenRepositoryFactory and RealmConfigFactory take the holder whole.
     */
    PreferencesHolder preferencesHolder();

    UriRouter uriRouter();

    /**
     * Returns app.network.AppConfig, a different type from the app.model.search.AppConfig that
     * RealmConfigFactory and UserAgentFactory consume.
     */
    AppConfig appConfig();

    /**
     * ResultHolder has two constructors: one built from ResultsCallbacks leaves store null, and
     * one built from a FavouriteView leaves resultsCallbacks null.
     */
    UserComponent userComponent(ServiceHolder serviceHolder, ContactModule contactModule, ResultHolder resultHolder);

    RemoteImageView remoteImageView();

    LocationComponent locationComponent();

    /**
     * AdsRepositoryFactory builds this type around an AdsDataSource taken from its provider.
     */
    AdsRepository adsRepository();

    SearchComponent searchComponent(ConfigHolder configHolder);

    RemoteFlags remoteFlags();

    NetworkStateChecker networkStateChecker();

    SignInHolder signInHolder();

    AdvertListComponent advertListComponent();

    ImagesComponent imagesComponent(FilterHolder filterHolder);

    ResultComponent resultComponent();

    CacheComponent cacheComponent();

    SearchEvents searchEvents();

    ReviewComponent reviewComponent();

    ImageLoader imageLoader();

    SessionHolder sessionHolder();

    BugTrackInterface bugTracker();

    ToolbarHelper toolbarHelper();

    ParametersComponent parametersComponent();

    NavigatorComponent navigatorComponent();

    /**
     * Takes a SettingsWrapper and an AdapterHolder together with the same ResultHolder type that
     * userComponent accepts.
     */
    AdvertComponent advertComponent(SettingsWrapper settingsWrapper, AdapterHolder adapterHolder,
                                    ResultHolder resultHolder);

    LogComponent logComponent(SettingsHolder settingsHolder);

    /**
     * AccountHolder wraps an AccountSource, so the caller supplies the account source here.
     */
    LocationPickerComponent locationPickerComponent(AccountHolder accountHolder);

    AccountManager accountManager();

    /**
     * ViewModule wraps a PageChangeListener; settingsComponent, listComponent and listingComponent
     * each accept one.
     */
    SettingsComponent settingsComponent(CoreModule coreModule, ViewModule viewModule);

    /**
     * EntryHolder carries EntryCallbacks in a public field, stored exactly as given.
     */
    AdDetailComponent adDetailComponent(EntryHolder entryHolder);

    KeyboardHelper keyboardHelper();

    ApiLevelChecker apiLevelChecker();

    GalleryComponent galleryComponent(TrackerHolder trackerHolder);

    StorageComponent storageComponent();

    FilterComponent filterComponent(NetworkHolder networkHolder, StorageHolder storageHolder, ClientHolder clientHolder);

    SavedSearchComponent savedSearchComponent(ConfigHolder configHolder);

    AdvertListManager advertListManager();

    Context getContext();

    ListComponent listComponent(CacheHolder cacheHolder, ViewModule viewModule);

    Notifications notifications();

    /**
     * UserAgentFactory calls buildUserAgent on this type to produce the user-agent string.
     */
    DeviceTokenHelper deviceTokenHelper();

    /**
     * This is the java.net type that CachedHttpClientFactory wraps in an OkHttp JavaNetCookieJar.
     */
    CookieManager cookieManager();

    SchedulerTransformers schedulerTransformers();

    /**
     * AnalyticsFactory creates a new AnalyticsTracker each time its get() runs.
     */
    AnalyticsTracker analytics();

    AvatarLoader avatarLoader();

    PreferencesStore deviceInfo();

    MapComponent mapComponent();

    SearchResultsComponent searchResultsComponent();

    ApiClientHolder apiClientHolder();

    /**
     * RealmConfigFactory assembles this type from AppConfig, PreferencesHolder,
     * LanguagePreferences and a newly created ParametersPlaceholder.
     */
    RealmConfigManager realmConfigManager();

    ViewComponent viewComponent(ConfigHolder configHolder);

    PlaceComponent placeComponent();

    DetailComponent detailComponent(ServiceHolder serviceHolder, DataSourceModule dataSourceModule,
                                    ContactModule contactModule, GalleryHolder galleryHolder);

    AccountMarker accountMarker();

    LanguagePreferences languagePreferences();

    ChromeTabOpener chromeTabOpener();

    ListingComponent listingComponent(ProviderHolder providerHolder, ViewModule viewModule);

    ProfileComponent profileComponent();

    /**
     * AdDetailHolder carries AdDetailCallbacks alongside the NetworkHolder that filterComponent
     * also takes.
     */
    LoaderComponent loaderComponent(NetworkHolder networkHolder, AdDetailHolder adDetailHolder);

    RegistrationComponent registrationComponent(MapHolder mapHolder);

    ClientComponent clientComponent(DetailHolder detailHolder);

    ApiComponent apiComponent();

    RemoteFlagsComponent remoteFlagsComponent();

    AdTracker adTracker();

    EmptyHolder emptyHolder();

    FiltersComponent filtersComponent(ReviewHolder reviewHolder, ServiceHolder serviceHolder,
                                      LocationHolder locationHolder, UserHolder userHolder);

    ContactComponent contactComponent();
}
