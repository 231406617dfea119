/*
 * Empty module class shared by AdProvider and ServiceClientProvider, only null-checked.
 */
package app.di.factories;

public class EmptyFactory19 {
}
