package com.belvibex.verticals.realestate.advert.receiver.view;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.advert.detail.load.AdvertLocationLoader;
import app.di.component.AppComponent;
import app.di.component.DaggerAppComponent;
import app.advert.cache.AdvertListManager;
import g.c.a.a.app.realm.RealmConfigManager;
import search.storage.SearchRepository;
import app.listing.tracking.AdTracker;

import java.util.Objects;

/**
 * Records which app an advert was shared to; the system sends the chosen target in
 * EXTRA_CHOSEN_COMPONENT.
 */
public class ShareAdIntentReceiver extends BroadcastReceiver {

    public AdTracker shareRepository;
    public AdvertListManager adRepository;
    public RealmConfigManager logger;
    public BugTrackInterface bugTracker;

    /**
     * EXTRA_CHOSEN_COMPONENT is only delivered from API 22.
     */
    @TargetApi (22)
    @Override
    public void onReceive(Context context, Intent intent) {
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        AppComponent applicationComponent = ((RealEstateApplication) context.getApplicationContext()).component;
        // Fails at once if the application component has not been created yet.
        Objects.requireNonNull(applicationComponent);
        builder.appComponent = applicationComponent;
        DaggerAppComponent receiverComponent = (DaggerAppComponent) builder.build();
        BugTrackInterface bugTrackInterface = receiverComponent.appComponent.bugTracker();
        Objects.requireNonNull(bugTrackInterface, "Cannot return null from a non-@Nullable component method");
        bugTracker = bugTrackInterface;
        AdTracker adTracker = receiverComponent.appComponent.adTracker();
        Objects.requireNonNull(adTracker, "Cannot return null from a non-@Nullable component method");
        shareRepository = adTracker;
        // Only the null check runs here; the tracking service itself is not kept.
        Objects.requireNonNull(receiverComponent.appComponent.trackingService(), "Cannot return null from a non-@Nullable component method");
        AdvertListManager advertListManager = receiverComponent.appComponent.advertListManager();
        Objects.requireNonNull(advertListManager, "Cannot return null from a non-@Nullable component method");
        adRepository = advertListManager;
        RealmConfigManager realmConfigManager = receiverComponent.appComponent.realmConfigManager();
        Objects.requireNonNull(realmConfigManager, "Cannot return null from a non-@Nullable component method");
        logger = realmConfigManager;
        // Any failure, such as a missing advert, missing extras or a null chosen component, is
        // logged to the bug tracker rather than crashing the receiver.
        try {
            // Loads the advert synchronously on the receiver's thread.
            Ad ad = new AdvertLocationLoader(adRepository, new SearchRepository(logger)).loadAd(intent.getStringExtra("advert")).b();
            shareRepository.trackAdShare(ad, ((ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT)).getPackageName());
        } catch (Exception e) {
            bugTracker.log(e);
        }
    }

}
