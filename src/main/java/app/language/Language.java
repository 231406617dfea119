/*
 * Lists the supported app languages, each with its locale code, display name, analytics code and
 * country code. fromCode maps a language code to its entry and falls back to EN.
 */
package app.language;

import common.util.AppUtils;

// This class may be holding some locale Strings.
public enum Language {
    PL("pl", "Polski", "", "", "PL"),
    RO("ro", "Romana", "", "", "RO"),
    EN("en", "English", "eng", "", "GB"),
    UA("uk", "Українська", "укр", "uk_language_click", "UA"),
    RU("ru", "Русский", "pyc", "ru_language_click", "RU"),
    ID("in", "Bahasa Indonesia", "", "id_language_click", "ID"),
    PT("pt", "Português", "pt", "pt_language_click", "PT");

    public final String code;
    public final String displayName;
    public final String analyticsCode;
    public final String countryCode;

    Language(String code, String displayName, String analyticsCode, String clickEvent, String countryCode) {
        this.code = code;
        this.displayName = displayName;
        this.analyticsCode = analyticsCode;
        this.countryCode = countryCode;
    }

    public static Language fromCode(String language) {
        // Input rejected by AppUtils.isNotEmpty returns EN without scanning the values.
        if (!AppUtils.isNotEmpty(language)) {
            return EN;
        }

        for (Language lang : Language.values()) {
            // Matching ignores case, so "UK" gives UA. Indonesian is keyed by "in", so "id"
            // matches nothing and yields EN.
            if (language.equalsIgnoreCase(lang.code)) {
                return lang;
            }
        }
        return EN;
    }
}
