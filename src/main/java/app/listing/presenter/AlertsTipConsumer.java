/*
 * Handles the first page of a search. It tracks the results, updates the attached view's list and
 * its saved-search or notification icon, and clears loading. It may then show an alerts tip
 * prompt. The showTip value only reaches tracking; whether the prompt appears depends on the
 * presenter's tipShown flag and on the view being attached.
 */
package app.listing.presenter;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.OnboardingDialogListener;

import common.util.AppUtils;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ua.otodom.R;

public final class AlertsTipConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsPresenter presenter;
    /**
     * Passed on to trackSearchResults; SearchResultsPresenter.searchAds supplies its
     * notificationStatus argument here.
     */
    public final boolean showTip;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        boolean showTip = this.showTip;
        AdList list = (AdList) p1;
        presenter.trackSearchResults(list, showTip);
        // A list that fails hasItems becomes an empty list, so updateAds always gets a list.
        List ads = AppUtils.hasItems(list.ads) ? list.ads : new ArrayList<>();
        boolean notificationStatus = list.notificationStatus;
        if (presenter.isViewAttached()) {
            ((AdsListingFragment2) presenter.view).setLoading(false);
            ((AdsListingFragment2) presenter.view).updateAds(ads);
            // A result with notificationStatus set shows the saved state; otherwise the
            // notification icon is shown, but only once the fragment's menu exists.
            if (notificationStatus) {
                ((AdsListingFragment2) presenter.view).showSearchSaved();
            } else {
                AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
                if (fragment.menu != null) {
                    fragment.showNotificationIcon();
                }
            }
        }
        // Cleared here as well as by doFinally in searchAds, so the flag is already false before
        // the tip is considered.
        presenter.clearLoading();
        // Nothing in this method sets tipShown, so the tip is shown on every first page until
        // something else sets it. The tip is only shown while the view is attached.
        if (!presenter.tipShown && presenter.isViewAttached()) {
            String searchDescription = list.searchDescription;
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            // Throws if the fragment has no tracker, before the impression event is sent or the
            // prompt is built.
            Objects.requireNonNull(fragment.adTracker);
            HashMap params = new HashMap();
            params.put("event_type", "impression");
            params.put("touch_point_page", "listing");
            params.put("touch_point_button", "top");
            Ninja.trackEvent("show_alerts_tip", params);
            // A null search description is formatted as an empty string rather than as the text
            // null.
            String description = String.format(fragment.getContext().getString(R.string.quickstart_alerts_desc),
                    searchDescription == null ? "" : searchDescription);
            // Prompt pointing at the save-search menu item; when that item is absent, or there is
            // neither a title nor a description, show() builds no prompt.
            new MaterialTapTargetPrompt.Builder(fragment.getHostActivity())
                    .setTarget(R.id.menu_save_search)
                    .setIconDrawable(fragment.drawableLoader.getCompatDrawable(fragment.getContext(), R.drawable.ic_notifications_none))
                    .setPrimaryText(fragment.getString(R.string.quickstart_alerts_title))
                    .setSecondaryText(description)
                    .setBackgroundColour(fragment.getResources().getColor(R.color.quickstart_onboarding_background_color))
                    .setAutoDismiss(false)
                    .setCaptureTouchEventOutsidePrompt(true)
                    .setPromptStateChangeListener(new OnboardingDialogListener(fragment))
                    .show();
        }
    }

    public AlertsTipConsumer(SearchResultsPresenter presenter, boolean showTip) {
        this.presenter = presenter;
        this.showTip = showTip;
    }
}
