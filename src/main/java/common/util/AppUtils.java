package common.util;

/**
 * Small checks shared across the app.
 */
public class AppUtils {
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
