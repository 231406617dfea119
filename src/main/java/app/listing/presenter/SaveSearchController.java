/*
 * Saves the current search under a user-given name and shows the outcome on the listing screen,
 * reaching it by casting its AdCallbackB view to AdsListingFragment2. saveSearchWithName shows a
 * progress message, builds the request parameters, sends them and keeps only an OK response.
 * Success then goes to SaveSearchConsumer and errors to ErrorMessageConsumer. The disposable joins
 * the shared CompositeDisposable, so clearing that cancels a pending save.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;

import ads.callback.AdCallbackB;

import app.ads.listing.AdsListingFragment2;
import app.parameters.repository.callback.ParametersCallback;
import app.rx.SchedulerTransformers;
import app.savedsearch.repository.SavedSearchRepository;
import app.search.SearchQueryMapper;
import app.user.session.UserSessionStore;
import common.util.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import ua.otodom.R;

public class SaveSearchController {
    public final ParametersCallback searchRepository;
    public final SchedulerTransformers schedulers;
    public final UserSessionStore userSession;
    public final CompositeDisposable disposables;
    public SavedSearchRepository savedSearchRepository;
    public AdCallbackB view;

    public SaveSearchController(AdCallbackB activity, SavedSearchRepository analyticsTracker,
                                ParametersCallback searchRepository, SchedulerTransformers scheduler,
                                UserSessionStore bugTracker, CompositeDisposable disposables) {
        this.view = activity;
        this.savedSearchRepository = analyticsTracker;
        this.searchRepository = searchRepository;
        this.schedulers = scheduler;
        this.userSession = bugTracker;
        this.disposables = disposables;
    }

    public void saveSearchWithName(SearchSortObject object, String name) {
        AdsListingFragment2 galleryActivity = (AdsListingFragment2) view;
        galleryActivity.progressDialog.showMessage(galleryActivity.getString(R.string.saving_search));
        // filter turns the Single into a Maybe, so a response the predicate rejects completes
        // empty and neither consumer runs.
        disposables.add(Single.fromCallable(new SearchParamsCallable(this, new SearchQueryMapper(), object))
                .flatMap(new SearchRequestFunction(this, name))
                .filter(ResponseOkPredicate.INSTANCE)
                .compose(schedulers.maybeSchedulers)
                .subscribe(new SaveSearchConsumer(this, name), new ErrorMessageConsumer(this)));
    }

    public void showError(String errorMessage){
        // A message AppUtils does not count as non-empty is shown as an empty string. Either way,
        // the progress dialog is dismissed afterwards.
        if(AppUtils.isNotEmpty(errorMessage)) {
            ((AdsListingFragment2) view).showErrorMessage(errorMessage);
        }else{
            ((AdsListingFragment2) view).showErrorMessage("");
        }
        ((AdsListingFragment2) view).dismissProgress();
    }
}
