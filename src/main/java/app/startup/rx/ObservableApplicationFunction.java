/*
 * apply returns its argument unchanged and never reads application. As an assembly hook, it
 * therefore leaves every observable exactly as it was built.
 */
package app.startup.rx;

import android.app.Application;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * RxJava's assembly hook for observables, installed with the application; it hands each
 * observable on as it is.
 */
public final class ObservableApplicationFunction implements Function<Observable, Observable> {
    public final Application application;

    public ObservableApplicationFunction(Application application) {
        this.application = application;
    }

    @Override
    public Observable apply(Observable observable) {
        return observable;
    }
}
