package app.listing.presenter;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belvibex.verticals.realestate.advert.detail.model.data.AdList;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.ads.listing.AdsListingFragment2;
import app.ads.listing.OnboardingDialogListener;

import common.util.AppUtils;
import outline.TrackingOutline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ua.otodom.R;

/**
 * Handles the first page of a search: shows the ads, syncs the saved-search icon and may show the
 * alerts tip prompt once.
 */
public final class AlertsTipConsumer implements j.b.c0.b {
    public final SearchResultsPresenter presenter;
    public final boolean showTip;

    @Override
    public final void accept(Object p1) {
        SearchResultsPresenter presenter = this.presenter;
        boolean showTip = this.showTip;
        AdList list = (AdList) p1;
        // The showTip flag is passed through to tracking, which runs whether or not the view is
        // attached.
        presenter.trackSearchResults(list, showTip);
        List ads = AppUtils.hasItems(list.ads) ? list.ads : new ArrayList<>();
        boolean notificationStatus = list.notificationStatus;
        if (presenter.isViewAttached()) {
            ((AdsListingFragment2) presenter.view).showLoading(false);
            ((AdsListingFragment2) presenter.view).showAds(ads);
            // A true notification status marks the search as saved; otherwise the saved icon is
            // reset, which needs the options menu to exist.
            if (notificationStatus) {
                ((AdsListingFragment2) presenter.view).showSearchSaved();
            } else {
                AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
                if (fragment.optionsMenu != null) {
                    fragment.searchMenuController.setSaved(fragment.toolbarMenu, false);
                }
            }
        }
        presenter.clearLoading();
        // Nothing in this method sets tipShown, so the tip is shown on every first page until
        // something else sets it. The view here is not checked for attachment.
        if (!presenter.tipShown) {
            String searchDescription = list.searchDescription;
            AdsListingFragment2 fragment = (AdsListingFragment2) presenter.view;
            HashMap params = TrackingOutline.eventParams(fragment.tracker, "event_type", "impression",
                    "touch_point_page", "listing");
            params.put("touch_point_button", "top");
            Ninja.trackEvent("show_alerts_tip", params);
            String description = String.format(fragment.getContext().getString(R.string.quickstart_alerts_desc),
                    searchDescription == null ? "" : searchDescription);
            // Prompt pointing at the save-search menu item
            r.a.a.a.n.c_2 options = new r.a.a.a.i_2.e_2(fragment.getHostActivity());
            // The prompt targets the save-search menu item; when that item is absent the prompt is
            // not built.
            View target = options.c_5 = ((r.a.a.a.h_2) options.a).a.findViewById(R.id.menu_save_search);
            r.a.a.a.i_2 prompt = null;
            options.b = target != null;
            options.q = fragment.drawableProvider.getDrawable(fragment.getContext(), R.drawable.ic_notifications_none);
            options.d_4 = ((r.a.a.a.h_2) options.a).a.getString(R.string.quickstart_alerts_title);
            options.e = description;
            options.h = fragment.getResources().getColor(R.color.quickstart_onboarding_background_color);
            options.v = false;
            options.x = true;
            options.s = new OnboardingDialogListener(fragment);
            // A prompt needs a target and at least a title or a description; otherwise prompt
            // stays null and nothing is shown.
            if (options.b && (options.d_4 != null || options.e != null)) {
                prompt = new r.a.a.a.i_2(options);
                if (options.p == null) {
                    options.p = new AccelerateDecelerateInterpolator();
                }
                Drawable icon = options.q;
                if (icon != null) {
                    // The icon is mutated before its bounds and tint change, so the shared
                    // drawable used elsewhere keeps its own state.
                    icon.mutate();
                    Drawable mutatedIcon = options.q;
                    mutatedIcon.setBounds(0, 0, mutatedIcon.getIntrinsicWidth(), options.q.getIntrinsicHeight());
                    if (options.F) {
                        ColorStateList tint = options.D;
                        if (tint != null) {
                            options.q.setTintList(tint);
                        } else {
                            options.q.setColorFilter(options.G, options.E);
                            options.q.setAlpha(Color.alpha(options.G));
                        }
                    }
                }
                r.a.a.a.n.e.a background = options.L;
                int backgroundColour = options.h;
                background.e.setColor(backgroundColour);
                // The alpha is taken from the colour so that a translucent background colour keeps
                // its transparency.
                int backgroundAlpha = background.f = Color.alpha(backgroundColour);
                background.e.setAlpha(backgroundAlpha);
                r.a.a.a.n.b focal = options.M;
                int focalColour = options.i;
                r.a.a.a.n.f.a circleFocal = (r.a.a.a.n.f.a) focal;
                circleFocal.c.setColor(focalColour);
                int focalAlpha = circleFocal.h = Color.alpha(focalColour);
                circleFocal.c.setAlpha(focalAlpha);
                r.a.a.a.n.b promptFocal = options.M;
                // Fixed focal value of 150 set on the prompt's focal shape.
                promptFocal.b = 150;
                promptFocal.a = options.H;
                if (promptFocal instanceof r.a.a.a.n.f.a) {
                    ((r.a.a.a.n.f.a) promptFocal).f = options.j;
                }
            }
            if (prompt != null) {
                int state = prompt.f;
                // States 1 and 2 are skipped, so a prompt already in one of them is not added
                // twice.
                if (state != 1 && state != 2) {
                    ViewGroup group = ((r.a.a.a.h_2) prompt.a.j.a).b();
                    // An existing prompt view in the same container is dismissed first so that
                    // only one stays on screen.
                    if (prompt.f() || group.findViewById(R.id.material_target_prompt_view) != null) {
                        prompt.b(prompt.f);
                    }
                    group.addView(prompt.a);
                    ViewTreeObserver viewTreeObserver = ((ViewGroup) prompt.a.getParent()).getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        // The layout listener is added only while the observer is alive, since a
                        // dead observer throws on use.
                        viewTreeObserver.addOnGlobalLayoutListener(prompt.i);
                    }
                    prompt.g(1);
                    prompt.h();
                    prompt.i(0.0F, 0.0F);
                    prompt.a();
                    (prompt.b = ValueAnimator.ofFloat(0.0F, 1.0F)).setInterpolator(prompt.a.j.p);
                    prompt.b.setDuration(225L);
                    prompt.b.addUpdateListener(new r.a.a.a.a(prompt));
                    prompt.b.addListener(new r.a.a.a.j_2(prompt));
                    prompt.b.start();
                }
            }
        }
    }

    public AlertsTipConsumer(SearchResultsPresenter presenter, boolean showTip) {
        this.presenter = presenter;
        this.showTip = showTip;
    }
}
