/*
 * Empty module class shared by the three ad tracking model providers.
 */
package app.di.factories;

public class EmptyFactory23 {
}
