/*
 * Sets up the whole app at process start. onCreate first fixes versionInfo and the RxJava and
 * RxAndroid hooks, then calls initConfig, which builds AppConfig, a PreferencesHolder, the
 * Crashlytics tracker and LanguagePreferences, wraps them in dependencyHolder, and builds the
 * RealEstateComponent from them and the numbered modules. Everything after that reads component or
 * dependencyHolder, so initConfig must run first. configureTracker then starts the Ninja tracker,
 * and onCreate goes on to reset or version-check four Realm files, run the startup tasks and queue
 * FilesWorker. onConfigurationChanged reapplies the stored language whenever the device
 * configuration changes.
 */
package com.belvibex.verticals.realestate.application.view;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.belvibex.verticals.realestate.application.model.data.DependencyHolder;
import com.belvibex.verticals.realestate.bugtracker.CrashlyticsBugTracker;
import com.belvibex.verticals.realestate.history.model.RealmAdvert;
import com.belvibex.verticals.realestate.search.service.view.FilesWorker;
import com.google.android.gms.maps.MapsInitializer;
import com.google.firebase.FirebaseApp;
import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_firebase.FirebaseTracker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.appevents.AppEventsLogger;

import common.util.AppUtils;
import app.model.search.AppConfig;
import app.model.ValueHolder;
import app.storage.PreferencesHolder;
import app.util.DeviceTokenHelper;
import app.debug.DebugSettings;
import app.di.component.RealEstateComponent;
import app.di.factories.AppModule2;
import app.di.factories.SettingsHolder2;
import app.di.factories.StoreHolder;
import app.di.factories.ComponentModule02;
import app.di.factories.ComponentModule05;
import app.di.factories.ComponentModule06;
import app.di.factories.ComponentModule07;
import app.di.factories.ComponentModule08;
import app.di.factories.ComponentModule09;
import app.di.factories.ComponentModule10;
import app.di.factories.ComponentModule11;
import app.di.factories.ComponentModule12;
import app.di.factories.ComponentModule13;
import app.di.factories.ComponentModule14;
import app.di.factories.ComponentModule15;
import app.di.factories.ComponentModule16;
import app.di.factories.ComponentModule17;
import app.di.factories.ComponentModule18;
import app.di.factories.ComponentModule19;
import app.di.factories.ComponentModule20;
import app.di.factories.ComponentModule21;
import app.di.factories.ComponentModule22;
import app.di.factories.ComponentModule23;
import app.di.factories.ComponentModule24;
import app.di.factories.ComponentModule25;
import app.di.factories.ComponentModule26;
import app.di.factories.ComponentModule27;
import app.di.factories.ComponentModule28;
import app.di.factories.ComponentModule29;
import app.di.factories.ComponentModule30;
import app.di.factories.ComponentModule31;
import app.di.factories.ComponentModule32;
import app.di.factories.ComponentModule33;
import app.di.factories.ComponentModule34;
import app.di.factories.ComponentModule35;
import app.di.factories.ComponentModule36;
import app.di.factories.ComponentModule37;
import app.di.factories.ComponentModule38;
import app.di.factories.ComponentModule39;
import app.di.factories.ComponentModule40;
import app.di.factories.ComponentModule41;
import app.di.factories.ComponentModule42;
import app.di.factories.ComponentModule43;
import app.di.factories.ComponentModule44;
import app.di.factories.ComponentModule45;
import app.di.factories.ComponentModule46;
import app.di.factories.ComponentModule47;
import app.di.factories.ComponentModule48;
import app.di.factories.ComponentModule49;
import app.di.factories.ComponentModule50;
import app.di.factories.ComponentModule51;
import app.di.factories.ComponentModule52;
import app.di.factories.ComponentModule53;
import app.di.factories.ComponentModule54;
import app.di.factories.ComponentModule55;
import app.di.factories.ComponentModule56;
import app.di.factories.ComponentModule57;
import app.di.factories.ComponentModule58;
import app.di.factories.ComponentModule59;
import app.di.factories.ComponentModule60;
import app.di.factories.ComponentModule61;
import app.di.factories.ComponentModule62;
import app.di.factories.ComponentModule63;
import app.di.factories.ComponentModule64;
import app.di.factories.ComponentModule65;
import app.di.factories.ComponentModule66;
import app.di.factories.ComponentModule67;
import app.di.factories.ComponentModule68;
import app.di.factories.ComponentModule69;
import app.di.factories.ComponentModule71;
import app.di.factories.ComponentModule72;
import app.di.factories.ComponentModule73;
import app.di.factories.ComponentModule74;
import app.di.factories.ComponentModule75;
import app.di.factories.ComponentModule76;
import app.di.factories.ComponentModule77;
import app.di.factories.ComponentModule78;
import app.di.factories.ComponentModule79;
import app.di.factories.ComponentModule80;
import app.di.factories.ComponentModule81;
import app.features.common.di.modules.ComponentModule70;
import app.language.Language;
import app.language.LanguagePreferences;
import app.listing.tracking.InstallReferrerListener;
import app.listing.tracking.NinjaConfig;
import app.listing.tracking.NinjaParameters;
import g.c.a.a.app.realm.RealmConfigManager;
import app.ads.identifier.AdvertisingIdFunction;
import app.startup.rx.MainThreadFunction;
import app.startup.rx.MainThreadInitFunction;
import app.startup.rx.ObservableApplicationFunction;
import app.ads.identifier.SettingsSubscriber;
import app.user.session.UserSessionStore;

