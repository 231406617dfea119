/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package app.placeholder;

public class EmptyHolder {
}
