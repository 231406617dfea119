/*
 * Provides string helpers for display: one applies a format only when a companion value looks
 * numeric, and the other regroups a numeric string for the default locale.
 */
package app.format;

import common.util.AppUtils;

import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatter {
    public String formatIfNumeric(String captionValue, String value, String format) {
        // The pattern accepts an optional sign, digits, and at most one dot before at least one
        // digit, e.g. "-3.5" or ".5" but not "5." or "1e3".
        boolean isNumeric = AppUtils.isNotEmpty(value) && value.matches("[-+]?\\d*\\.?\\d+");
        return isNumeric ? String.format(format, captionValue) : captionValue;
    }

    public String formatNumber(String number) {
        if (number != null && number.length() != 0) {
            String out = number;
            try {
                // A NumberFormatException from parseDouble is a subclass of
                // IllegalArgumentException and is caught below. In an English locale, "1234.5"
                // becomes "1,234.5".
                out = NumberFormat.getInstance(Locale.getDefault()).format(Double.parseDouble(number));
            } catch (IllegalArgumentException e) {
                // not a number: the input is returned unchanged
            }
            return out;
        } else {
            return number;
        }
    }

}
