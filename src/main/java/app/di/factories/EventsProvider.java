/*
 * Creates a MessagesManager on each call and gives it a newly constructed SchedulerTransformers,
 * not one obtained from another provider.
 */
package app.di.factories;

import app.messages.counters.MessagesManager;
import app.rx.SchedulerTransformers;

import java.util.Objects;

import javax.inject.Provider;

public final class EventsProvider implements Provider {
    public final EmptyFactory04 module;

    public EventsProvider(EmptyFactory04 emptyFactory04) {
        this.module = emptyFactory04;
    }

    @Override
    public Object get() {
        EmptyFactory04 emptyFactory04 = this.module;
        Objects.requireNonNull(emptyFactory04);
        return new MessagesManager(new SchedulerTransformers());
    }
}
