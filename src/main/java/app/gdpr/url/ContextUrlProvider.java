/*
 * Builds the account management URL by formatting a string resource with the given user id. It
 * uses the application context, so the context passed to the constructor must be non-null.
 */
package app.gdpr.url;

import android.content.Context;

import ua.otodom.R;

public class ContextUrlProvider implements UrlProvider {
    public Context context;

    public ContextUrlProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String buildUrl(String str) {
        // Returns null when no context is held, and the dialog treats that as having no URL.
        if (this.context == null) {
            return null;
        }
        return this.context.getString(R.string.gdpr_account_manage_url, new Object[]{str});
    }
}
