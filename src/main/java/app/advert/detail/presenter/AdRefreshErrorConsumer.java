/*
 * Failure counterpart of AdRefreshConsumer. It also hides the host's loading indicator, so loading
 * ends however the call finishes.
 */
package app.advert.detail.presenter;

import io.reactivex.functions.Consumer;

public final class AdRefreshErrorConsumer implements Consumer<Throwable> {

    public final AdDetailComponent presenter;

    public AdRefreshErrorConsumer(final AdDetailComponent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) {
        presenter.presenterFactory.hideLoading();
    }

}
