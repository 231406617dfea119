/*
 * Maps a failed favourite toggle to an error type on the presenter's view: 1 for
 * UnknownHostException, 2 for JsonParseException and 0 for anything else.
 */
package app.favourite.presenter;

import com.fasterxml.jackson.core.JsonParseException;

import io.reactivex.functions.Consumer;

import java.net.UnknownHostException;
import java.util.Objects;

public final class FavouriteErrorHandler implements Consumer {
    public final FavouriteAdPresenter presenter;

    public FavouriteErrorHandler(FavouriteAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        FavouriteAdPresenter presenter = this.presenter;
        Throwable throwable = (Throwable) obj;
        // Throws NullPointerException before the view is told if the presenter's logger is null.
        Objects.requireNonNull(presenter.logger);
        presenter.view.showErrorType(throwable instanceof UnknownHostException ? 1 : throwable instanceof JsonParseException ? 2 : 0);
    }
}
