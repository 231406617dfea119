/*
 * Holds one string value that is fixed at construction.
 */
package app.model;

public class ValueHolder {
    public final String value;

    public ValueHolder(String value, String label) {
        this.value = value;
    }
}
