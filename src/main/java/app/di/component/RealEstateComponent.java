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

/**
 * The application's object graph, written in the shape of a generated component: one provider
 * field per binding, built from the factories in app.di.factories, and one inner class per
 * subcomponent whose this$0 points back here.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RealEstateComponent {

    public final Provider<RealEstateApplication> applicationProvider;
    public final Provider<LanguagePreferences> languagePreferencesProvider;
    public final Provider<PreferencesHolder> preferencesHolderProvider;
    public final Provider<AppConfig> appConfigProvider;
    public final Provider<UserSessionStore> userSessionStoreProvider;
    public final Provider<CookieManager> cookieManagerProvider;
    public final Provider<DeviceTokenHelper> deviceTokenHelperProvider;
    public final Provider<RealmConfigManager> realmConfigManagerProvider;
    public final Provider<Navigator> navigatorProvider;

    /**
     * Work run once at every process start, after the component is built; areas add theirs here.
     */
    public final List<Runnable> startupTasks = new ArrayList<>();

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
        this.applicationProvider = DoubleCheck.provider(new ApplicationFactory(appModule));
        this.languagePreferencesProvider = DoubleCheck.provider(new SettingsFactory(appModule));
        this.preferencesHolderProvider = DoubleCheck.provider(new StoreProvider(storeHolder));
        this.appConfigProvider = DoubleCheck.provider(new SessionProvider(settingsHolder));
        this.userSessionStoreProvider = DoubleCheck.provider(new UserInfoFactory(new UserInfoModule(), preferencesHolderProvider));
        this.cookieManagerProvider = DoubleCheck.provider(new CookieManagerProvider(appModule));
        this.deviceTokenHelperProvider = DoubleCheck.provider(new DigestProvider(new HashingModule()));
        this.realmConfigManagerProvider = DoubleCheck.provider(new RealmConfigFactory(new RealmModule(),
                appConfigProvider, preferencesHolderProvider, languagePreferencesProvider));
        this.navigatorProvider = DoubleCheck.provider(new TrackerProvider(new EmptyFactory10()));
    }

    public Application getApplication() {
        return applicationProvider.get();
    }

    public Context getContext() {
        return applicationProvider.get();
    }

    public LanguagePreferences getLanguagePreferences() {
        return languagePreferencesProvider.get();
    }

    public PreferencesHolder getPreferencesHolder() {
        return preferencesHolderProvider.get();
    }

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

    public Runnable getStartupTasks() {
        return () -> {
            for (Runnable task : startupTasks) {
                task.run();
            }
        };
    }

    public ActivityComponentImpl activityComponent() {
        return new ActivityComponentImpl();
    }

    /**
     * The activities' subcomponent; its bindings are the parent's.
     */
    public final class ActivityComponentImpl {
        public final RealEstateComponent this$0 = RealEstateComponent.this;
    }
}
