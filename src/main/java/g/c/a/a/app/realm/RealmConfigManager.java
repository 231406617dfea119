/*
 * Chooses and caches the Realm configuration for each of six named databases: startup, parameters,
 * locations, adverts, saved search and search. configFor switches on the requested name. It
 * derives the file name, and for four of them an asset file, from the app's locale count and the
 * language that LanguagePreferences reports for the stored preferences. It reuses the cached
 * configuration in the matching field unless that configuration has to be rebuilt. The locales
 * come from AppConfig at construction, and the six configuration fields start null and fill lazily
 * as each database is first requested.
 */
package g.c.a.a.app.realm;

import com.belvibex.verticals.realestate.database.module.AdvertModule;
import com.belvibex.verticals.realestate.database.module.LocationsModule;
import com.belvibex.verticals.realestate.database.module.ParametersModule;
import com.belvibex.verticals.realestate.database.module.SavedSearchModule;
import com.belvibex.verticals.realestate.database.module.SearchModule;
import com.belvibex.verticals.realestate.database.module.StartupModule;
import com.belvibex.verticals.realestate.migration.LocationMigration;
import com.belvibex.verticals.realestate.migration.ParameterMigration;
import com.belvibex.verticals.realestate.migration.SearchMigration;
import com.belvibex.verticals.realestate.migration.StartupMigration;

import app.text.format.builder.StringBuilders;

import app.model.search.AppConfig;
import app.language.Language;
import app.language.LanguagePreferences;
import app.parameters.placeholder.ParametersPlaceholder;
import app.storage.PreferencesHolder;

import io.realm.RealmConfiguration;

import java.util.List;
import java.util.Objects;

public class RealmConfigManager {
    /**
     * Cached per-database configurations, null until configFor first handles that database name;
     * each is overwritten with whatever configFor returns for it.
     */
    public RealmConfiguration startupConfig;
    public RealmConfiguration parametersConfig;
    public RealmConfiguration searchConfig;
    public RealmConfiguration savedSearchConfig;
    public RealmConfiguration locationsConfig;
    public RealmConfiguration advertsConfig;
    /**
     * Only its size, and for adverts the first entry's code, decide whether database names get a
     * language suffix.
     */
    public List<Language> locales;
    public LanguagePreferences idProvider;
    public PreferencesHolder searchSource;
    public ParametersPlaceholder realmSettings;

    public RealmConfigManager(AppConfig appConfig,
                              PreferencesHolder searchSource,
                              LanguagePreferences idProvider,
                              ParametersPlaceholder realmSettings) {
        // Only the locales list is taken from AppConfig; the same list object is referenced, so
        // its size is read afresh on each configFor call.
        this.locales = appConfig.locales;
        this.searchSource = searchSource;
        this.idProvider = idProvider;
        this.realmSettings = realmSettings;
    }

    /**
     * The same as configFor; callers use both names.
     */
    public RealmConfiguration getConfiguration(String databaseName) {
        return configFor(databaseName);
    }

