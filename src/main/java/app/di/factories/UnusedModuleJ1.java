/*
 * Empty module type; PlayServicesFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleJ1 {
}
