/*
 * Empty class with no fields or methods; its instances carry no state.
 */
package app.di.factories;

public class UnusedModuleH3 {
}
