/*
 * Delivers a successful favourite toggle response to the presenter's view, together with the
 * action flag and ad id captured when the request was made.
 */
package app.favourite.presenter;

import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class FavouriteResponseConsumer implements Consumer {
    public final boolean added;
    public final String adId;
    public final FavouriteAdPresenter presenter;

    public FavouriteResponseConsumer(FavouriteAdPresenter presenter, boolean added, String adId) {
        this.presenter = presenter;
        this.added = added;
        this.adId = adId;
    }

    @Override
    public final void accept(Object obj) {
        FavouriteAdPresenter presenter = this.presenter;
        boolean added = this.added;
        String adId = this.adId;
        BaseResponse base = (FavouriteAdResponse) obj;
        Objects.requireNonNull(presenter);
        // A status of "error" shows the server's message instead of a confirmation. Any other
        // status calls onFavouriteAdded with the captured flag and id, for example true and the id
        // when an ad was added.
        if (base.status.equals("error")) {
            presenter.view.showError(base.message);
        } else {
            presenter.view.onFavouriteAdded(added, adId);
        }
    }
}
