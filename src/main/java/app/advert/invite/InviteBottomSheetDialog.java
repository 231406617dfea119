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
import app.di.component.AppComponent;
import app.di.component.DaggerAppComponent;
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

/**
 * Bottom sheet that loads an ad by id and offers Facebook, Google and system share options.
 */
public class InviteBottomSheetDialog extends InviteBottomSheetBase {

    public BottomSheetBehavior.b bottomSheetCallback =
            new BottomSheetBehavior.b() {
                @Override
                public void a(View view, float slideOffset) {

                }

                @Override
                public void b(View view, int newState) {
                    // hidden
                    if (newState == 5) {
                        dismiss();
                    }
                }
            };
    public static final int NO_ERROR = 0;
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
     * Dependencies are injected on attach, so they exist before setupDialog uses them.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        AppComponent appComponent =
                ((RealEstateApplication) requireActivity().getApplication()).appComponent;
        Objects.requireNonNull(appComponent);
        builder.appComponent = appComponent;
        DaggerAppComponent component = (DaggerAppComponent) builder.build();
        // Each provider must return non-null; a null fails fast with this message instead of
        // failing later on use.
        Objects.requireNonNull(component.appComponent.applicationContext(),
                "Cannot return null from a non-@Nullable component method");
        shareTracker = Objects.requireNonNull(component.appComponent.adTracker(),
                "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(component.appComponent.sharedPreferences(),
                "Cannot return null from a non-@Nullable component method");
        facebookHelper = Objects.requireNonNull(component.appComponent.signInHolder(),
                "Cannot return null from a non-@Nullable component method");
        googleHelper = Objects.requireNonNull(component.appComponent.apiClientHolder(),
                "Cannot return null from a non-@Nullable component method");
        placeholder = Objects.requireNonNull(component.appComponent.placeholder(),
                "Cannot return null from a non-@Nullable component method");
        appConfig = Objects.requireNonNull(component.appComponent.emptyHolder(),
                "Cannot return null from a non-@Nullable component method");
        adShareTracker = Objects.requireNonNull(component.appComponent.chromeTabOpener(),
                "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(component.appComponent.resources(),
                "Cannot return null from a non-@Nullable component method");
        shareAvailability = Objects.requireNonNull(component.appComponent.apiLevelChecker(),
                "Cannot return null from a non-@Nullable component method");
        inviteRepository = Objects.requireNonNull(component.appComponent.advertListManager(),
                "Cannot return null from a non-@Nullable component method");
        remoteConfig = Objects.requireNonNull(component.appComponent.schedulerTransformers(),
                "Cannot return null from a non-@Nullable component method");
        analytics = Objects.requireNonNull(component.appComponent.realmConfigManager(),
                "Cannot return null from a non-@Nullable component method");
    }

    @SuppressLint("RestrictedApi")
    @Override public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_appinvite, null);
        dialog.setContentView(contentView);

        // Arguments must be set; a missing bundle throws here. The toast flag is stored but not
        // read by the shown code.
        Bundle bundle = getArguments();
        String adId = bundle.getString("advert_parameter");
        boolean enableToast = bundle.getBoolean("toast_parameter");

        CoordinatorLayout.c_2 behavior =
                ((CoordinatorLayout.f_2) ((View) contentView
                        .getParent())
                        .getLayoutParams()).a_4;
        // The callback is attached only when the parent uses a bottom sheet behaviour.
        if ( behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).t = bottomSheetCallback;
        }

        // Binding happens asynchronously after the ad loads; until then the buttons do nothing.
        new AdvertLoader(inviteRepository, new SearchRepository(analytics))
                .loadAd(adId)
                .c(remoteConfig.singleSchedulers)
                .k(new ShowInviteOptionsConsumer(this, contentView, enableToast),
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

        Objects.requireNonNull(placeholder);
        // One random index, 0 to 2, picks title and message together so the pair always matches.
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

        // Each listener keeps a reference to this dialog and the ad for its click.
        facebookButton.setOnClickListener(new FacebookShareClickListener(this, ad));
        googleButton.setOnClickListener(new GoogleInviteClickListener(this, ad));
        shareButton.setOnClickListener(new ShareIntentClickListener(this, ad));
    }
}
