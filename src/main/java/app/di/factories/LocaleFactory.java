package app.di.factories;

import java.util.Objects;

import app.network.retrofit.RetrofitFactory;
import app.storage.PreferencesHolder;
import app.core.HttpClientHolder;
import app.language.LanguageConfig;
import app.site.SiteConfig;

/**
 * Provider that builds the API client with a base URL that depends on the current language.
 */
public final class LocaleFactory implements k.a.a {
  public final UnusedModuleK4 module;

  public final k.a.a<HttpClientHolder> appConfigProvider;

  public final k.a.a<PreferencesHolder> sessionProvider;

  public final k.a.a<SiteConfig> userProvider;

  public final k.a.a<RetrofitFactory> localeProvider;

  public LocaleFactory(UnusedModuleK4 module,
      k.a.a<HttpClientHolder> appConfigProvider,
      k.a.a<PreferencesHolder> sessionProvider,
      k.a.a<SiteConfig> userProvider,
      k.a.a<RetrofitFactory> localeProvider) {
    this.module = module;
    this.appConfigProvider = appConfigProvider;
    this.sessionProvider = sessionProvider;
    this.userProvider = userProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public Object get() {
    UnusedModuleK4 module = this.module;
    HttpClientHolder appConfig = appConfigProvider.get();
    PreferencesHolder session = sessionProvider.get();
    SiteConfig user = userProvider.get();
    RetrofitFactory location = localeProvider.get();
    Objects.requireNonNull(module);
    // This sets the global current language as a side effect, before the URL is built.
    LanguageConfig.setCurrentLanguage(location.languagePreferences.getLanguage(session));
    String language = location.languagePreferences.getLanguage(session);
    int size = user.languages.size();
    // Only non-English languages on multi-language sites get a path prefix
    String languagePath = g.b.k0.a.h_2.z(language) && size > 1 && !language.equalsIgnoreCase("en") ? language + "/" : "";
    String baseUrl = user.baseUrl + languagePath + "i2/";
    return location.create(appConfig.httpClient, baseUrl);
  }
}
