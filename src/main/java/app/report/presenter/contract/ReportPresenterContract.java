/*
 * Interface with no members; ReportPresenter implements it as its contract.
 */
package app.report.presenter.contract;

public interface ReportPresenterContract {
}
