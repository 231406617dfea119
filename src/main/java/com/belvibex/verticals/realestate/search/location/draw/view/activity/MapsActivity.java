/*
 * Hosts a map view with a drawing overlay for picking a search area on the map. onCreate resolves
 * dependencies, binds views and click listeners and starts async map loading. onMapReady sets up
 * gestures and creates the overlay. Once tiles load, the camera moves to default bounds and then
 * either to a camera position and polygon passed in the intent, or location updates start.
 * Permission requests go through drawPresenter, and a granted result restarts updates. Activity
 * lifecycle calls are forwarded to the map view.
 */
package com.belvibex.verticals.realestate.search.location.draw.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.belvibex.verticals.realestate.cluster.view.DrawView;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;

import common.util.AppUtils;
import app.ui.activity.BaseActivity;
import app.map.cluster.ClusterOverlay;
import app.map.cluster.listener.ClusterHandler;
import app.map.cluster.listener.ClusterMarkerListener;
import app.di.component.RealEstateComponent;
import app.di.factories.ClientHolder;
import location.request.LocationFetcher;
import location.request.LocationPermissionManager;
import location.request.contract.ActivityProvider;
import location.request.contract.LocationFetchHost;
import location.request.contract.LocationPresenter;
import app.core.main.modules.search.location.tracking.AnalyticsSink;
import app.core.main.modules.search.location.tracking.TrackingEvents;
import app.maps.save.MapImageSaver;
import app.maps.save.MapImageSink;
import app.location.picker.callback.Finishable;
import app.maps.listeners.ClearMapClickListener;
import app.maps.listeners.MapsLocationCallback;
import app.maps.listeners.SaveMapClickListener;
import app.maps.listeners.ToggleDrawClickListener;
import app.location.picker.LocationPicker;
import app.format.Formats;
import app.map.MapBoundsProvider;
import app.service.availability.PlayServicesChecker;
import app.animation.ViewAnimator;
import app.permissions.PermissionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import ua.otodom.R;

