/*
 * Handler for RxAndroid's main-thread scheduler hook: it ignores the scheduler it receives and
 * always returns the one passed to its constructor.
 */
package app.startup.rx;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

/**
 * Replaces RxAndroid's main-thread scheduler by the given one on each use.
 */
public final class MainThreadFunction implements Function<Scheduler, Scheduler> {
    public final Scheduler scheduler;

    public MainThreadFunction(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Scheduler apply(Scheduler defaultScheduler) {
        return scheduler;
    }
}
