/*
 * Handles the result of a deep-link search lookup. If the data and its saved search are present,
 * it stores the search through a SearchSaver built from the shared dependencies, hides the
 * progress view and opens the listing screen for the activity's current search. In every other
 * case, including null data, it hides the progress view and shows the default error message.
 */
package app.search.deeplink;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.deeplink.searchads.model.DeepLinkSearchData;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.parameters.repository.ParametersLocalSource;
import app.parameters.repository.StorageHolder;
import g.c.a.a.app.realm.SearchSaver;
import app.search.SearchQueryMapper;

import search.storage.SearchRepository;

import ua.otodom.R;

public final class SearchAdsSuccessConsumer implements io.reactivex.functions.Consumer
{
    public final DeepLinkDependencies dependencies;

    @Override
    public final void accept(final Object o) {
        final DeepLinkSearchData deepLinkSearchData = (DeepLinkSearchData)o;
        if (deepLinkSearchData != null) {
            final SavedSearch params = deepLinkSearchData.params;
            if (params != null) {
                // A new SearchSaver and its repositories are built on every call, all over the
                // same dependencies.searchRepository. The location label is stored with the
                // search.
                new SearchSaver(new SearchRepository(this.dependencies.searchRepository), new ParametersLocalSource(this.dependencies.searchRepository, this.dependencies.analytics), new StorageHolder(this.dependencies.searchRepository), new SearchQueryMapper()).saveSavedSearch(params, deepLinkSearchData.locationLabel, false);
                final RealEstateMainActivity activity = (RealEstateMainActivity)this.dependencies.navigator;
                activity.showProgress(false);
                // This runs after the save, so openListing is given whatever searchHolder returns
                // as current once the save has finished.
                activity.navigationHelper.openListing(activity.getContainer(), 0, activity.searchHolder.getCurrentSearch(), false);
                return;
            }
        }
        // Reached both when the data is null and when it has no saved search.
        final RealEstateMainActivity activity = (RealEstateMainActivity)this.dependencies.navigator;
        activity.showProgress(false);
        activity.showErrorMessage(activity.getString(R.string.error_default));
    }

    public SearchAdsSuccessConsumer(final DeepLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
