/*
 * Stateless error handler that drops every throwable; its one shared instance is reused, as in
 * AdDetailModule.onBackPress.
 */
package app.advert.detail.presenter;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer<Throwable> {

    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    @Override
    public void accept(final Throwable throwable) {
        // ignore all errors
    }

}
