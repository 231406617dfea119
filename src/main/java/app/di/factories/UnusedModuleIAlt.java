/*
 * Empty module type; WidgetFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleIAlt {
}
