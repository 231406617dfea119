package app.listing.presenter;

import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import ads.callback.SaveSearchCallback;

import app.ads.listing.AdsListingFragment;
import app.parameters.repository.callback.ParametersCallback;
import app.rx.SchedulerTransformers;
import app.savedsearch.repository.SavedSearchRepository;
import app.search.SearchQueryMapper;
import app.user.session.UserSessionStore;
import common.util.AppUtils;

import j.b.b0.CompositeDisposable;
import j.b.d0.e.e.g_2;

import ua.otodom.R;

/**
 * Runs the save-search request off the UI thread and reports the result through the listing
 * fragment.
 */
public class SaveSearchController {
    public final ParametersCallback searchRepository;
    public final SchedulerTransformers scheduler;
    public final UserSessionStore bugTracker;
    public final CompositeDisposable disposables;
    public SavedSearchRepository analyticsTracker;
    public SaveSearchCallback activity;

    public SaveSearchController(SaveSearchCallback activity, SavedSearchRepository analyticsTracker,
                                ParametersCallback searchRepository, SchedulerTransformers scheduler,
                                UserSessionStore bugTracker, CompositeDisposable disposables) {
        this.activity = activity;
        this.analyticsTracker = analyticsTracker;
        this.searchRepository = searchRepository;
        this.scheduler = scheduler;
        this.bugTracker = bugTracker;
        this.disposables = disposables;
    }

    public void saveSearch(SearchSortObject object, String name) {
        AdsListingFragment galleryActivity = (AdsListingFragment) activity;
        // The progress dialog opens before the request starts. Both the success and the error path
        // have to close it.
        galleryActivity.progressDialog.show(galleryActivity.getString(R.string.saving_search));
        // The chain builds query params from the search, sends the request, keeps only OK
        // responses, and then calls the success or error consumer. The disposable is kept so the
        // request can be cancelled along with the rest.
        disposables.d(new g_2<>(new SearchParamsCallable(this, new SearchQueryMapper(), object))
                .f(new SearchRequestFunction(this, name))
                .e(ResponseOkPredicate.INSTANCE)
                .b(scheduler.maybeSchedulers)
                .f(new SaveSearchConsumer(this, name), new ErrorMessageConsumer(this)));
    }

    /**
     * A null or empty message shows an empty error string. In both cases the progress dialog is
     * dismissed afterwards.
     */
    public void applySearchText(String errorMessage){
        if(AppUtils.isNotEmpty(errorMessage)) {
            ((AdsListingFragment) activity).showErrorMessage(errorMessage);
        }else{
            ((AdsListingFragment) activity).showErrorMessage("");
        }
        ((AdsListingFragment)activity).dismissProgress();
    }
}
