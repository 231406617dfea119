/*
 * Builds a string by appending pieces to one StringBuilder in call order. It adds or removes no
 * separators, and each append changes and returns the same builder.
 */
package base.text;

/**
 * Joins URL path pieces in order: PathBuilder.of("/i2").append("/ads/1").toString() is "/i2/ads/1".
 */
public final class PathBuilder {

    private final StringBuilder path;

    private PathBuilder(String start) {
        path = new StringBuilder(start);
    }

    public static PathBuilder of(String start) {
        return new PathBuilder(start);
    }

    public PathBuilder append(String piece) {
        path.append(piece);
        return this;
    }

    @Override
    public String toString() {
        return path.toString();
    }
}
