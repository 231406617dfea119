/*
 * Shows the detail screen for one real-estate advert and routes its clicks, paging and favourite
 * changes. onCreate takes dependencies from the application component, builds or restores
 * adContainer, binds the header, image pager and contact bar, adds an AdDetailFragment to
 * R.id.ad_container, then asks adLoader to show the advert. adContainer carries the advert, its
 * id, deep-link data and the selected image index; click handling, paging and tracking all read
 * it, and it is saved to the instance state along with the loaded flag. Favourite-state changes go
 * out as broadcasts that observedReceiver hears between onResume and onPause, and image selections
 * also arrive over EventBus.
 */
package com.belvibex.verticals.realestate.advert.detail.view.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.RealEstateAdParcelableContainerObject;
import com.belvibex.verticals.realestate.advert.detail.model.helper.RealEstateAdTrackerHelper;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.contact.view.activity.ContactActivity;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.views.FixedViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.advert.detail.result.ResultCode;
import app.advert.detail.presenter.AdDetailPresenter;
import app.core.main.shared.advert.detail.presenter.contract.AdLoader;
import app.core.main.shared.advert.detail.presenter.contract.AdLoaderView;
import advert.detail.listener.GalleryRefreshListener;
import advert.detail.listener.ObserveAdClickListener;
import advert.detail.contract.AdDetailView;
import app.core.main.shared.advert.detail.view.contract.ContactBarView;
import ad.details.fragment.AdDetailFragment;
import app.favourite.presenter.FavouriteAdChecker;
import app.favourite.presenter.view.FavouriteView;
import app.favourite.receiver.FavouriteBroadcastReceiver;
import g.c.a.a.app.ui.dialog.AdvertDialogLauncher;
import app.listing.tracking.AdTracker;
import app.ui.activity.BaseActivity;
import app.user.session.UserSessionStore;
import app.ui.ads.ImagePagerAdapter;
import app.contact.ContactLauncher;
import app.device.ApiLevelChecker;
import app.image.ImageLoader;
import app.notify.ToastMessenger;
import app.notify.dialog.DialogBuilderFactory;
import app.notify.dialog.LoadingDialog;
import app.prefs.PreferencesStore;
import app.url.UrlBuilder;
import app.animation.ViewAnimator;


import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import advert.detail.contract.AdDetailHost;
import advert.detail.listener.AdIdPredicate;
import advert.detail.listener.AdLoadedConsumer;
import advert.detail.listener.AdvertIdApplier;
import advert.detail.listener.EnableViewRunnable;
import advert.detail.listener.NotFinishingPredicate;
import advert.detail.listener.SearchRedirectListener;
import app.advert.detail.load.AdvertLoader;
import app.advert.detail.presenter.AdDetailComponent;
import app.animation.DelayedHideListener;
import app.contact.ContactButtonsController;
import app.customtabs.opener.ChromeTabOpener;
import app.device.TelephonyChecker;
import app.di.component.RealEstateComponent;
import app.favourite.presenter.FavouriteAdPresenter;
import app.gallery.model.PageChangeListener;
import app.history.repository.HistoryRepository;
import app.rx.SchedulerTransformers;
import common.util.AppUtils;
import search.alert.MessageSentDialog;
import search.storage.SearchRepository;

import ua.otodom.R;

/**
 * Implements several view and listener contracts, so presenters, the fragment, the pager and the
 * app bar call straight back into this activity.
 */
