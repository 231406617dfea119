/*
 * Maps a requested class to a service; AdProvider treats a null result as no service.
 */
package app.di.factories;

public interface ServiceLocator {
    <C> C getService(Class<C> cls);
}
