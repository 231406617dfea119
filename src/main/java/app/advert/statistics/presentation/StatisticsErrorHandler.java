/*
 * Reacts to any error by asking the presenter to hide the statistics section; the Throwable itself
 * is ignored.
 */
package app.advert.statistics.presentation;

import io.reactivex.functions.Consumer;

public final class StatisticsErrorHandler implements Consumer<Throwable> {
    public final StatisticsPresenter presenter;

    public StatisticsErrorHandler(StatisticsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable throwable) {
        presenter.hide();
    }
}
