/*
 * Upper-cases the first character of a text with the given locale and leaves the rest as it is.
 */
package text.search;

import java.util.Locale;

public final class StringCapitalizer {

    private StringCapitalizer() {
    }

    /** The text with its first letter in upper case for the locale; null and "" are returned as they are. */
    public static String capitalize(String text, Locale locale) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Only the first char changes: "paris" gives "Paris", and "mIXED" gives "MIXED".
        return text.substring(0, 1).toUpperCase(locale) + text.substring(1);
    }
}
