/*
 * Handles the confirm button of MessageSentDialog: it closes the dialog, shows loading on the ad
 * screen, sends a tracking event, optionally stores the email and asks the repository to save the
 * search for the current advert. The activity and email are read from the dialog after dismiss, so
 * its activity field must still be set when clicked.
 */
package search.alert;

import android.view.View;

import app.advert.detail.presenter.AdDetailComponent;
import app.advert.detail.presenter.AdRefreshConsumer;
import app.advert.detail.presenter.AdRefreshErrorConsumer;
import app.tracking.util.PathBuilder;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import java.util.HashMap;

public final class SaveSearchClickListener implements View.OnClickListener {

    public final MessageSentDialog dialog;

    public SaveSearchClickListener(final MessageSentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MessageSentDialog dialog = this.dialog;
        dialog.dismiss();
        RealEstateAdActivity context = dialog.activity;
        final String email = dialog.email;
        AdDetailComponent presenter = context.presenter;
        String adId = context.adContainer.getAdvert().id;
        boolean emailFeatureEnabled = context.configProvider.fetchRemoteConfig();
        ((RealEstateAdActivity) presenter.view).showLoading();
        // The tracking map starts from the router with event_type click and touch_point_page
        // ad_page, and utm_source lead_factory is added before the event is sent.
        HashMap properties = PathBuilder.createTrackingMap(
                presenter.router,
                "event_type",
                "click",
                "touch_point_page",
                "ad_page");
        properties.put("utm_source", "lead_factory");
        Ninja.trackEvent("favourite_search_save_email_click_confirmed", properties);
        // The email is saved through the router only when the remote config fetch returns true;
        // the search is saved either way.
        if (emailFeatureEnabled) {
            presenter.router.saveEmail(email);
        }
        // The save result goes through the presenter's single schedulers, then to
        // AdRefreshConsumer on success or AdRefreshErrorConsumer on failure, both bound to the
        // presenter.
        presenter.appConfig.repository.saveSearch(adId, email)
                .compose(presenter.schedulers.singleSchedulers)
                .subscribe(new AdRefreshConsumer(presenter), new AdRefreshErrorConsumer(presenter));
    }

}
