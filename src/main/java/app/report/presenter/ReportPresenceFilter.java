/*
 * Lets a report result through only while the presenter still has a view, so the handlers that
 * cast it can run.
 */
package app.report.presenter;

import io.reactivex.functions.Predicate;

public final class ReportPresenceFilter implements Predicate {
    public final ReportPresenter presenter;

    public ReportPresenceFilter(ReportPresenter reportPresenter) {
        this.presenter = reportPresenter;
    }

    @Override
    public boolean test(Object obj) {
        return this.presenter.view != null;
    }
}
