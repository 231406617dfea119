/*
 * Error handler for id-based advert loads that ignores the throwable and shows the view's default
 * error.
 */
package app.advert.detail.presenter;

import io.reactivex.functions.Consumer;

public final class ActivityErrorConsumer implements Consumer<Throwable> {

    public final AdDetailPresenter presenter;

    public ActivityErrorConsumer(AdDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(final Throwable throwable) {
        presenter.view.showDefaultError();
    }

}
