/*
 * Immutable value for one price bound, with all fields final. kind is not checked, so values other
 * than 1 and 2 are stored as given.
 */
package app.ui.search.adapter;

/**
 * One bound of the price row: its formatted value, its label, and its kind (1 from, 2 to).
 */
public class PriceValueHolder {
    public final String value;
    public final String label;
    public final int kind;

    public PriceValueHolder(String value, String label, int kind) {
        this.value = value;
        this.label = label;
        this.kind = kind;
    }
}
