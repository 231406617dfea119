/*
 * Builds a new RealmConfigManager on each get() from the app config, preferences holder and
 * language preferences supplied by providers, plus a freshly created ParametersPlaceholder. The
 * three providers are called in field order before the module null check.
 */
package app.di.factories;

import app.model.search.AppConfig;
import app.storage.PreferencesHolder;
import app.language.LanguagePreferences;
import g.c.a.a.app.realm.RealmConfigManager;
import app.parameters.placeholder.ParametersPlaceholder;

import java.util.Objects;

import javax.inject.Provider;

public final class RealmConfigFactory implements Provider {

    public final RealmModule module;
    public final Provider<AppConfig> appConfig;
    public final Provider<PreferencesHolder> preferencesHolder;
    public final Provider<LanguagePreferences> languagePreferences;

    public RealmConfigFactory(RealmModule module,
                              Provider<AppConfig> appConfig,
                              Provider<PreferencesHolder> preferencesHolder,
                              Provider<LanguagePreferences> languagePreferences) {
        this.module = module;
        this.appConfig = appConfig;
        this.preferencesHolder = preferencesHolder;
        this.languagePreferences = languagePreferences;
    }

    @Override
    public Object get() {
        RealmModule module = this.module;
        AppConfig config = appConfig.get();
        PreferencesHolder holder = preferencesHolder.get();
        LanguagePreferences preferences = languagePreferences.get();
        Objects.requireNonNull(module);
        // The ParametersPlaceholder is constructed here rather than injected, so each manager
        // receives its own instance.
        return new RealmConfigManager(config, holder, preferences, new ParametersPlaceholder());
    }
}
