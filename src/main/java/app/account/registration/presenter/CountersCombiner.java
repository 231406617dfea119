/*
 * Merges the account-counters and favourites responses into one MyAccountCounters, the type
 * ConfirmEmailSuccessHandler consumes, and fails with a plain Exception unless both HTTP answers
 * succeeded.
 */
package app.account.registration.presenter;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCounters;
import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.favourite.model.FavouriteAdResponse;

import java.util.Objects;

import retrofit2.Response;

public final class CountersCombiner {
    public final ConfirmEmailDependencies dependencies;

    public CountersCombiner(ConfirmEmailDependencies confirmEmailDependencies) {
        this.dependencies = confirmEmailDependencies;
    }

    public final Object combine(Object obj, Object obj2) throws Exception {
        ConfirmEmailDependencies dependencies = this.dependencies;
        Response countersResponse = (Response) obj;
        Response favouritesResponse = (Response) obj2;
        Objects.requireNonNull(dependencies);
        MyAccountCounters counters = new MyAccountCounters();
        // Counters are checked first, so when both fail, the favourites response is not examined;
        // with counters 200 and favourites 500, the counters field is set and the second check
        // throws.
        if (!countersResponse.isSuccessful()) {
            throw new Exception();
        }
        counters.myAccountCountersResponse = (MyAccountCountersResponse) countersResponse.body();
        if (!favouritesResponse.isSuccessful()) {
            throw new Exception();
        }
        counters.favouriteAdResponse = (FavouriteAdResponse) favouritesResponse.body();
        return counters;
    }
}
