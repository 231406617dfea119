/*
 * Holds app-wide settings built from an AppConfigBuilder. The constructor copies the builder's
 * values and throws a RuntimeException if there are no locales, no Ninja config, or a location
 * level other than 2 or 3. The repository field is never set here.
 */
package app.model.search;

import app.language.Language;
import app.listing.tracking.NinjaConfig;
import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    /**
     * After construction this is always 2 or 3, because any other value throws.
     */
    public int locationLevel;

    public Boolean verboseLogging;

    /**
     * The constructor overwrites both userName and userPhone with null, so these empty-string
     * defaults never survive construction.
     */
    public String userName = "";

    public String userPhone = "";

    public String apiKey;

    /** The API client the advert page saves a similar-ads alert through. */
    public app.network.AppConfig repository;

    public String apiSecret;

    public String platformName;

    public String appVersion;

    public String appVersionLabel = "Android App Ver";

    public String environment;

    /**
     * Copied from the builder as-is, without the 2-or-3 check that locationLevel gets.
     */
    public int locationLevels;

    public boolean debugEnabled;

    public List<Language> locales = new ArrayList<>();

    public NinjaConfig ninjaConfig;

    public String prefsName;

    public String baseUrl;

    public String zendeskUrl;

    public String zendeskCategoryId;

    public String zendeskSectionId;

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    /** The registration form's mode (true: the GDPR form), the flag login's create-account link reads. */
    public boolean getMode() {
        // Returns the verboseLogging value, which comes from the builder's verboseLogging.
        return isVerboseLogging();
    }

    /**
     * Plain fields are copied first. The checks then run in order: locales, then ninjaConfig, then
     * locationLevel. The first one that fails throws, so no instance is produced.
     */
    public AppConfig(AppConfigBuilder builder) {
        platformName = builder.platformName;
        appVersion = builder.appVersion;
        userName = null;
        userPhone = null;
        apiKey = builder.apiKey;
        apiSecret = builder.apiSecret;
        environment = builder.environment;
        locationLevels = builder.locationLevels;
        debugEnabled = builder.debugEnabled;
        prefsName = builder.prefsName;
        baseUrl = builder.baseUrl;
        zendeskUrl = builder.zendeskUrl;
        zendeskCategoryId = builder.zendeskCategoryId;
        zendeskSectionId = builder.zendeskSectionId;

        if (AppUtils.isNotEmpty(builder.locales)) {
            // The builder's list is stored by reference, so later changes to that list show up
            // here.
            locales = builder.locales;
        } else {
            throw new RuntimeException("No Locale set in Configuration please add one to ConfigFactory");
        }

        if (builder.ninjaConfig == null) {
            throw new RuntimeException("Ninja Config is required");
        }
        ninjaConfig = builder.ninjaConfig;

        // Only 2 and 3 pass. For example, 3 is stored, while 1 or 4 throws.
        if (builder.locationLevel == 2 || builder.locationLevel == 3) {
            locationLevel = builder.locationLevel;
        } else {
            throw new RuntimeException("Location levels have to be equal to 2 or 3");
        }

        // The builder's primitive boolean is boxed here and then stored as verboseLogging.
        Boolean verbose = builder.verboseLogging;
        if (verbose != null) {
            this.verboseLogging = verbose;
        }

    }

    /**
     * Plain field holder: callers set its public fields directly and pass it to the AppConfig
     * constructor, which reads only some of them.
     */
    public static class AppConfigBuilder {
        public String platformName;
        public String appVersion;
        public String userName;
        public List<Language> locales;
        public NinjaConfig ninjaConfig;
        public Boolean verboseOverride;
        public int locationLevel;
        public boolean verboseLogging;
        public int locationLevels;
        public boolean debugEnabled;
        public String apiKey;
        public String apiSecret;
        public String environment;
        public String prefsName;
        public String baseUrl;
        public String zendeskUrl;
        public String zendeskCategoryId;
        public String zendeskSectionId;
        public String analyticsId;
        public int defaultIndex;
        public boolean useLocationLevels;
        public Boolean defaultFlag;
    }

}
