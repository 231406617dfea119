/*
 * Lets the user pick a point and a search radius on a map, shows the radius as a filled circle,
 * and restores the point and radius across recreation. onCreate wires views and injected helpers,
 * then starts the map asynchronously. onMapReady either draws a circle from intent extras or
 * starts fetching the device location and shows a loading card. The seek bar then drives the
 * `radius` field, the circle and the camera zoom through onProgressChanged. onResume creates
 * `mapImageSink`, which the drawing and formatting code casts to MapImageSaver, so that code
 * depends on onResume having already run.
 */
package com.belvibex.verticals.realestate.search.location.nearme.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import app.ui.activity.BaseActivity;
import app.di.component.RealEstateComponent;
import app.di.factories.ClientHolder;
import location.request.LocationFetcher;
import location.request.LocationPermissionManager;
import location.request.contract.ActivityProvider;
import location.request.contract.LocationFetchHost;
import location.request.contract.LocationPresenter;
import app.device.ApiLevelChecker;
import app.permissions.PermissionHelper;
import app.service.availability.PlayServicesChecker;
import app.location.picker.callback.Finishable;
import app.maps.save.MapImageSaver;
import app.maps.save.MapImageSink;
import app.location.picker.LocationPicker;
import app.core.main.modules.search.location.tracking.ClickEvents;
import app.core.main.modules.search.location.tracking.TrackingEvents;
import app.location.nearme.callback.CloseButtonListener;
import app.location.nearme.callback.LocationUpdateCallback;
import app.location.nearme.callback.SaveButtonListener;
import common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import ua.otodom.R;

public class GpsActivity extends BaseActivity implements OnMapReadyCallback, SeekBar.OnSeekBarChangeListener, LocationFetchHost, ActivityProvider, Finishable, ActivityCompat.OnRequestPermissionsResultCallback {
    public MapImageSink mapImageSink;
    public MapView mapView;
    public GoogleMap googleMap;
    public LatLng selectedLatLng;
    public Circle rangeCircle;
    public SeekBar rangeSeekBar;
    public TextView rangeValueText;
    public Button submitButton;
    public CardView loadingCard;
    public LocationCallback locationCallback;
    public PlayServicesChecker playServicesChecker;
    public LocationFetcher locationFetcher;
    public TrackingEvents trackingEvents;
    public PermissionHelper permissionHelper;
    public ApiLevelChecker apiLevelChecker;
    public LocationPicker locationPicker;
    public ClickEvents clickEvents;
    public LocationPresenter locationPresenter;
    /**
     * Radius in metres. The seek bar maps it into 250 to 5000 (progress 0 to 4750, plus 250). It
     * starts at 500 and is saved under "extra-meters".
     */
    public float radius;
    
    @Override
    public void requestLocationPermission() {
        trackingEvents.trackLocationPermissionShown("near_me");
        ((LocationPermissionManager) locationPresenter).requestLocationPermission();
    }
    
    @Override
    public boolean hasLocationPermission() {
        return ((LocationPermissionManager) locationPresenter).hasLocationPermission();
    }
    
