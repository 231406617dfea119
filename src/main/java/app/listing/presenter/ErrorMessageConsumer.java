package app.listing.presenter;

/**
 * Shows a generic error with an empty message, ignoring the throwable.
 */
public final class ErrorMessageConsumer implements j.b.c0.b {
    public final SaveSearchController presenter;

    @Override
    public final void accept(Object p1) {
        presenter.showError("");
    }

    public ErrorMessageConsumer(SaveSearchController presenter) {
        this.presenter = presenter;
    }
}
