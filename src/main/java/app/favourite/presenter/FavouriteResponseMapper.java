/*
 * Turns the raw HTTP response of a favourite add or remove call into its body, first copying the
 * server's favourite ids and search count into the local stores. A non-2xx response becomes an
 * Exception carrying the HTTP message, which sends the chain to the error consumer.
 */
package app.favourite.presenter;

import com.belvibex.verticals.realestate.account.generic.model.data.AccountCounters;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import retrofit2.Response;

public final class FavouriteResponseMapper implements Function {
    public final FavouriteAdPresenter presenter;

    public FavouriteResponseMapper(FavouriteAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        FavouriteAdPresenter presenter = this.presenter;
        Response response = (Response) obj;
        if (response.isSuccessful()) {
            FavouriteAdResponse adResponse = (FavouriteAdResponse) response.body();
            AccountCounters counters = adResponse.countsData;

            // Favourite ids are stored whenever present; the search count only with counters.
            ArrayList<String> favouritesIds = (ArrayList) adResponse.favouriteAdsIds;
            if (favouritesIds != null) {
                presenter.repository.replaceListOfFavourites(favouritesIds);
            }
            // If counters are missing, or the count inside them is null, the saved search count
            // stays as it was.
            if (counters != null) {
                Integer searchesNumber = counters.searchesCount;
                if (searchesNumber != null) {
                    presenter.searchesCounter.saveSearchCount(searchesNumber);
                }
            }
            return adResponse;
        }
        // This exception is neither UnknownHostException nor JsonParseException, so
        // FavouriteErrorHandler shows error type 0 for it.
        throw new Exception(response.message());
    }
}