import dagger.internal.Preconditions;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.realm.DynamicRealm;
import io.realm.Realm;

import java.io.File;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class RealEstateApplication extends Application implements androidx.work.Configuration.Provider {

	public static final int DEFAULT_CODE = 0;
	/**
	 * Null until initConfig assigns it; getAppInstance, onConfigurationChanged and
	 * configureTracker all dereference it, so calling any of them earlier throws
	 * NullPointerException.
	 */
	public RealEstateComponent component;
	/**
	 * Assigned in initConfig; configureTracker reads the Ninja config, the preferences and the
	 * language helper from it.
	 */
	public DependencyHolder dependencyHolder;
	/**
	 * Set at the top of onCreate, before initConfig hands it to the bug tracker's initialize call.
	 */
	public ValueHolder versionInfo;

	public RealEstateApplication() {
		super();
	}

	/**
	 * WorkManager starts on demand with its default configuration.
	 */
	@Override
	public androidx.work.Configuration getWorkManagerConfiguration() {
		return new androidx.work.Configuration.Builder().build();
	}

	/**
	 * Returns the Application held by the component; AppModule2 is constructed with this instance.
	 */
	public Application getAppInstance() {
		return component.getApplication();
	}

	/**
	 * Expects versionInfo to be set already. Each call builds a fresh config and dependency graph
	 * and overwrites dependencyHolder and component.
	 */
	public void initConfig() {
		AppConfig.AppConfigBuilder builder = new AppConfig.AppConfigBuilder();

		List<String> platformHost = new ArrayList<>();
		platformHost.add("www.realestate.example");

		// Order matters: the first entry, UA, becomes the default language below when none is
		// stored yet.
		ArrayList<Language> locales = new ArrayList<>();
		locales.add(Language.UA);
		locales.add(Language.RU);

		builder.locales = locales;
		// Names the private SharedPreferences file opened further down from appConfig.prefsName.
		builder.prefsName = "OtodomUAPrefs";
		// The system property "realestate.baseUrl" points the app at another backend (tries and tests).
		builder.baseUrl = System.getProperty("realestate.baseUrl", "https://www.realestate.example/");
		builder.zendeskUrl = "https://support.realestate.example/hc/";
		builder.zendeskCategoryId = "YOUR_ZENDESK_CATEGORY_ID";
		builder.zendeskSectionId = "YOUR_ZENDESK_SECTION_ID";

		NinjaConfig ninjaConfig = new NinjaConfig();
		// Startup fails fast with a RuntimeException if either Ninja value is rejected by AppUtils.isNotEmpty,
		// so a bad value stops the app rather than sending unlabelled events.
		if (!AppUtils.isNotEmpty("YOUR_NINJA_STREAM_NAME")) {
			throw new RuntimeException("Stream name is missing");
		}
		ninjaConfig.streamName = "YOUR_NINJA_STREAM_NAME";
		if (!AppUtils.isNotEmpty("UA")) {
			throw new RuntimeException("Country code is missing");
		}
		ninjaConfig.countryCode = "UA";
		ninjaConfig.companyName = "Удобства";
		builder.ninjaConfig = ninjaConfig;

		builder.analyticsId = "YOUR_ANALYTICS_ID";
		builder.locationLevel = 2;
		builder.verboseLogging = false;
		builder.defaultIndex = 0;
		builder.useLocationLevels = false;
		builder.defaultFlag = Boolean.FALSE;

		AppConfig appConfig = new AppConfig(builder);

		// This single PreferencesHolder goes both into DependencyHolder and, through
		// getSharedPreferencesHelper, into StoreHolder, so the saved language and the component's
		// preferences share one file.
		PreferencesHolder sharedPreferences =
				new PreferencesHolder(
						getSharedPreferences(
								appConfig.prefsName,
								Context.MODE_PRIVATE
						)
				);

		CrashlyticsBugTracker bugTrackerClient = new CrashlyticsBugTracker();

		// Reads versionInfo, which is still null if initConfig runs before onCreate assigns it.
		bugTrackerClient.initialize(versionInfo);

		LanguagePreferences localeHelper = new LanguagePreferences();

		dependencyHolder = new DependencyHolder(
				sharedPreferences,
				appConfig,
				bugTrackerClient,
				localeHelper
		);

		// Runs only while the static defaultLanguage is empty. With locales [UA, RU], it becomes
		// UA's code, is saved to preferences, and is applied both as the JVM default Locale and in
		// the resources configuration.
		if (AppUtils.isEmpty(LanguagePreferences.defaultLanguage)) {

			// Takes index 0, so an empty locales list would throw IndexOutOfBoundsException here.
			LanguagePreferences.defaultLanguage = dependencyHolder.getRealEstateAppConfig().locales.get(0).code;
			localeHelper.saveSelectedLanguage(
					dependencyHolder.getSharedPreferencesHelper(),
					LanguagePreferences.defaultLanguage
			);

			Resources resources = getResources();
			String language = LanguagePreferences.defaultLanguage;
			Locale locale1 = new Locale(language);
			Locale.setDefault(locale1);
			Configuration configuration = resources.getConfiguration();

			// API 24 and later take a one-entry LocaleList through setLocales; older versions
			// offer only setLocale.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				configuration.setLocales(new LocaleList(locale1));
			} else {
				configuration.setLocale(locale1);
			}

			DisplayMetrics dm = resources.getDisplayMetrics();
			// Pushes the changed configuration into the resources so string lookups resolve in the
			// chosen language.
			resources.updateConfiguration(configuration, dm);
		}

		AppModule2 appModule = new AppModule2(this, bugTrackerClient, dependencyHolder.getLocaleHelper());
		SettingsHolder2 appConfigModule = new SettingsHolder2(dependencyHolder.getRealEstateAppConfig());
		StoreHolder preferencesModule = new StoreHolder(dependencyHolder.getSharedPreferencesHelper());
		// Throws NullPointerException naming the class if the supplied module is null; the other
		// two pre-built modules are checked the same way below.
		Preconditions.checkBuilderRequirement(appModule, AppModule2.class);
		// All numbered modules are built with no arguments; only the first four modules carry app
		// state.
		ComponentModule02 module02 = new ComponentModule02();
		Preconditions.checkBuilderRequirement(preferencesModule, StoreHolder.class);
		Preconditions.checkBuilderRequirement(appConfigModule, SettingsHolder2.class);
		ComponentModule05 module05 = new ComponentModule05();
		ComponentModule06 module06 = new ComponentModule06();
		ComponentModule07 module07 = new ComponentModule07();
		ComponentModule08 module08 = new ComponentModule08();
		ComponentModule09 module09 = new ComponentModule09();
		ComponentModule10 module10 = new ComponentModule10();
		ComponentModule11 module11 = new ComponentModule11();
		ComponentModule12 module12 = new ComponentModule12();
		ComponentModule13 module13 = new ComponentModule13();
		ComponentModule14 module14 = new ComponentModule14();
		ComponentModule15 module15 = new ComponentModule15();
		ComponentModule16 module16 = new ComponentModule16();
		ComponentModule17 module17 = new ComponentModule17();
		ComponentModule18 module18 = new ComponentModule18();
		ComponentModule19 module19 = new ComponentModule19();
		ComponentModule20 module20 = new ComponentModule20();
		ComponentModule21 module21 = new ComponentModule21();
		ComponentModule22 module22 = new ComponentModule22();
		ComponentModule23 module23 = new ComponentModule23();
		ComponentModule24 module24 = new ComponentModule24();
		ComponentModule25 module25 = new ComponentModule25();
		ComponentModule26 module26 = new ComponentModule26();
		ComponentModule27 module27 = new ComponentModule27();
		ComponentModule28 module28 = new ComponentModule28();
		ComponentModule29 module29 = new ComponentModule29();
		ComponentModule30 module30 = new ComponentModule30();
		ComponentModule31 module31 = new ComponentModule31();
		ComponentModule32 module32 = new ComponentModule32();
		ComponentModule33 module33 = new ComponentModule33();
		ComponentModule34 module34 = new ComponentModule34();
		ComponentModule35 module35 = new ComponentModule35();
		ComponentModule36 module36 = new ComponentModule36();
		ComponentModule37 module37 = new ComponentModule37();
		ComponentModule38 module38 = new ComponentModule38();
		ComponentModule39 module39 = new ComponentModule39();
		ComponentModule40 module40 = new ComponentModule40();
		ComponentModule41 module41 = new ComponentModule41();
		ComponentModule42 module42 = new ComponentModule42();
		ComponentModule43 module43 = new ComponentModule43();
		ComponentModule44 module44 = new ComponentModule44();
		ComponentModule45 module45 = new ComponentModule45();
		ComponentModule46 module46 = new ComponentModule46();
		ComponentModule47 module47 = new ComponentModule47();
		ComponentModule48 module48 = new ComponentModule48();
		ComponentModule49 module49 = new ComponentModule49();
		ComponentModule50 module50 = new ComponentModule50();
		ComponentModule51 module51 = new ComponentModule51();
		ComponentModule52 module52 = new ComponentModule52();
		ComponentModule53 module53 = new ComponentModule53();
		ComponentModule54 module54 = new ComponentModule54();
		ComponentModule55 module55 = new ComponentModule55();
		ComponentModule56 module56 = new ComponentModule56();
		ComponentModule57 module57 = new ComponentModule57();
		ComponentModule58 module58 = new ComponentModule58();
		ComponentModule59 module59 = new ComponentModule59();
		ComponentModule60 module60 = new ComponentModule60();
		ComponentModule61 module61 = new ComponentModule61();
		ComponentModule62 module62 = new ComponentModule62();
		ComponentModule63 module63 = new ComponentModule63();
		ComponentModule64 module64 = new ComponentModule64();
		ComponentModule65 module65 = new ComponentModule65();
		ComponentModule66 module66 = new ComponentModule66();
		ComponentModule67 module67 = new ComponentModule67();
		ComponentModule68 module68 = new ComponentModule68();
		ComponentModule69 module69 = new ComponentModule69();
		ComponentModule70 module70 = new ComponentModule70();
		ComponentModule71 module71 = new ComponentModule71();
		ComponentModule72 module72 = new ComponentModule72();
		ComponentModule73 module73 = new ComponentModule73();
		ComponentModule74 module74 = new ComponentModule74();
		ComponentModule75 module75 = new ComponentModule75();
		ComponentModule76 module76 = new ComponentModule76();
		ComponentModule77 module77 = new ComponentModule77();
		ComponentModule78 module78 = new ComponentModule78();
		ComponentModule79 module79 = new ComponentModule79();
		ComponentModule80 module80 = new ComponentModule80();
		ComponentModule81 module81 = new ComponentModule81();

		// Arguments are positional: appModule, module02, preferencesModule, appConfigModule, then
		// 05 through 81. Slots 03 and 04 hold the preferences and config modules, which is why
		// those numbers are absent. The last argument is null.
		component = new RealEstateComponent(appModule, module02, preferencesModule, appConfigModule, module05,
				module06, module07, module08, module09, module10, module11, module12, module13, module14, module15,
				module16, module17, module18, module19, module20, module21, module22, module23, module24, module25,
				module26, module27, module28, module29, module30, module31, module32, module33, module34, module35,
				module36, module37, module38, module39, module40, module41, module42, module43, module44, module45,
				module46, module47, module48, module49, module50, module51, module52, module53, module54, module55,
				module56, module57, module58, module59, module60, module61, module62, module63, module64, module65,
				module66, module67, module68, module69, module70, module71, module72, module73, module74, module75,
				module76, module77, module78, module79, module80, module81, null);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		LanguagePreferences localeHelper = component.getLanguagePreferences();

		String selectedLanguage = localeHelper.getSelectedLanguage(component.getPreferencesHolder());
		localeHelper.saveSelectedLanguage(
				component.getPreferencesHolder(),
				selectedLanguage
		);

		Resources resources = getResources();
		// Same locale steps as in initConfig, but driven by the stored language instead of the
		// configured default.
		Locale locale = new Locale(selectedLanguage);
		Locale.setDefault(locale);
		Configuration configuration = resources.getConfiguration();

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			configuration.setLocales(new LocaleList(locale));
		} else {
			configuration.setLocale(locale);
		}

		DisplayMetrics dm = resources.getDisplayMetrics();
		resources.updateConfiguration(configuration, dm);

	}

	/** Sets up the Ninja tracker with the current locale; onCreate and a language switch call it. */
	public NinjaParameters configureTracker() {
		final int oldVersion = Build.VERSION.SDK_INT;
		// Taken from the component, so initConfig must already have run.
		final UserSessionStore userSessionStore = component.getUserSessionStore();
		final NinjaConfig ninjaConfig = dependencyHolder.getRealEstateAppConfig().ninjaConfig;
		final PreferencesHolder preferencesHelper = dependencyHolder.getSharedPreferencesHelper();
		final LanguagePreferences languagePreferences = dependencyHolder.getLocaleHelper();



		// Version string joins the SDK-derived prefix and the app version, for example AppUtils.androidVersionName(30) +
		// "-2.20.0".
		String appVersion = AppUtils.androidVersionName(oldVersion) + "-" + "2.20.0";
		Context context = component.getContext();
		// Yields an empty string when the key has not been stored yet.
		String advertisingId = preferencesHelper.preferences.getString("google_advertising_id", "");

		NinjaParameters ninjaParameters = new NinjaParameters();
		// Each required value is checked in turn, and a RuntimeException names the first one
		// missing. appVersion can never be null here, because string concatenation always yields a
		// string.
		if (ninjaConfig != null) {
			ninjaParameters.ninjaConfig = ninjaConfig;
		} else {
			throw new RuntimeException("Missing Ninja Config");
		}
		if (context != null) {
			ninjaParameters.context = context;
		} else {
			throw new RuntimeException("Missing Context");
		}
		if (appVersion != null) {
			ninjaParameters.appVersion = appVersion;
		} else {
			throw new RuntimeException("Missing AppVersionValue");
		}
		// Preferences and the session store are passed on without null checks.
		ninjaParameters.preferences = preferencesHelper;

		if (languagePreferences != null) {
			ninjaParameters.localeHelper = languagePreferences;
		} else {
			throw new RuntimeException("Missing LocaleHelper");
		}
		ninjaParameters.googleAdvertisingId = advertisingId;
		ninjaParameters.debug = false;
		ninjaParameters.userSessionStore = userSessionStore;
		// Ninja is initialised with the filled parameters; the debug flag and FirebaseTracker are
		// then set before start is called.
		Ninja.init(ninjaParameters);

		Ninja.setDebug(false);
		// Relies on FirebaseApp.initializeApp, which onCreate calls before configureTracker.
		Ninja.registerTracker(new FirebaseTracker(getAppInstance()));
		Ninja.start();
		return ninjaParameters;
	}

	@Override
	public void onCreate() {
		// Captured for the asynchronous-message probe below.
		final int oldVersion = Build.VERSION.SDK_INT;
		super.onCreate();

		// Must precede initConfig, which passes this value to the bug tracker.
		versionInfo = new ValueHolder(
				"release",
				"2.20.0"
		);

		// Stays true on API 22 and above; the probe below can only turn it off.
		boolean async = true;

		// Deletes the cached map data files once and remembers that in preferences
		try {
			SharedPreferences prefs = getSharedPreferences(
					"google_bug_154855417v2",
					MODE_PRIVATE
			);

			// The "fixed" key records that the cleanup ran, so the three files are deleted only on
			// a launch where the key is absent. Failed deletes are ignored, and any exception
			// skips the step silently, leaving the key unset so the cleanup is tried again on the
			// next launch.
			if (!prefs.contains("fixed")) {
				File zoomTablesFile = new File(getFilesDir(), "ZoomTables.data");
				File clientParametersFile = new File(getFilesDir(), "SavedClientParameters.data.cs");
				// The server-parameters file name ends with the app's package name.
				File serverParametersFile = new File(getFilesDir(), "DATA_ServerControlledParametersManager.data.v1." + getBaseContext().getPackageName());

				zoomTablesFile.delete();
				clientParametersFile.delete();
				serverParametersFile.delete();

				prefs.edit().putBoolean("fixed", true).apply();
			}

		} catch (Exception ignored) {
		}

		Looper mainLooper = Looper.getMainLooper();
		Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
		Objects.requireNonNull(mainLooper, "looper == null");
		// Asynchronous messages may be missing before API 22, so probe for them
		if (oldVersion < 22) {
			// If setAsynchronous is missing, NoSuchMethodError turns async off and the scheduler
			// posts ordinary messages; the probe message is recycled either way.
			Message message = Message.obtain();
			try {
				message.setAsynchronous(true);
			} catch (NoSuchMethodError e) {
				async = false;
			}
			message.recycle();
		}
		Scheduler handlerScheduler = AndroidSchedulers.from(mainLooper, async);
		// Both RxAndroid main-thread hooks get the same looper-backed scheduler, and they are
		// installed before initConfig builds any component objects.
		RxAndroidPlugins.setInitMainThreadSchedulerHandler(new MainThreadInitFunction(handlerScheduler));
		RxAndroidPlugins.setMainThreadSchedulerHandler(new MainThreadFunction(handlerScheduler));
		// The assembly hook applies to every Observable assembled from here on, including the one
		// built below.
		RxJavaPlugins.setOnObservableAssembly(new ObservableApplicationFunction(this));
		// Assigned before the code below reads DebugSettings.getInstance().
		DebugSettings.instance = new DebugSettings(false);

		// Builds component and dependencyHolder; every component access after this line depends on
		// it.
		initConfig();

		// Makes the component's CookieHandler the process-wide default, which java.net HTTP
		// connections consult for cookies.
		CookieHandler.setDefault(component.getCookieHandler());

		final DeviceTokenHelper deviceTokenHelper = component.getDeviceTokenHelper();
		final UserSessionStore userSessionStore = component.getUserSessionStore();


		Settings.Secure.getString(RealEstateApplication.this.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Created here and connected further down, after tracker setup.
		InstallReferrerListener referrerClient = new InstallReferrerListener(component.getApplication().getApplicationContext());
		// Firebase must be initialised before configureTracker registers FirebaseTracker.
		FirebaseApp.initializeApp(getAppInstance());
		AppEventsLogger.activateApp(getAppInstance(), null);

		NinjaParameters ninjaParameters = configureTracker();

		// Runs AdvertisingIdFunction on a new thread, so the lookup does not block onCreate, then
		// hands the result to SettingsSubscriber on the main thread together with the same
		// NinjaParameters.
		Observable.just(this)
				.map(new AdvertisingIdFunction(this))
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SettingsSubscriber(this, ninjaParameters));

		try {
			// A failed connection is logged only in verbose mode, and startup continues.
			referrerClient.referrerClient.startConnection(referrerClient);
		} catch (Exception ex) {
			if (DebugSettings.getInstance().verbose) {
				Log.v("Init", "Unable to init InstallReferrerClient");
			}
		}

		// Must precede every Realm.getInstance and DynamicRealm.getInstance call below.
		Realm.init(this);
		RealmConfigManager realmConfigManager = component.getRealmConfigManager();

		// Deletes every RealmAdvert inside one transaction, so that table starts empty on each
		// launch, then closes the instance.
		Realm advert_realm = Realm.getInstance(realmConfigManager.configFor("adverts_db"));

		advert_realm.beginTransaction();
		advert_realm.delete(RealmAdvert.class);
		advert_realm.commitTransaction();

		advert_realm.close();
		// Opening the file as a DynamicRealm reads its stored version without applying the typed
		// schema. Below the threshold (12 here, 2 for parameters_db, 4 for locations_db), the file
		// is closed first, because Realm refuses to delete an open file, and then deleted. For
		// example, a search_db at version 11 is wiped, while one at version 12 is kept.
		DynamicRealm search_realm = DynamicRealm.getInstance(realmConfigManager.configFor("search_db"));

		if (search_realm.getVersion() < 12) {
			search_realm.close();
			Realm.deleteRealm(realmConfigManager.configFor("search_db"));
		} else {
			search_realm.close();
		}
		// Opening and closing the typed Realm recreates a deleted file, or opens the kept one with
		// its configuration, before other code uses it.
		Realm.getInstance(realmConfigManager.configFor("search_db")).close();

		// Same version check and reopen steps as search_db, with threshold 2.
		DynamicRealm parameters_realm = DynamicRealm.getInstance(realmConfigManager.configFor("parameters_db"));

		if (parameters_realm.getVersion() < 2) {
			parameters_realm.close();
			Realm.deleteRealm(realmConfigManager.configFor("parameters_db"));
		} else {
			parameters_realm.close();
		}

		Realm.getInstance(realmConfigManager.configFor("parameters_db")).close();

		// Same version check and reopen steps, with threshold 4.
		DynamicRealm locations_realm = DynamicRealm.getInstance(realmConfigManager.configFor("locations_db"));

		if (locations_realm.getVersion() < 4) {
			locations_realm.close();
			Realm.deleteRealm(realmConfigManager.configFor("locations_db"));
		} else {
			locations_realm.close();
		}

		Realm.getInstance(realmConfigManager.configFor("locations_db")).close();

		try {
			// Any failure to initialise Maps is ignored, and startup goes on.
			MapsInitializer.initialize(this);

		} catch (Exception e) {
		}

		// Runs after the Realm files are reset or recreated.
		component.getStartupTasks().run();

		// Under the unique name "files-worker" with REPLACE, each launch cancels any pending or
		// running FilesWorker by that name and queues this new request.
		OneTimeWorkRequest _filesWorks = new OneTimeWorkRequest.Builder(FilesWorker.class).build();
		WorkManager.getInstance(this)
				.enqueueUniqueWork(
						"files-worker",
						ExistingWorkPolicy.REPLACE,
						_filesWorks
				);
	}

}
