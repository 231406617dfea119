/*
 * Init-hook handler: RxAndroid passes a Callable that would create the default main-thread
 * scheduler. apply never calls it, so the default is never created and the stored scheduler is
 * returned instead.
 */
package app.startup.rx;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

/**
 * Makes the given scheduler RxAndroid's main-thread scheduler from its first use.
 */
public final class MainThreadInitFunction implements Function<Callable<Scheduler>, Scheduler> {
    public final Scheduler scheduler;

    public MainThreadInitFunction(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Scheduler apply(Callable<Scheduler> defaultScheduler) {
        return scheduler;
    }
}
