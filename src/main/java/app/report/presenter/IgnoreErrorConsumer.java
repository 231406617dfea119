/*
 * Shared error consumer that does nothing, so failures of the ad-loading tracking stream are
 * dropped.
 */
package app.report.presenter;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {
    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    @Override
    public void accept(Object obj) {
        // Errors are deliberately ignored.
    }
}
