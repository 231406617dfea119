/*
 * Empty module type; LoggerFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleK3 {
}
