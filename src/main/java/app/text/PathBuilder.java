/*
 * Plain concatenation with ", " between the parts; a null part appears as the text "null", as Java
 * string concatenation does.
 */
package app.text;

/**
 * Joins a location's name with the label of the area it lies in: "Mokotów, Warszawa".
 */
public final class PathBuilder {

    private PathBuilder() {
    }

    public static String join(String name, String label) {
        return name + ", " + label;
    }
}
