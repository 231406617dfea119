/*
 * Converts dp to pixels with the display density, rounding to the nearest int, so 10 dp at density
 * 1.5 gives 15.
 */
package app.format;

public class Formats {

    public int dpToPx(android.content.Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
