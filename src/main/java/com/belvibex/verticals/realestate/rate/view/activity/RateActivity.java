/*
 * Runs an app-rating screen whose form stays hidden until the rating changes. Any change then
 * reveals the form, hides the cancel view and shows a thank-you text, and a rating of four or more
 * also offers a dialog that leads to the store. Dependencies come from an advert subcomponent
 * built in setupDI, which must run before the listeners are attached and the presenter is started.
 * The rate-form presenter's disposables are cleared on each pause and disposed on destroy.
 * dismissAndSaveRating records the rating in shared preferences before finishing.
 */
package com.belvibex.verticals.realestate.rate.view.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import app.ui.activity.BaseActivity;
import app.device.ApiLevelChecker;
import app.notify.ToastMessenger;
import app.notify.dialog.DialogBuilderFactory;
import app.di.component.AdvertComponent;
import app.di.factories.ServiceHolder;
import app.di.factories.StorageHolder;
import app.rate.presenter.InstallationTimeStore;
import app.rate.presenter.RateFormPresenter;
import app.rate.listener.Action;
import app.rate.click.CloseRateClickListener;
import app.rate.click.StoreRateClickListener;
import app.rate.click.SubmitReviewClickListener;
import app.rate.state.RateStateMarker;
import app.routing.navigation.Navigator;

import ua.otodom.R;

public class RateActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener, RateStateMarker, Action {

    public AppCompatRatingBar ratingBar;
    public View rateForm, rateCancel;
    public EditText rateBody, rateEmail;
    public TextView rateDescription;
    public InstallationTimeStore ratePresenter;
    public RateFormPresenter rateFormPresenter;

    public Navigator navigator;
    public ToastMessenger configuration;
    /**
     * Handed to DialogBuilderFactory to build the store dialog in onRatingChanged.
     */
    public ApiLevelChecker dialogFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        setupDI();

        ratingBar = (AppCompatRatingBar) findViewById(R.id.rating_bar);
        rateForm = findViewById(R.id.rate_form);
        rateBody = (EditText) findViewById(R.id.rate_body);
        rateEmail = (EditText) findViewById(R.id.rate_email);
        rateDescription = (TextView) findViewById(R.id.rate_description);
        View rateSubmit = findViewById(R.id.rate_submit);
        rateCancel = findViewById(R.id.rate_cancel);


        ratingBar.setOnRatingBarChangeListener(this);
        rateCancel.setOnClickListener(new CloseRateClickListener(this));
        rateSubmit.setOnClickListener(new SubmitReviewClickListener(this));

        // Stays hidden until onRatingChanged reveals it.
        rateForm.setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setTitle(getString(R.string.rate));
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Starting only on a fresh creation keeps the presenter from starting again when the
        // activity is recreated from saved state.
        if (savedInstanceState == null) {
            ratePresenter.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rateFormPresenter.disposables.dispose();
    }

    private void setupDI() {
        AdvertComponent advertComponent = this.getRealEstateApplication().component.plus(
                new StorageHolder(this),
                new ServiceHolder(this));

        // ratePresenter also exposes the preference store that dismissAndSaveRating writes to.
        this.ratePresenter = advertComponent.providePresenter();
        this.rateFormPresenter = advertComponent.provideRateFormPresenter();
        this.navigator = advertComponent.provideNavigator();
        advertComponent.provideTracker();
        this.configuration = advertComponent.provideMessenger();
        this.dialogFactory = advertComponent.provideDialogFactory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        rateFormPresenter.disposables.clear();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is ignored, so a change made by code also opens the form. The threshold is
        // inclusive: 4.0 shows the dialog and 3.5 does not. The null listener on the negative
        // button simply lets the dialog close.
        if (rating >= 4.0F) {
            DialogBuilderFactory builderFactory = new DialogBuilderFactory(dialogFactory);
            AlertDialog.Builder builder = builderFactory.createDialogWithText(
                    this, getString(R.string.review_go_to_google_store));
            builder.setPositiveButton(getString(R.string.review_go), new StoreRateClickListener(this));
            builder.setNegativeButton(getString(R.string.review_not_now),
                    null);
            builder.show();
        }

        rateCancel.setVisibility(View.GONE);
        rateForm.setVisibility(View.VISIBLE);
        rateDescription.setText(getString(R.string.review_thank_you_for_rating));

    }

    @Override
    public void perform() {
        // Reopens this screen through the navigator with no extras.
        navigator.startActivityWithExtras(this, RateActivity.class, null);
    }

    // Stores the rated flag and closes the screen
    public final void dismissAndSaveRating() {
        // commit() writes synchronously, so "1" is stored under installation_time_rated before
        // finish(); its boolean result is ignored.
        SharedPreferences.Editor editor = ratePresenter.preferenceStore.preferences.edit();
        editor.putString("installation_time_rated", "1");
        editor.commit();
        finish();
    }

}
