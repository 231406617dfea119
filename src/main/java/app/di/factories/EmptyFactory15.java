/*
 * Empty module class shared by AdsConfigProvider and ContextStoreProvider, only null-checked.
 */
package app.di.factories;

public class EmptyFactory15 {
}
