/*
 * Empty class; ServiceHolderProvider keeps an instance and only null-checks it.
 */
package app.di.factories;

public class EmptyFactory22 {
}
