/*
 * Holds the URL builder and the user session store that the dialog reads to build the account
 * management URL.
 */
package app.gdpr.model;

import app.gdpr.url.UrlProvider;
import app.user.session.UserSessionStore;

public class GdprModel {
    public UserSessionStore account;
    public UrlProvider urlProvider;

    public GdprModel(UrlProvider urlProvider, UserSessionStore preferencesStore) {
        this.urlProvider = urlProvider;
        this.account = preferencesStore;
    }
}
