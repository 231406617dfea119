package app.savedsearch.callback;

/**
 * Chooses between the generic error and the offline snackbar by matching exact exception messages.
 */
public final class ErrorResultConsumer implements io.reactivex.functions.Consumer {
    public final SavedSearchPresenter presenter;

    public ErrorResultConsumer(SavedSearchPresenter savedSearchPresenter) {
        this.presenter = savedSearchPresenter;
    }

    @Override
    public final void accept(Object obj) {
        Throwable error = (Throwable) obj;
        // Known API failures get the generic error; anything else is treated as a connection problem
        if (error.getMessage() != null
                && (error.getMessage().equals("Saved Search returned Null") || error.getMessage().equals("Request was not OK"))) {
            this.presenter.showResult(false);
        } else {
            this.presenter.showResult(true);
        }
    }
}
