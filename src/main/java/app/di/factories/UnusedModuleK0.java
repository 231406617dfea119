/*
 * Empty module type; DrawerMenuFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleK0 {
}
