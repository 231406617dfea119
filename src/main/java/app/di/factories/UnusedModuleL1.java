/*
 * Empty module type; ErrorFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleL1 {
}
