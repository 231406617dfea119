/*
 * Declares an empty class with no fields or methods.
 */
package app.notify;

public class Notifications {
}
