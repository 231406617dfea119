/*
 * Tracks an advert share when the broadcast arrives. Each onReceive fetches its dependencies from
 * the application component. It then loads the advert whose id is in the "advert" extra and
 * reports the share with the package name of the app the user chose. It reads
 * EXTRA_CHOSEN_COMPONENT, the extra Android's share chooser supplies from API 22, which is why the
 * method carries @TargetApi(22).
 */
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
import app.di.component.RealEstateComponent;
import app.advert.cache.AdvertListManager;
import g.c.a.a.app.realm.RealmConfigManager;
import search.storage.SearchRepository;
import app.listing.tracking.AdTracker;

import java.util.Objects;

public class ShareAdIntentReceiver extends BroadcastReceiver {

    public AdTracker shareRepository;
    public AdvertListManager adRepository;
    public RealmConfigManager logger;
    public BugTrackInterface bugTracker;

    @TargetApi (22)
    @Override
    public void onReceive(Context context, Intent intent) {
        RealEstateComponent applicationComponent = ((RealEstateApplication) context.getApplicationContext()).component;
        // Throws at once if the application has no component, before any dependency is requested.
        Objects.requireNonNull(applicationComponent);
        bugTracker = applicationComponent.bugTracker();
        shareRepository = applicationComponent.adTracker();
        adRepository = applicationComponent.adsServiceProvider.get();
        logger = applicationComponent.getRealmConfigManager();
        try {
            // blockingGet holds onReceive's thread until the advert loads. A load error, missing
            // extras or a missing chosen component all end in the catch below. They are logged to
            // the bug tracker instead of escaping the receiver.
            Ad ad = new AdvertLocationLoader(adRepository, new SearchRepository(logger)).loadAd(intent.getStringExtra("advert")).blockingGet();
            shareRepository.trackAdShare(ad, ((ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT)).getPackageName());
        } catch (Exception e) {
            bugTracker.log(e);
        }
    }

}
