/*
 * Error handler for the save-search controller. It reads the error's message and changes no state
 * on the controller or the view.
 */
package app.listing.presenter;

public final class ProgressErrorConsumer implements io.reactivex.functions.Consumer {
    public final SaveSearchController controller;

    @Override
    public final void accept(Object p1) {
        Throwable error = (Throwable) p1;
        error.getMessage();
    }

    public ProgressErrorConsumer(SaveSearchController controller) {
        this.controller = controller;
    }
}
