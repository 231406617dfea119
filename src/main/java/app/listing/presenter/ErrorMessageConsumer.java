/*
 * Reacts to any emitted value by ignoring it and asking the save-search controller to show an
 * error with an empty message.
 */
package app.listing.presenter;

public final class ErrorMessageConsumer implements io.reactivex.functions.Consumer {
    public final SaveSearchController presenter;

    @Override
    public final void accept(Object p1) {
        presenter.showError("");
    }

    public ErrorMessageConsumer(SaveSearchController presenter) {
        this.presenter = presenter;
    }
}
