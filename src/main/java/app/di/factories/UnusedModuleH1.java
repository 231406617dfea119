/*
 * Empty module type; CacheFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleH1 {
}