    /**
     * Returns the cached or newly built configuration for one database name, or null for any name
     * outside the six cases. Matching is exact and case-sensitive, and a null name throws
     * NullPointerException from the string switch.
     */
    public RealmConfiguration configFor(String databaseName) {
        // Default file names, replaced by a language-suffixed name in the cases below when more
        // than one locale is configured.
        String searchName = "search_db";
        String savedSearchName = "saved_search_db";
        String advertsName = "adverts_db";
        String locationsName = "locations_db";
        String parametersName = "parameters_db";
        String startupName = "startup_db";

        RealmConfiguration config;

        // With more than one locale, the database name carries the selected language.
        switch (databaseName) {
            case "startup_db": {
                ParametersPlaceholder settings = realmSettings;
                config = startupConfig;
                // Example: with two locales and a selected language of "de", the name becomes
                // "startup_db_de" and the asset "startup_db_de.realm"; with one locale they stay
                // "startup_db" and "startup_db.realm".
                if (locales.size() > 1) {
                    startupName = StringBuilders.newBuilder("startup_db_")
                            .append(idProvider.getSelectedLanguage(searchSource)).toString();
                }
                String assetFile = locales.size() > 1
                        ? StringBuilders.newBuilder("startup_db_")
                                .append(idProvider.getSelectedLanguage(searchSource)).append(".realm").toString()
                        : "startup_db.realm";
                // Fails with NullPointerException when no ParametersPlaceholder was injected,
                // before any configuration is built; every case repeats this check.
                Objects.requireNonNull(settings);
                // Rebuilding when the cached file name differs, ignoring case, lets a change of
                // language switch to that language's file, while an unchanged language reuses the
                // cached object.
                if (config == null || !config.getRealmFileName().equalsIgnoreCase(startupName)) {
                    // Schema version 1 with StartupMigration; Realm copies the asset file in only
                    // when the Realm file does not exist yet.
                    config = new RealmConfiguration.Builder().name(startupName).schemaVersion(1L).assetFile(assetFile)
                            .migration(new StartupMigration()).modules(new StartupModule()).build();
                }
                startupConfig = config;
                break;
            }
            case "parameters_db": {
                ParametersPlaceholder settings = realmSettings;
                config = parametersConfig;
                if (locales.size() > 1) {
                    parametersName = StringBuilders.newBuilder("parameters_db_")
                            .append(idProvider.getSelectedLanguage(searchSource)).toString();
                }
                String assetFile = locales.size() > 1
                        ? StringBuilders.newBuilder("parameters_db_")
                                .append(idProvider.getSelectedLanguage(searchSource)).append(".realm").toString()
                        : "parameters_db.realm";
                Objects.requireNonNull(settings);
                if (config == null || !config.getRealmFileName().equalsIgnoreCase(parametersName)) {
                    // Same flow as the startup case, at schema version 2 with ParameterMigration.
                    config = new RealmConfiguration.Builder().name(parametersName).schemaVersion(2L).assetFile(assetFile)
                            .modules(new ParametersModule()).migration(new ParameterMigration()).build();
                }
                parametersConfig = config;
                break;
            }
            case "locations_db": {
                ParametersPlaceholder settings = realmSettings;
                config = locationsConfig;
                if (locales.size() > 1) {
                    locationsName = StringBuilders.newBuilder("locations_db_")
                            .append(idProvider.getSelectedLanguage(searchSource)).toString();
                }
                String assetFile = locales.size() > 1
                        ? StringBuilders.newBuilder("locations_db_")
                                .append(idProvider.getSelectedLanguage(searchSource)).append(".realm").toString()
                        : "locations_db.realm";
                Objects.requireNonNull(settings);
                if (config == null || !config.getRealmFileName().equalsIgnoreCase(locationsName)) {
                    // Same flow again, at schema version 4 with LocationMigration.
                    config = new RealmConfiguration.Builder().name(locationsName).schemaVersion(4L).assetFile(assetFile)
                            .migration(new LocationMigration()).modules(new LocationsModule()).build();
                }
                locationsConfig = config;
                break;
            }
            case "adverts_db": {
                ParametersPlaceholder settings = realmSettings;
                config = advertsConfig;
                // Adverts get a suffix only when there are several locales and the first
                // configured locale is not "en", ignoring case. For example, locales [en, fr] keep
                // "adverts_db", while [fr, en] with "fr" selected give "adverts_db_fr".
                if (locales.size() > 1 && !locales.get(0).code.equalsIgnoreCase("en")) {
                    advertsName = StringBuilders.newBuilder("adverts_db_")
                            .append(idProvider.getSelectedLanguage(searchSource)).toString();
                }
                Objects.requireNonNull(settings);
                // Unlike the asset-backed cases, a cached configuration is reused whenever one is
                // present, so a later language change keeps the first name built here.
                if (config == null) {
                    // No schema version or migration is set: deleteRealmIfMigrationNeeded makes
                    // Realm delete and recreate the file when the schema no longer matches, so
                    // stored data is discarded rather than migrated.
                    config = new RealmConfiguration.Builder().name(advertsName).deleteRealmIfMigrationNeeded()
                            .modules(new AdvertModule()).build();
                }
                advertsConfig = config;
                break;
            }
            case "saved_search_db": {
                ParametersPlaceholder settings = realmSettings;
                config = savedSearchConfig;
                if (locales.size() > 1) {
                    savedSearchName = StringBuilders.newBuilder("saved_search_db_")
                            .append(idProvider.getSelectedLanguage(searchSource)).toString();
                }
                Objects.requireNonNull(settings);
                // As with adverts, the configuration is built once and then reused whatever the
                // later language, and a schema change deletes the saved-search file.
                if (config == null) {
                    config = new RealmConfiguration.Builder().name(savedSearchName).deleteRealmIfMigrationNeeded()
                            .modules(new SavedSearchModule()).build();
                }
                savedSearchConfig = config;
                break;
            }
            case "search_db": {
                ParametersPlaceholder settings = realmSettings;
                config = searchConfig;
                if (locales.size() > 1) {
                    searchName = StringBuilders.newBuilder("search_db_")
                            .append(idProvider.getSelectedLanguage(searchSource)).toString();
                }
                String assetFile = locales.size() > 1
                        ? StringBuilders.newBuilder("search_db_")
                                .append(idProvider.getSelectedLanguage(searchSource)).append(".realm").toString()
                        : "search_db.realm";
                Objects.requireNonNull(settings);
                if (config == null || !config.getRealmFileName().equalsIgnoreCase(searchName)) {
                    // Schema version 12 with SearchMigration; like the other asset-backed
                    // databases, it is rebuilt when the language changes.
                    config = new RealmConfiguration.Builder().name(searchName).schemaVersion(12L)
                            .assetFile(assetFile).migration(new SearchMigration()).modules(new SearchModule())
                            .build();
                }
                searchConfig = config;
                break;
            }
            default:
                // Unknown names yield null and leave every cached field untouched.
                config = null;
                break;
        }

        return config;
    }
}
