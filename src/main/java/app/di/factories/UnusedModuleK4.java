/*
 * Empty module type; HandlerFactory and LocaleFactory both hold an instance and only check it for
 * null.
 */
package app.di.factories;

public class UnusedModuleK4 {
}