public class RealEstateAdActivity extends BaseActivity implements
        View.OnClickListener,
        FavouriteView,
        AppBarLayout.OnOffsetChangedListener,
        ViewPager.OnPageChangeListener,
        AdDetailView,
        ContactBarView,
        AdLoaderView {

    public static final int DEFAULT_ZERO = 0;
    /**
     * Same value as the literal request code used when ContactActivity is started from the message
     * button in onClick.
     */
    public static final int REQUEST_CODE = 1;

    public LinearLayout contactBar;
    public TextView priceText;
    public TextView areaText;
    public TextView pricePerMeterText;
    public TextView roomsText;
    public TextView messageButton;
    public TextView toastTitle;
    public TextView toastMessage;
    public TextView phoneInfoButton;
    public TextView photoCounter;
    public RelativeLayout callButton;
    public RelativeLayout stickyHeaderBar;
    public RelativeLayout toastLayout;
    public View photoLayout;
    public View noPhotoContainer;
    public View stickyPriceView;
    public View stickyImageView;
    public View stickyParametersView;
    public UserSessionStore configProvider;
    public BugTrackInterface bugTracker;
    public FavouriteAdChecker favouriteAdChecker;
    public AdDetailComponent presenter;
    public AdLoader adLoader;
    public ContactButtonsController dataSource;
    public HistoryRepository historyRepository;
    // The header views and pager adapter under the names AdLoadedConsumer reads.
    public TextView priceView;
    public TextView pricePerUnitView;
    public TextView firstDetailView;
    public TextView secondDetailView;
    public View noImagePlaceholder;
    public View imageIndicator;
    public ImagePagerAdapter imageAdapter;
    /**
     * Shared screen state. onCreate replaces it with the parcel restored from the saved bundle,
     * and onDestroy sets it to null.
     */
    public RealEstateAdParcelableContainerObject adContainer;
    public ContactLauncher contactLauncher;
    public CallbackManager activityResultHandler;
    public AdTracker adTracker;
    public PreferencesStore preferencesStore;
    public ToastMessenger observedNotifier;
    public ViewAnimator animationHelper;
    public AdvertDialogLauncher inviteDialogHelper;
    public ApiLevelChecker connectionChecker;
    public DialogBuilderFactory dataHelper;
    public ImageLoader galleryConfig;
    public ArrayList<Pair<View, String>> sharedElements;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public AppBarLayout appBarLayout;
    public ProgressBar progressBar;
    public FavouriteBroadcastReceiver observedReceiver;
    public ImagePagerAdapter galleryAdapter;
    public FixedViewPager imagePager;
    public LoadingDialog loadingDialog;
    /**
     * Passed to adLoader.showAdvert as its showProgress argument. It starts true, is cleared by a
     * configuration change, is saved under loadedKey and is reset to true in onDestroy.
     */
    public boolean loaded = true;

    @Override
    public void onPageScrolled(int state) {
        phoneInfoButton.setVisibility(state);
    }

    @Override
    public void onFavouriteAdded(boolean isObserved, String advertId) {
        // The action string is one of the three that onResume's IntentFilter registers, so
        // observedReceiver gets this while the activity is resumed.
        Intent intent = new Intent();
        intent.setAction("ua.otodomad_observed_changed");
        intent.putExtra("ua.otodomisAddedToObserved", isObserved);
        intent.putExtra("ua.otodomchanged_ad", advertId);
        sendBroadcast(intent);
    }

    @Override
    public void setAdObserved(String adId, boolean isObserved) {
        // Dismisses the dialog that onOptionsItemSelected showed when the observe action was
        // picked while signed in.
        hideLoading();
        AdDetailFragment fragment =
                (AdDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ad_container);
        if (fragment != null) {
            FavouriteAdPresenter favouritePresenter = fragment.favouriteAdPresenter;
            Ad fragmentAd = fragment.ad;
            if (fragmentAd != null) {
                // The fragment's favourite presenter view is cast back to AdDetailFragment, and
                // its tracker and ad feed the event. The event name follows observedAd.isObserved:
                // true sends favourite_ad_click and false sends favourite_ad_deleted.
                AdDetailFragment favouriteView = (AdDetailFragment) favouritePresenter.view;
                favouriteView.refreshObserveButton();
                AdTracker fragmentTracker = favouriteView.adTracker;
                Ad observedAd = favouriteView.ad;
                HashMap<String, Object> params = new HashMap<>();
                params.put("event_type", "click");
                params.put("touch_point_page", "ad_page");
                fragmentTracker.putAdDetails(observedAd, params);
                Ninja.trackEvent(observedAd.isObserved ? "favourite_ad_click" : "favourite_ad_deleted", params);
            }
        }
        // Both branches put back the action bar options that were hidden while the request was
        // pending. The true branch does it inside observedAppInviteAction.
        if (isObserved) {
            observedAppInviteAction();
        } else {
            observedNotifier.showToastResource(this, R.string.removed_from_observed);
            setActionBarOptions(true);
        }
    }

    @Override
    public void showError(String errorMessage) {
        Intent intent = new Intent();
        // Same broadcast route as onFavouriteAdded, under a separate error action that the
        // receiver also filters for.
        intent.setAction("ua.otodomad_observed_changed_error_message");
        intent.putExtra("ua.otodomerror_message", errorMessage);
        sendBroadcast(intent);
    }

    public int getStickyHeaderVisibility() {
        return stickyHeaderBar.getVisibility();
    }

    public void callAdvertPhone() {
        // Dials the first phone entry, so the advert must have at least one contact phone; with an
        // empty list, get(0) throws.
        Ad ad = adContainer.getAdvert();
        contactLauncher.dialPhone(ad.contactUrls.phone.get(0).uri, this);
    }

    @Override
    public void showErrorType(int errorType) {
        Intent intent = new Intent();
        intent.setAction("ua.otodomad_observed_changed_error_code");
        // Reuses the error_message extra key, but the value is an int here rather than a String.
        intent.putExtra("ua.otodomerror_message", errorType);
        sendBroadcast(intent);
    }

    public void showDefaultError() {
        final String error = getString(R.string.error_default);
        // The snackbar is anchored to the app bar layout.
        Snackbar.make(appBarLayout, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showErrorMessage(String errorText) {
        // Same recovery as the removal branch of setAdObserved: dismiss the loading dialog, show
        // the text as a toast and put back the action bar options.
        hideLoading();
        observedNotifier.showToastMessage(this, errorText);
        setActionBarOptions(true);
    }

    public void subscribeOnScheduler() {
        // The Completable body runs when subscribe is called at the end of the chain. If the
        // activity is not finishing, it hides the progress bar. It then either shows a
        // no-connection dialog whose retry button goes to ObserveAdClickListener, or finishes the
        // activity when there is no container.
        Completable.create(emitter -> {
            if (!this.isFinishing()) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (this.adContainer != null) {
                        AlertDialog.Builder builder;
                        // Picks the styled dialog theme only when the API level check passes, and
                        // the default theme otherwise.
                        if (connectionChecker.isLollipopMr1OrLater()) {
                            builder = new AlertDialog.Builder(this, R.style.StyleDialog);
                        } else {
                            builder = new AlertDialog.Builder(this);
                        }
                        builder.setTitle(R.string.ad_list_no_connection_title);
                        builder.setPositiveButton(R.string.retry, new ObserveAdClickListener(this));
                        builder.show();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    showDefaultError();
                    bugTracker.log(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public void loadAdDetails(Ad advert) {
        // Single.filter turns the chain into a Maybe. If AdIdPredicate or NotFinishingPredicate
        // rejects the value, the chain completes empty and AdLoadedConsumer is never called. The
        // consumer runs on the main thread.
        Single.just(advert)
                .filter(new AdIdPredicate(this))
                .map(new AdvertIdApplier(this, advert))
                .filter(new NotFinishingPredicate(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AdLoadedConsumer(this));
    }

    public void openGallery(int imagePosition) {
        // The gallery receives the advert id and the start position. A ResultCode posted on
        // EventBus later comes back through onEvent.
        Intent i = new Intent(this, AdGalleryActivity.class);
        i.putExtra("advert", adContainer.getAdvert().id);
        i.putExtra("currentPosition", imagePosition);

        // The list is rebuilt on each call, so each launch uses only the views visible at that
        // moment.
        sharedElements = new ArrayList<>();
        Ad advert = adContainer.getAdvert();
        HashMap<String, Object> params = new HashMap<>();
        params.put("event_type", "click");
        params.put("touch_point_page", "ad_page");
        presenter.adTracker.putAdDetails(advert, params);
        Ninja.trackEvent("gallery_open", params);
        // With the sticky header gone, the app bar is not collapsed, so the large price and photo
        // views are shared. The current photo image is added twice, under two transition names.
        // Otherwise the sticky header's price, image and parameters views are used, each only if
        // visible. For example, with a sticky price and image shown but parameters gone, two pairs
        // are passed.
        if (getStickyHeaderVisibility() == View.GONE) {
            if (priceText.getVisibility() == View.VISIBLE) {
                sharedElements.add(new Pair<>(priceText, "gallery_price"));
            }
            sharedElements.add(new Pair<>(photoLayout.findViewById(R.id.current_photo_image), "photo_image"));
            sharedElements.add(new Pair<>(photoLayout.findViewById(R.id.current_photo_image), "photo_text"));
        } else {
            stickyPriceView = stickyHeaderBar.findViewById(R.id.sticky_header_bar_price);
            if (stickyPriceView.getVisibility() == View.VISIBLE) {
                sharedElements.add(new Pair<>(stickyPriceView, "gallery_price"));
            }
            stickyImageView = stickyHeaderBar.findViewById(R.id.sticky_header_bar_image);
            if (stickyImageView.getVisibility() == View.VISIBLE) {
                sharedElements.add(new Pair<>(stickyImageView, "photo_layout"));
            }
            stickyParametersView = stickyHeaderBar.findViewById(R.id.sticky_header_bar_parameters);
            if (stickyParametersView.getVisibility() == View.VISIBLE) {
                sharedElements.add(new Pair<>(stickyParametersView, "gallery_info"));
            }
        }

        // Scene transitions need the framework pair type
        final android.util.Pair[] pairs = new android.util.Pair[sharedElements.size()];
        for (int index = 0; index < pairs.length; index++) {
            Pair<View, String> element = sharedElements.get(index);
            pairs[index] = android.util.Pair.create(element.first, element.second);
        }
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this, pairs);

        // The bundle carries the scene transition built from the shared views.
        this.startActivity(i, activityOptions.toBundle());
    }

    public void setProgressVisible(boolean isProgressVisible) {
        if (isProgressVisible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoading() {
        // showLoading and hideLoading work on the same LoadingDialog. hideLoading dereferences
        // loadingDialog, which onDestroy sets to null, so both must run before onDestroy.
        loadingDialog.showMessage(getString(R.string.loading));
    }

    public void hideLoading() {
        loadingDialog.dialog.dismiss();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 when expanded to minus totalScrollRange when collapsed. With
        // a range of 300, an offset of -300 fades the header in, while -120 fades it out if it is
        // showing. The visibility checks keep the 500 ms animation from restarting on every offset
        // callback.
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        // Show the sticky header once the app bar is fully collapsed, hide it otherwise
        if (Math.abs(verticalOffset) >= totalScrollRange) {
            if (getStickyHeaderVisibility() != View.VISIBLE) {
                presenter.viewAnimator.fadeIn(stickyHeaderBar, 500L);
            }
        } else if (getStickyHeaderVisibility() == View.VISIBLE) {
            presenter.viewAnimator.fadeOut(stickyHeaderBar, 500L);
        }
    }

    /**
     * Title, up arrow and home icon are toggled together. They are hidden while an observe request
     * is in progress and shown again when it ends.
     */
    public void setActionBarOptions(boolean isDisplayed) {
        actionBar.setDisplayShowTitleEnabled(isDisplayed);
        actionBar.setDisplayHomeAsUpEnabled(isDisplayed);
        actionBar.setDisplayShowHomeEnabled(isDisplayed);
    }

    /**
     * Method dedicated to update gallery counter and put image at specific position in slider.
     *
     * @param position Integer that contains position of image in slider
     */
    public void showImageAt(int position) {
        // The container index is updated before the pager moves. When setCurrentItem fires
        // onPageSelected, the stored index already equals the position, so no gallery event is
        // tracked. The counter is 1-based: position 2 of 7 photos shows 3/7.
        adContainer.setCurrentSelectedImage(position);
        photoCounter.setText(String.format(Locale.getDefault(), "%d/%d", (position + 1), (adContainer.getAdvert().photos.getPhotosCount())));
        imagePager.setCurrentItem(position);
    }

    @Override
    public void onPageVisible(int state) {
        messageButton.setVisibility(state);
    }

    /**
     * Shows the app invite toast with a randomly chosen message.
     */
    private void observedAppInviteAction() {
        Random r = new Random();
        // nextInt(5) returns 0 to 4. Values 1 to 4 pick messages two to five, and 0 falls to the
        // default, message one. For example, 3 selects message four.
        int randomNumber = r.nextInt(5);
        toastTitle.setText(getString(R.string.app_invite_toast_title));

        int messageRes;
        switch (randomNumber) {
            case 1: {
                messageRes = R.string.app_invite_toast_message_two;
                break;
            }
            case 2: {
                messageRes = R.string.app_invite_toast_message_three;
                break;
            }
            case 3: {
                messageRes = R.string.app_invite_toast_message_four;
                break;
            }
            case 4: {
                messageRes = R.string.app_invite_toast_message_five;
                break;
            }
            default: {
                messageRes = R.string.app_invite_toast_message_one;
                break;
            }
        }
        toastMessage.setText(getString(messageRes));
        // The toast starts fully transparent, is made visible, then fades to opaque over 500 ms.
        // DelayedHideListener receives the animator and the layout when the fade ends.
        toastLayout.setAlpha(0.0F);
        toastLayout.setVisibility(View.VISIBLE);
        toastLayout.animate().alpha(1.0F).setDuration(500L).setListener(new DelayedHideListener(animationHelper, toastLayout));
        setActionBarOptions(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // super runs first. Extras are read only when the intent and its bundle are non-null.
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null && intent.getExtras() != null) {
            String email = intent.getExtras().getString("email_key");
            String searchDescription = intent.getExtras().getString("description_key");
            // Only result code 2 shows MessageSentDialog, built from the returned email and search
            // description. Other codes show nothing here.
            if (resultCode == 2) {
                MessageSentDialog inviteDialog = new MessageSentDialog();
                Bundle arguments = new Bundle();
                arguments.putString("email_bundle_key", email);
                arguments.putString("search_description_bundle_key", searchDescription);
                inviteDialog.setArguments(arguments);
                inviteDialog.show(getSupportFragmentManager(), "appInviteDialog");
            }
        }

        // Every result is forwarded to the callback manager, including results that carry no
        // extras.
        activityResultHandler.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored for half a second after a click.
        v.setEnabled(false); // Forbid further clicks
        // EnableViewRunnable is posted on the clicked view itself, 500 ms after it was disabled.
        Runnable runnable = new EnableViewRunnable(v);
        v.postDelayed(runnable, 500L);

        int id = v.getId();
        // The selected image, advert and SMS flag are read once, before branching on the view id.
        int currentSelectedImage = adContainer.getCurrentSelectedImage();
        Ad advert = adContainer.getAdvert();
        boolean hasSms = adContainer.isHasSms();
        if (id == R.id.sticky_header_bar) {
            findViewById(R.id.sticky_header_bar_image);
            openGallery(currentSelectedImage);
        } else if (id == R.id.btn_call) {
            LocationObject locationObject = presenter.searchRepository.getCurrentSearch().getLocationObject();
            presenter.adTracker.trackAdPageEvent(advert, "bottom", locationObject, "reply_phone_call");
            presenter.rtbTracker.sendOrderConfirmationEvent(advert.id);
            callAdvertPhone();
        } else if (id == R.id.btn_phone_information) {
            // The order confirmation is sent before the branch, so it goes out for both SMS and
            // call. When the container's SMS flag is set, an ACTION_SENDTO intent to sms: plus the
            // first phone uri is started; otherwise the first phone is dialled.
            presenter.rtbTracker.sendOrderConfirmationEvent(advert.id);
            LocationObject locationObject = presenter.searchRepository.getCurrentSearch().getLocationObject();
            if (hasSms) {
                presenter.adTracker.trackAdPageEvent(advert, "bottom", locationObject, "reply_phone_sms");
                Ad smsAdvert = adContainer.getAdvert();
                contactLauncher.startSmsIntent(new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("sms:" + smsAdvert.contactUrls.phone.get(0).uri)),
                        smsAdvert, AppUtils.toCategoryType(smsAdvert.categoryId), this);
            } else {
                presenter.adTracker.trackAdPageEvent(advert, "bottom", locationObject, "reply_phone_call");
                callAdvertPhone();
            }
        } else if (id == R.id.btnMsg) {
            // Tracks the message-form click with the advert details and location, then opens
            // ContactActivity for a result with request code 1. Its answer comes back through
            // onActivityResult.
            LocationObject locationObject = presenter.searchRepository.getCurrentSearch().getLocationObject();
            HashMap<String, Object> params = new HashMap<>();
            params.put("event_type", "click");
            params.put("touch_point_page", "ad_page");
            presenter.adTracker.putAdDetails(advert, params);
            AppUtils.putLocation(params, locationObject);
            Ninja.trackEvent("reply_message_form_click", params);
            Ad messageAdvert = adContainer.getAdvert();
            Intent intent = new Intent(this, ContactActivity.class);
            intent.putExtra("ad", messageAdvert.id);
            startActivityForResult(intent, 1);
        } else if (id == R.id.rv_toast) {
            // Tapping the invite toast opens the advert dialog and hides the toast at once.
            inviteDialogHelper.showAdvertDialog(true, adContainer.getAdvert(), getSupportFragmentManager());
            toastLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // loaded is cleared before super. A later onSaveInstanceState therefore stores false, and
        // a recreated activity passes false to adLoader.showAdvert.
        loaded = false;
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advert);

        // Every collaborator is built here from the application component, before any view lookup
        // or loading starts.
        RealEstateComponent appComponent = getRealEstateApplication().component;
        configProvider = appComponent.userSessionStoreProvider.get();
        bugTracker = appComponent.bugTracker();
        favouriteAdChecker = new FavouriteAdChecker(appComponent.favouriteAdRepositoryProvider.get());
        SearchRepository searchRepository = new SearchRepository(appComponent.realmConfigManagerProvider.get());
        SchedulerTransformers schedulers = appComponent.schedulerTransformersProvider.get();
        adTracker = appComponent.adTrackerProvider.get();
        presenter = new AdDetailComponent(this, adTracker, new ViewAnimator(), searchRepository,
                appComponent.appConfigProvider.get(), schedulers, appComponent.rtbTrackerProvider.get());
        // The API config is put onto the presenter's appConfig after the presenter is constructed.
        presenter.appConfig.repository = appComponent.apiConfigProvider.get();
        adLoader = new AdDetailPresenter(this, new AdvertLoader(appComponent.adsServiceProvider.get(), searchRepository), schedulers);
        RealEstateAdParcelableContainerObject container = new RealEstateAdParcelableContainerObject();
        // Telephony support is recorded on the fresh container. On restore, that container is
        // replaced by the parcelled one.
        container.setSystemHasPhone(new TelephonyChecker().hasTelephony(getPackageManager()));
        adContainer = container;
        contactLauncher = new ContactLauncher(new ChromeTabOpener());
        activityResultHandler = new CallbackManagerImpl();
        preferencesStore = appComponent.preferencesStoreProvider.get();
        observedNotifier = new ToastMessenger();
        animationHelper = new ViewAnimator();
        inviteDialogHelper = new AdvertDialogLauncher();
        connectionChecker = appComponent.apiLevelCheckerProvider.get();
        dataHelper = new DialogBuilderFactory(connectionChecker);
        galleryConfig = AppUtils.provideImageLoader(com.squareup.picasso.Picasso::get);
        dataSource = new ContactButtonsController(this);
        historyRepository = new HistoryRepository(appComponent.realmConfigManagerProvider.get().getConfiguration("adverts_db"));

        new RealEstateAdTrackerHelper(adTracker);

        // Fresh launch: reads the advert id, the start image (default 0) and the intent data.
        // isDeepLink is true exactly when the intent carried a data uri. An id extra creates an Ad
        // holding only that id.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            adContainer.setAdvertId(intent.getStringExtra("advert"));
            adContainer.setCurrentSelectedImage(intent.getIntExtra("image_position", 0));
            adContainer.setDeepLinkUri(intent.getData());
            adContainer.setIsDeepLink(adContainer.getDeepLink() != null);
            String advertId = intent.getStringExtra("id");
            if (advertId != null) {
                adContainer.setAdvert(new Ad(advertId));
            }
        } else {
            // Restore: loaded defaults to true when the key is absent, and the container comes
            // back from the same key onSaveInstanceState writes.
            loaded = savedInstanceState.getBoolean("loadedKey", true);
            adContainer = savedInstanceState.getParcelable("parcelableContainer");
            if (adContainer != null) {
                // Keep the deep link only while nothing has been resolved from it yet
                boolean pendingDeepLink = adContainer != null && adContainer.isDeepLink()
                        && adContainer.getAdvertId() == null && adContainer.getAdvert() == null;
                // For example, a restored deep link with neither an advert id nor an advert keeps
                // its uri. Once either is set, the uri is dropped and the flag cleared, so the
                // link is not resolved again.
                if (!pendingDeepLink) {
                    adContainer.setIsDeepLink(false);
                    adContainer.setDeepLinkUri(null);
                }
            }
        }

        // Built before onResume, which calls hideLoading on it.
        loadingDialog = new LoadingDialog(this);

        // Registration is paired with the unregister in onDestroy; posted ResultCode events reach
        // onEvent.
        EventBus.getDefault().register(this);

        callButton = findViewById(R.id.btn_call);
        callButton.setOnClickListener(RealEstateAdActivity.this);
        contactBar = findViewById(R.id.ll_contact_bar);
        messageButton = findViewById(R.id.btnMsg);
        messageButton.setOnClickListener(RealEstateAdActivity.this);
        phoneInfoButton = findViewById(R.id.btn_phone_information);
        phoneInfoButton.setOnClickListener(RealEstateAdActivity.this);
        noPhotoContainer = findViewById(R.id.ad_top_no_photo_container);
        appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(RealEstateAdActivity.this);
        stickyHeaderBar = findViewById(R.id.sticky_header_bar);
        // The sticky header is null-checked here before its click listener is set.
        if (stickyHeaderBar != null) {
            stickyHeaderBar.setOnClickListener(this);
        }
        toolbar = findViewById(R.id.toolbar_actionbar);
        photoCounter = findViewById(R.id.current_photo_text);
        photoLayout = findViewById(R.id.photo_layout);
        toastTitle = findViewById(R.id.tv_toast_title);
        toastMessage = findViewById(R.id.tv_toast_message);
        toastLayout = findViewById(R.id.rv_toast);
        toastLayout.setOnClickListener(RealEstateAdActivity.this);
        progressBar = findViewById(R.id.activity_advert_pb);
        priceText = findViewById(R.id.image_price);
        pricePerMeterText = findViewById(R.id.image_price_per_meter);
        areaText = findViewById(R.id.image_area);
        roomsText = findViewById(R.id.image_number_rooms);

        // The pager starts with an empty adapter list; GalleryRefreshListener gets the adapter's
        // clicks.
        imagePager = findViewById(R.id.toolbar_image);
        galleryAdapter = new ImagePagerAdapter(this, new ArrayList<>(), galleryConfig);
        galleryAdapter.clickListener = new GalleryRefreshListener(this);
        imagePager.setAdapter(galleryAdapter);
        imageAdapter = galleryAdapter;
        priceView = priceText;
        pricePerUnitView = pricePerMeterText;
        firstDetailView = areaText;
        secondDetailView = roomsText;
        noImagePlaceholder = noPhotoContainer;
        imageIndicator = photoLayout;

        // Init toolbar
        setSupportActionBar(toolbar);
        toolbar.setDrawingCacheBackgroundColor(Color.BLUE);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setCustomView(null);

        // Receiver for observed-state broadcasts
        observedReceiver = new FavouriteBroadcastReceiver(this);

        Fragment frag = new AdDetailFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the container's advert id under the id key. This is null when only
        // a deep link is present.
        bundle.putString("id", adContainer.getAdvertId());
        frag.setArguments(bundle);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // setAdObserved looks this fragment up again by the R.id.ad_container id.
        transaction.replace(R.id.ad_container, frag, null);
        transaction.commit();

        // Loading starts once the views and fragment are in place, with loaded as the showProgress
        // argument.
        adLoader.showAdvert(adContainer, loaded, new UrlBuilder());
    }

    @Override
    public void onDestroy() {
        // Undoes the listener registrations made in onCreate and drops references to the receiver,
        // dialog and container.
        appBarLayout.removeOnOffsetChangedListener(this);
        stickyHeaderBar.setOnClickListener(null);
        observedReceiver = null;
        galleryAdapter.clickListener = null;
        EventBus.getDefault().unregister(this);
        this.loadingDialog = null;
        this.adContainer = null;
        this.loaded = true;
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ResultCode event) {
        // The event's code is used directly as the image position.
        showImageAt(event.code);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home always finishes and is consumed. Observe, when signed in, shows the loading dialog
        // and hides the action bar options until setAdObserved or showErrorMessage puts them back.
        // Observe is not marked consumed, so super still receives it. Signed-out users get no
        // local action.
        boolean consumed = false;
        boolean isSignedIn = configProvider.hasUserId();
        boolean isActionBarNotNull = actionBar != null;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                consumed = true;
                break;
            case R.id.action_observe:
                if (isSignedIn) {
                    showLoading();
                    if (isActionBarNotNull) {
                        setActionBarOptions(false);
                    }
                }
                break;
        }
        if (consumed) {
            return true;
        }
        final boolean returnValue = super.onOptionsItemSelected(item);
        return returnValue;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters the receiver that onResume registered; null-checked because onDestroy sets
        // it to null.
        if (observedReceiver != null) {
            unregisterReceiver(observedReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The page listener is added here and removed in onStop. The pager is moved to the stored
        // index so a resumed screen shows the same image.
        imagePager.addOnPageChangeListener(this);
        imagePager.setCurrentItem(adContainer.getCurrentSelectedImage());

        IntentFilter filter = new IntentFilter();
        filter.addAction("ua.otodomad_observed_changed");
        filter.addAction("ua.otodomad_observed_changed_error_code");
        filter.addAction("ua.otodomad_observed_changed_error_message");
        // Listens for the observed-change, error-code and error-message actions this activity
        // broadcasts itself.
        registerReceiver(observedReceiver, filter);

        // Dismisses any loading dialog still showing when the screen comes back.
        hideLoading();
    }

    @Override
    public void onSaveInstanceState(final Bundle outInstance) {
        // These keys are the ones onCreate reads on restore.
        outInstance.putParcelable("parcelableContainer", adContainer);
        outInstance.putBoolean("loadedKey", loaded);
        super.onSaveInstanceState(outInstance);
    }

    @Override
    public void onStop() {
        super.onStop();
        imagePager.removeOnPageChangeListener(this);
        // Also dismisses any pending loading dialog when the screen stops.
        hideLoading();
    }

    @Override
    public void onPageStateChanged(int state) {
        // One visibility constant is applied to the whole contact bar and all three buttons.
        contactBar.setVisibility(state);
        callButton.setVisibility(state);
        phoneInfoButton.setVisibility(state);
        messageButton.setVisibility(state);
    }

    @Override
    public void onPageSelected(int position) {
        int currentSelectedImage = adContainer.getCurrentSelectedImage();
        Ad advert = adContainer.getAdvert();
        // Tracking fires only when the position differs from the stored index. For example, stored
        // 0 and a swipe to 1 track position 1 with 0 as the last argument. showImageAt(1) then
        // stores 1.
        if (currentSelectedImage != position) {
            presenter.adTracker.trackGalleryOpen(advert, position, 0);
        }
        showImageAt(position);
    }

    @Override
    public void onPageReset() {
        // Puts the phone information button's label back to the call string.
        phoneInfoButton.setText(getResources().getString(R.string.call));
    }

    @Override
    public void onPageRequested(int state) {
        // The int is applied directly as a visibility constant to the call button alone.
        callButton.setVisibility(state);
    }

    @Override
    public void showNotice(String noticeText) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // not used
    }

    @Override
    public void showDialog(String headerText, String messageText) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * An advert that is no longer active: the user may search its offer type instead, or leave.
     */
    public void showAlertForInactiveAd(String categoryId, String title, String adId) {
        // The progress bar is hidden first. The dialog cannot be cancelled, so the user must
        // choose: cancel finishes the activity, and the positive button goes to
        // SearchRedirectListener with the category id.
        progressBar.setVisibility(View.GONE);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(R.string.ad_inactive_detail)
                .setPositiveButton(R.string.show_similar_detail, new SearchRedirectListener(this, categoryId))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setCancelable(false)
                .show();
    }

    public void selectImage(int position) {
        // Same effect as a pager selection minus the tracking check: stores the index, updates the
        // counter and moves the pager.
        showImageAt(position);
    }

    public void showAlertWithRetryOption() {
        // Shows the no-connection retry dialog through subscribeOnScheduler.
        subscribeOnScheduler();
    }

    @Override
    public void showAdvert(RealEstateAdParcelableContainerObject container, boolean showProgress, UrlBuilder urlBuilder) {
        // Forwards unchanged to adLoader, the same call onCreate makes at the end of setup.
        adLoader.showAdvert(container, showProgress, urlBuilder);
    }

    @Override
    public void openUrl(String url) {
        // Forwards the url to adLoader unchanged.
        adLoader.openUrl(url);
    }
}
