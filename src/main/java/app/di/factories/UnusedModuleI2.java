/*
 * Empty module type; ResultsFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleI2 {
}
