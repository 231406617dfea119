/*
 * Implements the tracking library's ClientConfig by reading public fields that a caller fills in
 * after construction. The simple getters return those fields unchanged, and getEnvironment picks
 * DEV or LIVE from debug. getDefaultParams builds platform, language and login data from the
 * session store and the language preferences on every call. Nothing is checked for null, so every
 * field a getter reads must be assigned before the tracker asks for it.
 */
package app.listing.tracking;

import android.content.Context;

import com.solrarel.clm.clm_android_ninja_base.ClientConfig;
import com.solrarel.clm.clm_android_ninja_base.Env;

import app.storage.PreferencesHolder;
import app.language.LanguagePreferences;
import app.user.session.UserSessionStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Supplies the Ninja tracker's configuration. ninjaConfig must be set before getCountryCode or
 * getStreamName is called.
 */
public class NinjaParameters implements ClientConfig
{
    /**
     * getGoogleAdvertisingId returns this as is, so it is null until assigned.
     */
    public String googleAdvertisingId;
    public Context context;
    public boolean debug;
    public String appVersion;
    /**
     * getCountryCode and getStreamName dereference this directly and throw NullPointerException
     * while it is null.
     */
    public NinjaConfig ninjaConfig;
    public UserSessionStore userSessionStore;
    public PreferencesHolder preferences;
    public LanguagePreferences localeHelper;
    
    @Override
    public String getAppVersionValue() {
        return this.appVersion;
    }
    
    @Override
    public Context getContext() {
        return this.context;
    }
    
    @Override
    public String getCountryCode() {
        return this.ninjaConfig.countryCode;
    }
    
    @Override
    public Map<String, Object> getDefaultParams() {
        // A new map is built on every call, so a caller that changes it does not affect later
        // calls.
        final HashMap<String, Object> j = new HashMap<>();
        // Lower case here, while TrackingParamsFunction sends "Android".
        j.put("platform", "android");
        // The selected language is upper-cased, for example "pl" becomes "PL".
        j.put("language", this.localeHelper.getSelectedLanguage(this.preferences).toUpperCase());
        // getDefaultParams reads localeHelper, preferences and this store without null checks, so
        // all three must be set.
        final UserSessionStore userSession = this.userSessionStore;
        String loginStatus;
        // Logged-in users report their stored loginStatus. Everyone else reports "unlogged", and
        // user_id is added only for users with an id.
        if (userSession.hasUserId()) {
            loginStatus = userSession.loginStatus;
        }
        else {
            loginStatus = "unlogged";
        }
        j.put("user_status", loginStatus);
        if (this.userSessionStore.hasUserId()) {
            j.put("user_id", this.userSessionStore.userId);
        }
        return j;
    }
    
    @Override
    public String getDeviceToken() {
        // Always null, so no device token is sent.
        return null;
    }
    
    /**
     * debug true gives Env.DEV and false gives Env.LIVE; no other environment can be returned.
     */
    @Override
    public Env getEnvironment() {
        Env env;
        if (this.debug) {
            env = Env.DEV;
        }
        else {
            env = Env.LIVE;
        }
        return env;
    }
    
    @Override
    public String getGoogleAdvertisingId() {
        return this.googleAdvertisingId;
    }
    
    @Override
    public String getStreamName() {
        return this.ninjaConfig.streamName;
    }
}
