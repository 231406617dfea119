/*
 * Empty class with no fields or methods; an instance carries no state.
 */
package app.di.factories;

public class CombinedModule {
}
