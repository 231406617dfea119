/*
 * Finishes a successful e-mail confirmation from the combined counters: it records a page view,
 * stores the account counters and the logged_password status, replaces the favourites and saves
 * the search count, then stops loading and shows the success view with its title and message.
 */
package app.account.registration.presenter;

import android.view.View;

import app.favourite.presenter.FavouriteAdChecker;

import com.belvibex.verticals.realestate.account.confirm.view.ConfirmEmailActivity;
import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCounters;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ua.otodom.R;

public final class ConfirmEmailSuccessHandler implements io.reactivex.functions.Consumer {
    public final ConfirmEmailDependencies dependencies;

    public ConfirmEmailSuccessHandler(ConfirmEmailDependencies confirmEmailDependencies) {
        this.dependencies = confirmEmailDependencies;
    }

    @Override
    public final void accept(Object obj) {
        ConfirmEmailDependencies dependencies = this.dependencies;
        MyAccountCounters counters = (MyAccountCounters) obj;
        // Only checks that the tracker is present; the page-view call itself is static.
        Objects.requireNonNull(dependencies.analytics);
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", "pv");
        Ninja.trackView("registration_private_confirmed", map);
        dependencies.accountTracker.updateFromResponse(counters.myAccountCountersResponse);
        // A confirmed account gets the same status an e-mail login sets.
        dependencies.accountTracker.setLoginStatus("logged_password");
        FavouriteAdChecker favouritesManager = dependencies.favouritesManager;
        // favouriteAdResponse, and its countsData for the search count, must be non-null here;
        // unlike the login path, nothing is checked first.
        List<String> favouriteAdsIds = counters.favouriteAdResponse.favouriteAdsIds;
        favouritesManager.repository.replaceListOfFavourites(favouriteAdsIds);
        dependencies.searchCounter.saveSearchCount(counters.favouriteAdResponse.countsData.searchesCount);
        ((ConfirmEmailActivity) dependencies.accountSource).setLoading(false);
        ConfirmEmailActivity activity = (ConfirmEmailActivity) dependencies.accountSource;
        activity.successView.setVisibility(View.VISIBLE);
        activity.titleView.setText(activity.getString(R.string.confirm_email_success_title));
        activity.messageView.setText(activity.getString(R.string.confirm_email_success_message));
    }
}
