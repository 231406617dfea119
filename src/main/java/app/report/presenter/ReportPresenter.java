/*
 * Holds the dependencies that the dialog's send handler and the response handlers read directly.
 * These are the API config used to post the report, the scheduler transformers, the tracker and
 * the view. It has no methods of its own.
 */
package app.report.presenter;

import app.advert.cache.AdvertListManager;
import app.advert.detail.load.AdvertLoader;
import app.network.AppConfig;
import app.listing.tracking.AdTracker;
import app.advert.statistics.callback.Callback2;
import app.report.presenter.contract.ReportPresenterContract;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;

public class ReportPresenter implements ReportPresenterContract {
    public AppConfig adRepository;
    public AdvertLoader reportService;
    public SchedulerTransformers userSession;
    public Callback2 view;
    public AdTracker tracker;

    public ReportPresenter(Callback2 view, AppConfig adRepository, SchedulerTransformers userSession, AdvertListManager advertListManager, SearchRepository searchLocationRepository, AdTracker tracker) {
        this.view = view;
        this.adRepository = adRepository;
        this.userSession = userSession;
        // The ad loader is built here from the passed manager and repository, not taken from the
        // caller.
        this.reportService = new AdvertLoader(advertListManager, searchLocationRepository);
        this.tracker = tracker;
    }
}
