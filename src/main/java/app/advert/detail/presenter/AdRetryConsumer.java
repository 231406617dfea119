package app.advert.detail.presenter;

import j.b.c0.b;

public final class AdRetryConsumer implements b<Throwable> {

    public final AdDetailPresenter presenter;

    public AdRetryConsumer(final AdDetailPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every error offers the user a retry.
     */
    @Override
    public void accept(final Throwable throwable) {
        presenter.view.showAlertWithRetryOption();
    }

}