@SuppressWarnings("MagicNumber")
public class MapsActivity extends BaseActivity
		implements Finishable, OnMapReadyCallback,
		ClusterMarkerListener, LocationFetchHost, ActivityProvider,
		androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback {

	/**
	 * Used as the zero padding for newLatLngBounds, as index 0 into the permission arrays and as
	 * the lower bound in size checks.
	 */
	public static final int NONE = 0;
	public MapView mapView;
	public GoogleMap googleMap;
	public DrawView drawView;
	/**
	 * Null until onMapReady runs; clearDrawing casts it to ClusterOverlay.
	 */
	public ClusterHandler drawController;
	public boolean isDrawing;
	public AnalyticsSink tracker;
	public TrackingEvents analytics;
	public LocationPicker trackingDataProvider;
	public CardView drawSearchButton;
	public ImageView drawSearchImage;
	public View bottomView;

	public LocationPresenter drawPresenter;
	public PermissionHelper permissionChecker;
	public LocationFetcher locationRequester;
	public PlayServicesChecker locationChecker;
	public LocationCallback locationCallback;
	public ViewAnimator viewAnimator;
	/**
	 * Replaced with a fresh MapImageSaver on every onResume.
	 */
	public MapImageSink mapPresenter;
	public MapBoundsProvider boundsProvider;
	public Formats dimensionConfig;
	/**
	 * Set only when the intent carries "extra-camera-position"; otherwise it stays null and the
	 * saved-drawing branch is skipped.
	 */
	public CameraPosition cameraPosition;
	/**
	 * Read from the "extra-points" intent extra after the map loads; null when the extra is
	 * absent.
	 */
	public List<LatLng> points;
	/**
	 * Heights in pixels, computed in onCreate from 64dp and 104dp using the screen density.
	 */
	public int drawButtonHeight;
	public int bottomViewHeight;

	@Override
	public void requestLocationPermission() {
		// Sends the "map_draw" event before delegating. The cast holds because onCreate assigns a
		// LocationPermissionManager to drawPresenter, so this must not run before onCreate.
		analytics.trackLocationPermissionShown("map_draw");
		((LocationPermissionManager) drawPresenter).requestLocationPermission();
	}

	@Override
	public boolean hasLocationPermission() {
		return ((LocationPermissionManager) drawPresenter).hasLocationPermission();
	}

	/**
	 * Drawing state hides the draw button and slides in the bottom panel with submit and cancel;
	 * the other state reverses both.
	 */
	public final void updateBottomView(boolean isDrawing) {
		if (isDrawing) {
			viewAnimator.slideOut(drawSearchButton, drawButtonHeight);
			viewAnimator.slideIn(bottomView, true, bottomViewHeight);

		} else {
			viewAnimator.slideOut(bottomView, bottomViewHeight);
			viewAnimator.slideIn(drawSearchButton, true, 64);
		}
	}

	/**
	 * Returns to the non-drawing state: resets the button look and detaches the overlay from the
	 * draw view and the activity from the overlay. Assumes onMapReady has already run, since drawController is
	 * only created there.
	 */
	public final void clearDrawing() {
		isDrawing = false;
		drawSearchButton.setCardBackgroundColor(
				ContextCompat.getColor(this, R.color.white));
		drawSearchImage.setImageDrawable(getDrawable(R.drawable.ic_pencil));
		ClusterOverlay overlay = (ClusterOverlay) drawController;
		DrawView overlayDrawView = overlay.drawView;
		overlayDrawView.listener = null;
		overlayDrawView.setVisibility(View.GONE);
		overlay.markerListener = null;
	}

	/**
	 * Creates the activity, called when initiated from parent.
	 * @param savedInstanceState bundle
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maps);
		// The maps subcomponent gets a ClientHolder wrapping this activity; the remaining
		// providers are read from its enclosing component.
		RealEstateComponent.MapsComponentImpl mapsComponent =
				getRealEstateApplication().component.plusMapsComponent(new ClientHolder(this));
		locationRequester = AppUtils.provideLocationFetcher(
				mapsComponent.mapsModule,
				mapsComponent.this$0.locationClientProvider.get());
		boundsProvider = mapsComponent.this$0.mapBoundsProvider.get();
		dimensionConfig = new Formats();
		locationChecker = mapsComponent.this$0.playServicesCheckerProvider.get();
		permissionChecker = new PermissionHelper();
		viewAnimator = new ViewAnimator();
		trackingDataProvider = mapsComponent.this$0.locationPickerProvider.get();
		analytics = mapsComponent.this$0.trackingEventsProvider.get();
		tracker = mapsComponent.this$0.analyticsSinkProvider.get();

		DisplayMetrics metrics =
				getResources().getDisplayMetrics();
		/* Convert the heights from dp to pixels. */
		Objects.requireNonNull(dimensionConfig);
		// Casting truncates the product. At density 2.0 the results are 208 px and 128 px; at 1.5
		// they are 156 px and 96 px.
		bottomViewHeight = (int) (104.0F * metrics.density);
		Objects.requireNonNull(dimensionConfig);
		drawButtonHeight = (int) (64.0F * metrics.density);
		drawView = findViewById(R.id.view_drawing);
		mapView = findViewById(R.id.map_view);
		drawSearchButton = findViewById(R.id.button_draw_search);
		drawSearchImage = findViewById(
				R.id.button_draw_search_image);
		bottomView = findViewById(R.id.bottom_view);
		// Kept hidden until updateBottomView(true) slides it in.
		bottomView.setVisibility(View.GONE);
		Button submitButton = findViewById(R.id.button_submit);
		Button cancelButton = findViewById(R.id.button_cancel);
		submitButton.setOnClickListener(
				new SaveMapClickListener(this, submitButton, cancelButton));
		cancelButton.setOnClickListener(new ClearMapClickListener(this));
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.draw_a_search));
		}
		// One callback instance serves both the map-loaded path and the permission-result path
		// that call requestUpdates.
		locationCallback = new MapsLocationCallback(this);

		// Map view state comes back from the "mapViewSaveState" key written in
		// onSaveInstanceState; on a first launch the bundle is null.
		Bundle mapViewBundle = null;
		if (savedInstanceState != null) {
			mapViewBundle = savedInstanceState.getBundle(
					"mapViewSaveState");
		}
		if (mapView != null) {
			mapView.onCreate(mapViewBundle);
			// Triggers onMapReady asynchronously, so drawController and googleMap are still null
			// when onCreate returns.
			mapView.getMapAsync(this);
		}
		drawSearchButton.setOnClickListener(new ToggleDrawClickListener(this));
		// Must be assigned before requestLocationPermission or hasLocationPermission is called,
		// because both cast this field.
		drawPresenter = new LocationPermissionManager(permissionChecker, this);
		// Without the availability check passing, the draw button and draw view are hidden. When
		// it passes they are shown here, but onMapReady hides the draw view again.
		if (!locationChecker.isAvailable(this)) {
			drawSearchButton.setVisibility(View.GONE);
			drawView.setVisibility(View.GONE);
		} else {
			drawSearchButton.setVisibility(View.VISIBLE);
			drawView.setVisibility(View.VISIBLE);
		}

		/* Track current screen. */
		tracker.trackMapDrawShown(
				trackingDataProvider.getCurrentLocation(this),
				"search_page");
	}

	@Override
	public void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
		}

		if (googleMap != null) {
			// Removes the anonymous loaded callback, which refers to this activity, so it cannot
			// fire after destruction.
			googleMap.setOnMapLoadedCallback(null);
		}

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
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		this.googleMap.getUiSettings().setTiltGesturesEnabled(false);
		this.googleMap.getUiSettings().setZoomControlsEnabled(false);
		this.googleMap.getUiSettings().setZoomGesturesEnabled(true);
		this.googleMap.getUiSettings().setScrollGesturesEnabled(true);
		this.googleMap.getUiSettings().setMapToolbarEnabled(false);

		// Overlay over the map and the draw view; clearDrawing later reads its drawView and
		// markerListener.
		drawController = new ClusterOverlay(this.googleMap, drawView);

		/* Draw view is GONE at the beginning. */
		drawView.setVisibility(View.GONE);

		this.googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				/* Retrieve the initial map bounds. */
				LatLngBounds defaultBounds = boundsProvider.getBoundsOrDefault(
						MapsActivity.this, null);
				/* Try zooming on full bounds; if that fails, center the camera with a fixed zoom level. */
				try {
					MapsActivity.this.googleMap.moveCamera(
							CameraUpdateFactory.newLatLngBounds(
									defaultBounds, NONE));
				} catch (IllegalStateException e) {
					MapsActivity.this.googleMap.moveCamera(
							CameraUpdateFactory.newLatLngZoom(
									defaultBounds.getCenter(),
									14.0F));
				}
				final Intent intent = getIntent();
				// Unchecked cast of the serialized list; a missing extra leaves points null.
				points = (ArrayList<LatLng>) intent.getSerializableExtra(
						"extra-points");
				LatLng cameraPos = intent.getParcelableExtra(
						"extra-camera-position");
				if (cameraPos != null) {
					// Zoom defaults to 0 when "extra_zoom" is missing; tilt and bearing are always
					// 0.
					cameraPosition = new CameraPosition(cameraPos,
							intent.getFloatExtra("extra_zoom", 0.0F),
							0.0f, 0.0f);
				}
				// Both a non-empty point list and a camera position are needed. Points passed
				// without "extra-camera-position" fall through to the location branch.
				boolean hasCameraPoints = AppUtils.isNotEmpty(points) && cameraPosition != null;

				if (hasCameraPoints) {
					MapsActivity.this.googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
							cameraPosition));
					if (points.size() > NONE) {
						Objects.requireNonNull((MapImageSaver) mapPresenter);
						// Draws the passed points as a closed polygon with geodesic edges and a 12
						// px stroke.
						MapsActivity.this.googleMap.addPolygon(new PolygonOptions()
								.addAll(points)
								.strokeColor(Color.parseColor("#ff7200"))
								.fillColor(Color.parseColor("#1616A954"))
								.strokeWidth(12.0F)
								.geodesic(true));
					}
				} else if (locationChecker.isAvailable(MapsActivity.this)) {
					// Runs only when no saved drawing was restored and the services check passes;
					// results arrive through locationCallback.
					locationRequester.requestUpdates(false, locationCallback);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();

		// The toolbar up arrow closes the screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	public void onPause() {
		if (this.mapView != null) {
			this.mapView.onPause();
		}

		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
										   @NonNull int[] grantResults) {
		// Accepts only request code 150 with a first permission of fine or coarse location. For
		// example, ["ACCESS_COARSE_LOCATION"] with code 150 passes this check.
		boolean hasLocationPermission =
				(permissions.length > NONE &&
						requestCode == 150 &&
						(permissions[NONE].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION) ||
								permissions[NONE].equalsIgnoreCase(
										Manifest.permission.ACCESS_COARSE_LOCATION)));
		// Short-circuiting means grantResults[0] is read only once a first permission exists. The
		// live check then confirms at least one location permission is granted.
		boolean hasPermissionSet = hasLocationPermission &&
				grantResults[NONE] ==
						PackageManager.PERMISSION_GRANTED &&
				(permissionChecker.isPermissionGranted(
						this,
						Manifest.permission.ACCESS_FINE_LOCATION)
						|| permissionChecker.isPermissionGranted(
						this,
						Manifest.permission.ACCESS_COARSE_LOCATION));

		if (hasPermissionSet && locationChecker.isAvailable(this)) {
			analytics.trackLocationPermissionClicked("map_draw");
			// Restarts location updates once permission has been granted and services are
			// available.
			locationRequester.requestUpdates(false, locationCallback);
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (this.mapView != null) {
			this.mapView.onResume();
		}
		// Each resume builds a new saver bound to the default EventBus.
		mapPresenter = new MapImageSaver(this, EventBus.getDefault());
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// The map view writes into a copy of outState, which is stored under the key onCreate
		// reads back.
		Bundle mapViewBundle = new Bundle(outState);

		if (this.mapView != null) {
			this.mapView.onSaveInstanceState(mapViewBundle);
		}

		outState.putBundle("mapViewSaveState", mapViewBundle);

		super.onSaveInstanceState(outState);
	}

	@Override
	public Activity getHostActivity() {
		// Both provider interfaces resolve to this activity itself.
		return this;
	}

	@Override
	public Activity getActivity() {
		return this;
	}
}
