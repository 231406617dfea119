/*
 * Static helper; the private constructor prevents instances, and newBuilder only forwards to the
 * StringBuilder constructor.
 */
package app.text.format.builder;

public final class StringBuilders {

    private StringBuilders() {
    }

    /** A StringBuilder that starts with the given text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
