/*
 * Declares an empty class with no fields or methods of its own.
 */
package app.di.factories;

public class EmptyFactory05 {
}
