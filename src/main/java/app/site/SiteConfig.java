/*
 * Holds the base URL and the language list as given; the list is typed List<?>, so readers cast
 * its elements.
 */
package app.site;

import java.util.List;

/**
 * The backend site: its base URL and the languages it serves.
 */
public class SiteConfig {
    public final String baseUrl;
    public final List<?> languages;

    public SiteConfig(String baseUrl, List<?> languages) {
        this.baseUrl = baseUrl;
        this.languages = languages;
    }
}
