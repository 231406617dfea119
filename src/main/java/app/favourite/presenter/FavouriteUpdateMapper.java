/*
 * Turns a favourites response into a success flag for FavouriteCountersPresenter, saving the
 * search count and favourite ids the response carries. Unlike FavouriteResponseMapper, a failed
 * response gives false instead of throwing, and a null body is allowed.
 */
package app.favourite.presenter;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountCounters;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.Response;

public class FavouriteUpdateMapper implements Function<Response<FavouriteAdResponse>, Boolean> {

    public final FavouriteCountersPresenter presenter;

    public FavouriteUpdateMapper(FavouriteCountersPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean apply(Response<FavouriteAdResponse> t) throws Exception {

        Response response = (Response) t;
        if (response.isSuccessful()) {

            // Each piece of the body is stored only if it is present, and each level is checked
            // for null first.
            FavouriteAdResponse countersResponse = (FavouriteAdResponse) response.body();
            if (countersResponse != null) {
                AccountCounters countsData = countersResponse.countsData;
                if (countsData != null) {
                    Integer searchesCount = countsData.searchesCount;
                    if (searchesCount != null) {
                        presenter.searchesCounter.saveSearchCount(searchesCount);
                    }
                }
            }
            // The body is read a second time and checked on its own, so a body that has ids but no
            // counters still updates the ids.
            FavouriteAdResponse idsResponse = (FavouriteAdResponse) response.body();
            if (idsResponse != null) {
                List<String> favouriteAdsIds = idsResponse.favouriteAdsIds;
                if (favouriteAdsIds != null) {
                    presenter.favouriteChecker.repository.replaceListOfFavourites(favouriteAdsIds);
                }
            }
            // TRUE is returned for any 2xx response, even when the body is null and nothing was
            // stored.
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }
}
