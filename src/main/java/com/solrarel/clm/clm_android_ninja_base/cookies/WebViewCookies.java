package com.solrarel.clm.clm_android_ninja_base.cookies;

import android.content.Context;
import android.webkit.CookieManager;

import com.solrarel.clm.clm_android_ninja_base.Ninja;
import com.solrarel.clm.clm_android_ninja_base.utils.Logger;
import com.solrarel.clm.clm_android_ninja_base.utils.StringUtils;

/**
 * Gets and stores the cross session value as a cookie for a domain using the system
 * {@link CookieManager}. Is also responsible to avoid errors when the device doesn't have
 * the {@link CookieManager} enabled in the system.
 */

public class WebViewCookies {

    public String domain;
    public CookieManager cookieManager;

    /**
     * The context argument is not used. If the platform CookieManager cannot be obtained, the
     * error is reported and cookieManager stays null, so every later call must check
     * isCookieManagerAvailable().
     */
    public WebViewCookies(Context context, String domain) {
        CookieManager cookieManager = null;
        try {
            cookieManager = CookieManager.getInstance();
        }  catch (NoClassDefFoundError e) {
            Ninja.trackError(StringUtils.getErrorString(e),
                    "WebViewCookies::constructor", "WEBVIEW_NOT_AVAILABLE_NO_CLASS_DEF",
                    "HydraTracker");
        } catch (Exception e) {
            Ninja.trackError(StringUtils.getErrorString(e),
                    "WebViewCookies::constructor", "WEBVIEW_NOT_AVAILABLE",
                    "HydraTracker");
        }

        this.domain = domain;

        if(cookieManager != null) {
            this.cookieManager = cookieManager;
            this.cookieManager.setAcceptCookie(true);
        }
    }

    /**
     * Lets a caller supply the manager. Passing null leaves the instance without cookie support,
     * just as a failed lookup does.
     */
    public WebViewCookies(Context context, String domain, CookieManager cookieManager) {
        this.domain = domain;
        if(cookieManager != null) {
            this.cookieManager = cookieManager;
            this.cookieManager.setAcceptCookie(true);
        }
    }

    /**
     * Flush the all changes to cookie
     */
    public void flush(){
        if (!isCookieManagerAvailable()) {
            Logger.e("CookieManager is not available on this device");
            return;
        }
        cookieManager.flush();
    }

    /**
     * Retrieves the cookie currently stored for the domain
     * @return String cookie
     */
    public String getCrossSessionLong() {
        if (!isCookieManagerAvailable()) {
            Logger.e("CookieManager is not available on this device");
            // Returns an empty string when no manager exists; getCookie itself may still return
            // null for a domain with no cookie.
            return "";
        }
        final String cookie = cookieManager.getCookie(domain);
        Logger.d("WebViewCookies","Get cookie: "+cookie+" for domain: " + domain);
        return cookie;
    }

    /**
     * returns whether the {@link CookieManager} is available or not.
     * @return boolean
     */
    public boolean isCookieManagerAvailable() {
        return cookieManager != null;
    }

    /**
     * Sets the given value as a cookie for the domain and flushes it.
     * @param merlinCid cookie value
     */
    public void setCrossSessionLong(String merlinCid) {
        if (!isCookieManagerAvailable()) {
            Logger.e("CookieManager is not available on this device");
            return;
        }
        Logger.d("WebViewCookies","Setting cookie: "+merlinCid+" for domain: " + domain);

        cookieManager.setCookie(domain,  merlinCid);
        // Flushed right after setting so the value is written to persistent storage and is not
        // left only in memory.
        flush();
    }
}
