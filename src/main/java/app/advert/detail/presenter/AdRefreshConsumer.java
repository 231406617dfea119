/*
 * Success handler for a refresh call that hides the loading indicator on the component's host and
 * ignores the Void response and its status.
 */
package app.advert.detail.presenter;

import io.reactivex.functions.Consumer;

import retrofit2.Response;

public final class AdRefreshConsumer implements Consumer<Response<Void>> {

    public final AdDetailComponent presenter;

    public AdRefreshConsumer(final AdDetailComponent presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Response<Void> voidY) {
        presenter.presenterFactory.hideLoading();
    }

}
