/*
 * Error handler for the URL load path of AdDetailPresenter. Any throwable, guard failures
 * included, shows an alert offering a retry.
 */
package app.advert.detail.presenter;

import io.reactivex.functions.Consumer;

public final class AdRetryConsumer implements Consumer<Throwable> {

    public final AdDetailPresenter presenter;

    public AdRetryConsumer(final AdDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) {
        presenter.view.showAlertWithRetryOption();
    }

}
