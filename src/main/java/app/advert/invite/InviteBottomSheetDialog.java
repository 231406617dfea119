/*
 * Bottom sheet offering three ways to share an advert: Facebook, Google App Invite and the system
 * share chooser. onAttach pulls its collaborators from the application's component, and
 * setupDialog inflates the layout, reads the advert id from the arguments and loads the advert
 * asynchronously. On success ShowInviteOptionsConsumer calls bindInviteOptions, which fills a
 * randomly chosen title and message and attaches the three click listeners. Those listeners read
 * this sheet's public fields directly and dismiss it, so onAttach must have run before any of them
 * fires.
 */
package app.advert.invite;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.advert.cache.AdvertListManager;
import app.customtabs.opener.ChromeTabOpener;
import app.device.ApiLevelChecker;
import app.di.component.RealEstateComponent;
import app.listing.tracking.AdTracker;
import app.placeholder.EmptyHolder;
import app.rx.SchedulerTransformers;
import app.advert.detail.load.AdvertLoader;
import search.storage.SearchRepository;

import g.c.a.a.app.base.Placeholder;
import g.c.a.a.app.realm.RealmConfigManager;
import g.c.a.a.app.ui.dialog.ApiClientHolder;
import g.c.a.a.app.ui.dialog.SignInHolder;

import java.util.Objects;
import java.util.Random;

import ua.otodom.R;

public class InviteBottomSheetDialog extends InviteBottomSheetBase {

    /**
     * Dismisses the fragment once the sheet is swiped to the hidden state, so the fragment does
     * not outlive its hidden sheet; sliding is ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
            new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View view, float slideOffset) {

                }

                @Override
                public void onStateChanged(View view, int newState) {
                    // hidden
                    if (newState == 5) {
                        dismiss();
                    }
                }
            };
    /**
     * Read only by IgnoreErrorConsumer.
     */
    public static final int NO_ERROR = 0;
    /**
     * Same value as the literal request code the Google invite listener passes to
     * startActivityForResult.
     */
    public static final int REQUEST_CODE = 99;
    /**
     * Set in onAttach. The click listeners read facebookHelper, googleHelper, shareTracker,
     * adShareTracker and shareAvailability, while setupDialog reads inviteRepository, analytics
     * and remoteConfig.
     */
    public SignInHolder facebookHelper;
    public Placeholder placeholder;
    public ApiClientHolder googleHelper;
    public AdTracker shareTracker;
    public ChromeTabOpener adShareTracker;
    public ApiLevelChecker shareAvailability;
    public AdvertListManager inviteRepository;
    public EmptyHolder appConfig;
    public RealmConfigManager analytics;
    public SchedulerTransformers remoteConfig;

    /**
     * Shared services come from component providers, while the Facebook and Google holders,
     * placeholder, appConfig and adShareTracker are created fresh on each attach. This means state
     * kept in them, such as the API client or callback manager, belongs to this attach only.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        RealEstateComponent component =
                ((RealEstateApplication) requireActivity().getApplication()).component;
        shareTracker = component.adTrackerProvider.get();
        facebookHelper = new SignInHolder();
        googleHelper = new ApiClientHolder();
        placeholder = new Placeholder();
        appConfig = new EmptyHolder();
        adShareTracker = new ChromeTabOpener();
        shareAvailability = component.apiLevelCheckerProvider.get();
        inviteRepository = component.adsServiceProvider.get();
        remoteConfig = component.schedulerTransformersProvider.get();
        analytics = component.realmConfigManagerProvider.get();
    }

    /**
     * setupDialog is a restricted framework API, so lint's restriction warning on overriding it is
     * suppressed.
     */
    @SuppressLint("RestrictedApi")
    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_appinvite, null);
        dialog.setContentView(contentView);

        // The fragment must be created with arguments; getArguments returning null would throw
        // here. The toast flag is passed on to the success consumer.
        Bundle bundle = getArguments();
        String adId = bundle.getString("advert_parameter");
        boolean enableToast = bundle.getBoolean("toast_parameter");

        // The cast requires the content's parent to carry CoordinatorLayout layout params. The
        // instanceof check then skips the callback when that parent has no BottomSheetBehavior.
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams) ((View) contentView
                        .getParent())
                        .getLayoutParams()).getBehavior();
        if ( behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetCallback);
        }

        // The load is an Rx Single with schedulers applied by remoteConfig.singleSchedulers. On
        // success the consumer binds the buttons on contentView; on error nothing is bound, so the
        // sheet shows no working share options.
        new AdvertLoader(inviteRepository, new SearchRepository(analytics))
                .loadAd(adId)
                .compose(remoteConfig.singleSchedulers)
                .subscribe(new ShowInviteOptionsConsumer(this, contentView, enableToast),
                        IgnoreErrorConsumer.INSTANCE);
    }

    public void bindInviteOptions(View view, Ad ad) {
        RelativeLayout facebookButton =
                (RelativeLayout) view.findViewById(R.id.bottom_sheet_appinvite_rl_facebook);
        RelativeLayout googleButton =
                (RelativeLayout) view.findViewById(R.id.bottom_sheet_appinvite_rl_google);
        RelativeLayout shareButton =
                (RelativeLayout) view.findViewById(R.id.bottom_sheet_appinvite_rl_share);
        TextView titleTextView = (TextView) view.findViewById(R.id.bottom_sheet_appinvite_tv_title);
        TextView descriptionTextView =
                (TextView) view.findViewById(R.id.bottom_sheet_appinvite_tv_description);

        // Each requireNonNull throws if onAttach has not set placeholder yet.
        Objects.requireNonNull(placeholder);
        // nextInt(3) yields 0, 1 or 2, and the same value picks both texts so the title and
        // message stay paired. For example, 0 gives the "one" pair, 1 the "two" pair and 2 the
        // "three" pair.
        int picker = (new Random()).nextInt(3);
        Objects.requireNonNull(placeholder);
        titleTextView.setText(getString(picker != 1
                ? picker != 2 ? R.string.app_invite_bottom_sheet_title_one
                : R.string.app_invite_bottom_sheet_title_three : R.string.app_invite_bottom_sheet_title_two));
        titleTextView.invalidate();
        Objects.requireNonNull(placeholder);
        descriptionTextView.setText(getString(picker != 1
                ? picker != 2 ? R.string.app_invite_bottom_sheet_message_one
                : R.string.app_invite_bottom_sheet_message_three : R.string.app_invite_bottom_sheet_message_two));

        descriptionTextView.invalidate();

        // Each listener captures this sheet and the loaded advert, and dismisses the sheet after
        // acting.
        facebookButton.setOnClickListener(new FacebookShareClickListener(this, ad));
        googleButton.setOnClickListener(new GoogleInviteClickListener(this, ad));
        shareButton.setOnClickListener(new ShareIntentClickListener(this, ad));
    }
}
