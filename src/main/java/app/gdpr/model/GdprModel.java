package app.gdpr.model;

import app.gdpr.url.UrlProvider;
import app.prefs.PreferencesStore;

/**
 * Holds the account store and URL builder that the dialog reads when it fills in its action
 * buttons.
 */
public class GdprModel {
    public PreferencesStore account;
    public UrlProvider urlProvider;

    public GdprModel(UrlProvider urlProvider, PreferencesStore preferencesStore) {
        this.urlProvider = urlProvider;
        this.account = preferencesStore;
    }
}
