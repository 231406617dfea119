/*
 * Empty module type; FeedFactory holds an instance and only checks it for null.
 */
package app.di.factories;

public class UnusedModuleG2 {
}
