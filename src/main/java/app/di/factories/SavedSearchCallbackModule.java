/*
 * Empty class with no fields or methods; its instances hold no state.
 */
package app.di.factories;

public class SavedSearchCallbackModule {
}
