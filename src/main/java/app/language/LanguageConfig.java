/*
 * A static, process-wide slot for one language string, written by setCurrentLanguage and readable
 * directly.
 */
package app.language;

/**
 * The language the API client was last built for.
 */
public class LanguageConfig {
    public static String currentLanguage;

    public static void setCurrentLanguage(String language) {
        currentLanguage = language;
    }
}
