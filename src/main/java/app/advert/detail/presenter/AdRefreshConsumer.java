package app.advert.detail.presenter;

import j.b.c0.b;

import q.y;

public final class AdRefreshConsumer implements b<y<Void>> {

    public final AdDetailComponent presenter;

    public AdRefreshConsumer(final AdDetailComponent presenter) {
        this.presenter = presenter;
    }

    /**
     * The response body is ignored; the only effect is hiding the loading indicator.
     */
    @Override
    public void accept(final y<Void> voidY) {
        presenter.presenterFactory.hideLoading();
    }

}
