/*
 * Provider that builds a Retrofit client whose base URL depends on the selected language. It reads
 * the language from preferences and records it as the current language. It adds a language path
 * segment only when the site has more than one language and the language is neither empty nor
 * English, then passes the HTTP client and the URL to RetrofitFactory.
 */
package app.di.factories;

import javax.inject.Provider;
import common.util.AppUtils;

import java.util.Objects;

import app.network.retrofit.RetrofitFactory;
import app.storage.PreferencesHolder;
import app.network.HttpClient;
import app.language.LanguageConfig;
import app.site.SiteConfig;

public final class LocaleFactory implements Provider {
  public final UnusedModuleK4 module;

  public final Provider<HttpClient> appConfigProvider;

  public final Provider<PreferencesHolder> sessionProvider;

  public final Provider<SiteConfig> userProvider;

  public final Provider<RetrofitFactory> localeProvider;

  public LocaleFactory(UnusedModuleK4 module,
      Provider<HttpClient> appConfigProvider,
      Provider<PreferencesHolder> sessionProvider,
      Provider<SiteConfig> userProvider,
      Provider<RetrofitFactory> localeProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public Object get() {
    UnusedModuleK4 module = this.module;
    HttpClient appConfig = appConfigProvider.get();
    PreferencesHolder session = sessionProvider.get();
    SiteConfig user = userProvider.get();
    RetrofitFactory location = localeProvider.get();
    Objects.requireNonNull(module);
    LanguageConfig.setCurrentLanguage(location.languagePreferences.getSelectedLanguage(session));
    // The selected language is read a second time here instead of reusing the value from the line
    // above.
    String language = location.languagePreferences.getSelectedLanguage(session);
    int size = user.languages.size();
    // Only non-English languages on multi-language sites get a path prefix
    String languagePath = AppUtils.isNotEmpty(language) && size > 1 && !language.equalsIgnoreCase("en") ? language + "/" : "";
    // For example, language uk on a two-language site gives base plus uk/i2/, while en, an empty
    // language or a one-language site gives base plus i2/.
    String baseUrl = user.baseUrl + languagePath + "i2/";
    return location.createRetrofit(appConfig.okHttpClient, baseUrl);
  }
}
