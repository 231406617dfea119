/*
 * Shows one advert's photo gallery full screen. onCreate builds an AdDetailModule from the
 * application component, passing it the activity, and on a fresh start asks it to set up
 * transitions and parse the intent's advert. The AdDetailCallbacks methods further down do the
 * Android-side work: the window transition, the gallery fragment, the toolbar and finishing.
 * advertId is filled by showGallery or by state restore, saved under the key "advert" and handed
 * to the module on back press.
 */
package com.belvibex.verticals.realestate.advert.detail.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import ad.details.fragment.GalleryFragment;

import app.advert.detail.presenter.AdDetailModule;
import advert.detail.contract.AdDetailCallbacks;
import app.ui.activity.BaseActivity;
import app.di.component.RealEstateComponent;
import app.shared.core.feature.di.module.ActivityModule;
import app.di.factories.StoreFactory;
import app.advert.cache.AdvertListManager;
import g.c.a.a.app.realm.RealmConfigManager;
import app.rx.SchedulerTransformers;
import search.storage.SearchRepository;
import app.listing.tracking.AdTracker;

public class AdGalleryActivity extends BaseActivity implements AdDetailCallbacks {

    public AdDetailModule adDetailModule;
    /**
     * Null until showGallery reads it from the intent or onRestoreInstanceState brings it back;
     * onBackPress receives whatever value it holds at that moment.
     */
    public String advertId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the activity's dependencies from the application component
        RealEstateComponent.ActivitySubcomponentImpl subcomponent = (RealEstateComponent.ActivitySubcomponentImpl)
                getRealEstateApplication().component.plus(new ActivityModule(this));
        ActivityModule activityModule = subcomponent.activityModule;
        AdTracker adTracker = subcomponent.this$0.adTrackerProvider.get();
        AdvertListManager listManager = subcomponent.this$0.advertListManagerProvider.get();
        RealmConfigManager realmConfigManager = subcomponent.this$0.realmConfigManagerProvider.get();
        SchedulerTransformers schedulerTransformers =
                StoreFactory.provideStore(subcomponent.this$0.applicationModule);
        adDetailModule = new AdDetailModule(activityModule.activity, adTracker, listManager,
                new SearchRepository(realmConfigManager), schedulerTransformers);

        AdvertListManager advertListManager = subcomponent.this$0.advertListManagerProvider.get();
        // Only runs when there is no saved state, so a recreated activity does not repeat
        // transition setup or intent parsing; in that case advertId comes from
        // onRestoreInstanceState, which Android calls after onCreate.
        if (savedInstanceState == null) {
            adDetailModule.setUpTransitions();
            adDetailModule.parseAdIfIntentContainsOne(getIntent().hasExtra("advert"));
        }
        // The toolbar setup is told whether getSupportActionBar() returned a toolbar, so it must run on every
        // creation, restored or not.
        adDetailModule.setupToolbar(getSupportActionBar() != null);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        advertId = savedInstanceState.getString("advert");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "advert" key as the intent extra read in showGallery and the restore in
        // onRestoreInstanceState.
        outState.putString("advert", advertId);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not invoked here, so closing the screen has to come from
        // elsewhere, such as closeGallery's finish(); the module gets the id before
        // SelectedStateMap.reset() runs.
        adDetailModule.onBackPress(advertId);
        SelectedStateMap.reset();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returns false for every item, so no selection is consumed here, including the up arrow
        // that setupToolbar enables.
        return false;
    }

    @Override
    public void setUpTransitions() {
        getWindow().setEnterTransition(new android.transition.Fade());
    }

    /**
     * Shows the gallery of the advert named by the intent, at the position it asks for.
     */
    @Override
    public void showGallery() {
        // The index defaults to 0 when the intent lacks it: an intent carrying only "advert" opens
        // the gallery at its first image.
        advertId = getIntent().getStringExtra("advert");
        Bundle args = new Bundle();
        args.putString(GalleryFragment.ADVERT_ID_KEY, advertId);
        args.putInt(GalleryFragment.INDEX_KEY, getIntent().getIntExtra(GalleryFragment.INDEX_KEY, 0));
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        // Replacing in android.R.id.content swaps out whatever fragment currently fills the
        // activity's root view; commit() applies the change asynchronously.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // An empty title leaves only the up arrow showing in the action bar.
        getSupportActionBar().setTitle("");
    }

    @Override
    public void closeGallery() {
        finish();
    }
}
