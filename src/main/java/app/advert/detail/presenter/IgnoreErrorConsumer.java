package app.advert.detail.presenter;

import j.b.c0.b;

/**
 * Error handler that drops every error; a single shared instance is enough since it has no state.
 */
public final class IgnoreErrorConsumer implements b<Throwable> {

    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    @Override
    public void accept(final Throwable throwable) {
        // ignore all errors
    }

}