    public final void drawRangeCircle(LatLng latLng, float meters) {
        GoogleMap googleMap;
        CircleOptions circleOptions;
        // Throws NullPointerException while `mapImageSink` is still null, so a circle can only be
        // drawn after onResume has created it.
        mapImageSink.getClass();
        googleMap = this.googleMap;
        circleOptions = new CircleOptions().center(latLng).radius((double) meters).fillColor(Color.parseColor("#4d16A954")).strokeColor(Color.parseColor("#cc16A954")).strokeWidth(2.0f);
        // The returned circle is kept so that onProgressChanged can resize it in place rather than
        // add another.
        rangeCircle = googleMap.addCircle(circleOptions);
    }
    
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled request 1 closes this screen
        // as well.
        if (i == 1 && i2 == 0) {
            finish();
        }
    }
    
    @Override
    public void onBackPressed() {
        finish();
    }
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RealEstateComponent.ShareIntentModule module = getRealEstateApplication().component.plus(new ClientHolder(this));
        // This fetcher is replaced in onMapReady when no location was passed in.
        locationFetcher = AppUtils.provideLocationFetcher(module.activityModule, module.this$0.locationClientProvider.get());
        playServicesChecker = module.this$0.playServicesCheckerProvider.get();
        permissionHelper = new PermissionHelper();
        apiLevelChecker = module.this$0.apiLevelCheckerProvider.get();
        locationPicker = module.this$0.locationPickerProvider.get();
        trackingEvents = module.this$0.trackingEventsProvider.get();
        clickEvents = module.this$0.clickEventsProvider.get();
        setContentView(R.layout.activity_gps);
        mapView = (MapView) findViewById(R.id.map_view);
        rangeSeekBar = (SeekBar) findViewById(R.id.sb_location_range);
        rangeValueText = (TextView) findViewById(R.id.tv_range_value);
        loadingCard = (CardView) findViewById(R.id.cv_loading);
        submitButton = (Button) findViewById(R.id.button_submit);
        Button button = (Button) findViewById(R.id.button_cancel);
        if (!(submitButton == null || button == null)) {
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(new SaveButtonListener(this, button));
            button.setOnClickListener(new CloseButtonListener(this));
        }
        rangeSeekBar.setOnSeekBarChangeListener(this);
        // With max 4750 and the 250 offset used in onProgressChanged, progress 250 gives the same
        // 500 metres set on `radius` below. The callback fired here changes nothing, because
        // `selectedLatLng` is still null.
        rangeSeekBar.setMax(4750);
        rangeSeekBar.setProgress(250);
        radius = 500.0f;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setTitle(getString(R.string.select_location));
        }
        locationCallback = new LocationUpdateCallback(this);
        // A restored point and radius are copied into the intent extras so that onMapReady handles
        // them the same way as a fresh launch.
        if (bundle != null && bundle.getParcelable("extra-lat-lng") != null) {
            getIntent().putExtra("extra-lat-lng", (LatLng) bundle.getParcelable("extra-lat-lng"));
            getIntent().putExtra("extra-meters", bundle.getFloat("extra-meters"));
            radius = bundle.getFloat("extra-meters");
        }
        // Only the nested map state is handed to MapView, matching the bundle that
        // onSaveInstanceState stores under "mapViewSaveState".
        bundle = bundle != null ? bundle.getBundle("mapViewSaveState") : null;
        if (mapView != null) {
            mapView.onCreate(bundle);
            mapView.getMapAsync(this);
        }
        clickEvents.trackNearMeShown(locationPicker.getCurrentLocation(this), "search_page");
    }
    
    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        locationFetcher = null;
        super.onDestroy();
    }
    
    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
        super.onLowMemory();
    }
    
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (permissionHelper.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION") && permissionHelper.isPermissionGranted(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            this.googleMap.setMyLocationEnabled(true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 150);
        }
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
        this.googleMap.getUiSettings().setScrollGesturesEnabled(true);
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        Intent intent = getIntent();
        float meters = intent.getFloatExtra("extra-meters", 0.0f);
        LatLng latLng = (LatLng) intent.getParcelableExtra("extra-lat-lng");
        // A missing point or a zero radius counts as "nothing chosen yet", so the live location is
        // requested and the submit button stays disabled.
        if (latLng == null || meters == 0.0f) {
            locationFetcher = new LocationFetcher(this, LocationServices.getFusedLocationProviderClient(this));
            locationPresenter = new LocationPermissionManager(permissionHelper, this);
            // Location updates are requested only when Play Services are available, but the
            // loading card is shown either way.
            if (playServicesChecker.isAvailable(this)) {
                locationFetcher.requestUpdates(true, locationCallback);
            }
            loadingCard.setVisibility(View.VISIBLE);
            return;
        }
        submitButton.setEnabled(true);
        selectedLatLng = latLng;
        // Formats through the MapImageSaver that onResume created.
        rangeValueText.setText(((MapImageSaver) mapImageSink).formatDistance(meters));
        drawRangeCircle(selectedLatLng, meters);
        // The seek bar starts at zero while the radius starts at 250 metres
        rangeSeekBar.setProgress(((int) meters) - 250);
        this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(rangeCircle.getCenter(), ((MapImageSaver) mapImageSink).zoomForRadius(rangeCircle.getRadius())));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }
    
    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing happens until a point is selected; after that `rangeCircle` must also exist,
        // since it is resized directly. Example: progress 1250 gives a radius of 1500 metres.
        if (selectedLatLng != null) {
            radius = (float) (progress + 250);
            rangeCircle.setRadius((double) radius);
            rangeValueText.setText(((MapImageSaver) mapImageSink).formatDistance(radius));
            // The zoom level is recomputed from the new radius so that the whole circle stays in
            // view.
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(rangeCircle.getCenter(), ((MapImageSaver) mapImageSink).zoomForRadius(rangeCircle.getRadius())));
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // The request code is not checked, so every permission result goes through this logic.
        if (permissionHelper.allGranted(iArr)) {
            trackingEvents.trackLocationPermissionClicked("near_me");
            googleMap.setMyLocationEnabled(true);
            return;
        }
        // When Android will not show a rationale, asking again has no effect, so this dialog sends
        // the user to the app settings instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
            permissionHelper.showPermissionDialog(this, getString(R.string.request_location_message_rationale), getString(R.string.positive_text_rationale), getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    GpsActivity.this.permissionHelper.openAppSettings(GpsActivity.this);
                }
            }, apiLevelChecker);
        } else {
            // Here the user can still be asked, so the positive button repeats the same
            // two-permission request with code 150.
            permissionHelper.showPermissionDialog(this, getString(R.string.request_location_message), getString(R.string.positive_text), getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ActivityCompat.requestPermissions(GpsActivity.this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 150);
                }
            }, apiLevelChecker);
        }
        // The superclass only sees denied results; the granted path returns earlier.
        super.onRequestPermissionsResult(i, strArr, iArr);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        // A new sink is created on every resume, replacing the previous one.
        mapImageSink = new MapImageSaver(this, EventBus.getDefault());
    }
    
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Starts as a copy of the outgoing state, and MapView then adds its own state into this
        // separate bundle.
        Bundle mapViewState = new Bundle(bundle);
        if (mapView != null) {
            mapView.onSaveInstanceState(mapViewState);
        }
        // `selectedLatLng` may be null here, and onCreate then skips the restore, because it
        // checks this key for null.
        bundle.putParcelable("extra-lat-lng", selectedLatLng);
        bundle.putFloat("extra-meters", radius);
        bundle.putBundle("mapViewSaveState", mapViewState);
        super.onSaveInstanceState(bundle);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public Activity getHostActivity() {
        return this;
    }
    
    @Override
    public Activity getActivity() {
        return this;
    }
}
