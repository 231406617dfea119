package app.format;

/**
 * Has no members.
 */
public class Formats {
}
