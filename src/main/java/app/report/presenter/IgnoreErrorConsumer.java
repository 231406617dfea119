package app.report.presenter;

import j.b.c0.b;

/**
 * Shared error sink for the tracking lookup, so a failed ad load never reaches the user.
 */
public final class IgnoreErrorConsumer implements b {
    public static final IgnoreErrorConsumer instance = new IgnoreErrorConsumer();

    @Override
    public void accept(Object obj) {
        // Errors are deliberately ignored.
    }
}
