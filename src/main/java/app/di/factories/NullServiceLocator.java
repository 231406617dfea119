/*
 * ServiceLocator that returns null for every requested class.
 */
package app.di.factories;

public class NullServiceLocator implements ServiceLocator {
    @Override
    public <C> C getService(Class<C> cls) {
        return null;
    }
}
