/*
 * Lets the user pick a search location from a hierarchy of region lists, shown as fragments in one
 * container. onCreate pulls dependencies from the application component and opens a Realm on
 * "locations_db", which onDestroy closes. On first creation it shows the top region list.
 * showFragmentWithLocation swaps fragments onto the back stack and reports each step, while
 * showFragment records the current name that back handling checks. chooseLocation returns the pick
 * as the activity result and reports parameters that include the last query given to setQuery.
 */
package com.belvibex.verticals.realestate.search.location.input.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.activity.BaseActivity;
import app.model.search.AppConfig;
import g.c.a.a.app.realm.RealmConfigManager;
import app.di.component.RealEstateComponent;
import app.core.main.modules.search.location.tracking.LocationParams;
import app.core.main.modules.search.location.tracking.SearchEvents;
import app.core.main.modules.search.location.tracking.SearchParams;
import app.location.picker.navigation.LocationNavigator;
import app.location.picker.ui.LocationRegionFragment;
import app.location.picker.ui.LocationSubRegionFragment;
import app.location.picker.ui.SubRegionFragment;
import app.location.subregion.holder.SubRegionMapperHolder;
import app.location.picker.LocationPicker;
import app.util.KeyboardHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Objects;

import ua.otodom.R;

@SuppressWarnings({"CPD-START", "MissingJavadoc"})
public class LocationActivity extends BaseActivity
		implements LocationNavigator {

	// Open from onCreate until onDestroy closes it and sets it to null; getRealm hands out this
	// instance.
	public Realm realm;
	public BugTrackInterface bugTracker;
	public AppConfig preferences;
	public RealmConfigManager pathProvider;
	public KeyboardHelper keyboardHelper;
	public LocationPicker trackingDataProvider;
	public SearchEvents locationRouter;
	public SubRegionMapperHolder locationPresenter;
	// Set only through showFragment. handleBack calls equals on it, so it must be set before back
	// or up is handled.
	public String currentFragment;
	// Last query passed to setQuery; null until then. It is copied into every SearchParams built
	// here.
	public String searchText = null;

	@Override
	public void setQuery(String query) {
		searchText = query;
	}

	public void closeScreen() {
		// Hides the keyboard for the focused view first; finish is skipped if the activity is
		// already finishing.
		keyboardHelper.hideKeyboard(
				keyboardHelper.getInputMethodManager(this),
				getCurrentFocus());

		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void chooseLocation(LocationObject locationObject, int adminLevel) {
		// Level 3 is reported as a recent pick; any other level as a pick from the region tree.
		String source = (adminLevel == 3)
				? "location_text_recent"
				: "location_text_tree";

		// The chosen location travels back to the caller under "DATA_LOCATION_DATA" with
		// RESULT_OK.
		Intent chooseLocationIntent = new Intent()
				.putExtra("DATA_LOCATION_DATA", locationObject);
		setResult(Activity.RESULT_OK, chooseLocationIntent);
		locationRouter.onSearchParametersAccepted(
				trackingDataProvider.getCurrentLocation(this),
				buildLocationData(locationObject, searchText, source, adminLevel));
		this.closeScreen();
	}

	// Back on the top region list closes the screen; deeper levels go back up one level by popping
	// the fragment back stack. Always reports the event as consumed.
	public final boolean handleBack() {
		if (currentFragment.equals("LOCATION_REGION_FRAGMENT")) {
			this.closeScreen();
		} else {
			getSupportFragmentManager().popBackStack();
		}

		return true;
	}

	public final SearchParams buildLocationData(LocationObject locationObject, String searchText, String source,
										   int adminLevel) {
		// Stays null for any level other than 1, 4 or 5. For example, chooseLocation with level 3
		// produces source "location_text_recent" and a null admin level.
		String adminLevelStr = null;
		if (locationObject == null) {
			// A null location yields null params, which callers pass on to tracking unchanged.
			return null;
		}
		String regionId = locationObject.getRegionId();
		String subRegionId = locationObject.getSubRegionId();
		String cityId = locationObject.getCityId();
		String districtId = locationObject.getDistrictId();
		String streetId = locationObject.getStreetId();
		LocationParams locationParams = new LocationParams(
				regionId,
				subRegionId,
				cityId,
				districtId,
				streetId);
		// Maps levels 1, 4 and 5 to ADMIN_LEVEL_1, ADMIN_LEVEL_2 and ADMIN_LEVEL_3 respectively.
		if (adminLevel == 1) {
			adminLevelStr = "ADMIN_LEVEL_1";
		} else if (adminLevel == 4) {
			adminLevelStr = "ADMIN_LEVEL_2";
		} else if (adminLevel == 5) {
			adminLevelStr = "ADMIN_LEVEL_3";
		}
		String userSelected = locationObject.getName();
		SearchParams locationData = new SearchParams(locationParams,
				adminLevelStr,
				userSelected,
				searchText,
				source);

		return locationData;
	}

	@Override
	public Realm getRealm() {
		return realm;
	}

	@Override
	public void onBackPressed() {
		this.handleBack();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);

		RealEstateComponent component = getRealEstateApplication().component;
		BugTrackInterface bugTrackInterface = component.bugTrackInterface();
		// Each component getter is checked, so a null dependency throws NullPointerException with
		// this message during onCreate.
		Objects.requireNonNull(bugTrackInterface, "Cannot return null from a non-@Nullable component method");
		bugTracker = bugTrackInterface;
		AppConfig appConfig = component.appConfig();
		Objects.requireNonNull(appConfig, "Cannot return null from a non-@Nullable component method");
		preferences = appConfig;
		RealmConfigManager realmConfigManager = component.realmConfigManager();
		Objects.requireNonNull(realmConfigManager, "Cannot return null from a non-@Nullable component method");
		pathProvider = realmConfigManager;
		KeyboardHelper keyboardHelper = component.keyboardHelper();
		Objects.requireNonNull(keyboardHelper, "Cannot return null from a non-@Nullable component method");
		this.keyboardHelper = keyboardHelper;
		LocationPicker locationPicker = component.locationPicker();
		Objects.requireNonNull(locationPicker, "Cannot return null from a non-@Nullable component method");
		trackingDataProvider = locationPicker;
		SearchEvents searchEvents = component.searchEvents();
		Objects.requireNonNull(searchEvents, "Cannot return null from a non-@Nullable component method");
		locationRouter = searchEvents;
		SubRegionMapperHolder subRegionMapperHolder = component.subRegionMapperHolder();
		Objects.requireNonNull(subRegionMapperHolder, "Cannot return null from a non-@Nullable component method");
		locationPresenter = subRegionMapperHolder;

		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.select_location));
		}
		RealmConfiguration realmConfiguration = pathProvider.configFor(
				"locations_db");
		// The instance opened here is the one getRealm returns and onDestroy closes.
		realm = Realm.getInstance(realmConfiguration);

		// Only on a fresh start; after recreation the fragment manager restores the back stack, so
		// adding the region list again would stack a duplicate.
		if (savedInstanceState == null) {
			showFragmentWithLocation("LOCATION_REGION_FRAGMENT", null);
			locationRouter.onSearchTypeShown(
					trackingDataProvider.getCurrentLocation(this),
					"search_page");
		}
	}

	@Override
	public void onDestroy() {
		// Closed before super so the instance is released while the activity still owns it.
		realm.close();
		realm = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow follows the same path as back: close at the top level, pop otherwise.
			this.handleBack();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showFragment(String fragmentName) {
		// Records the name only; no fragment transaction happens here.
		currentFragment = fragmentName;
	}

	@SuppressWarnings("HardCodedStringLiteral")
	@Override
	public void showFragmentWithLocation(String fragmentName, LocationObject locationObject) {
		FragmentManager manager = getSupportFragmentManager();
		Fragment fragment = null;
		Bundle bundle;
		FragmentTransaction ft;
		String tag = null;

		// Names other than the three cases fall through with no transaction and no tracking.
		switch (fragmentName) {
			case "LOCATION_REGION_FRAGMENT":
				tag = "LOCATION_REGION_FRAGMENT";
				// An existing fragment with this tag is reused, else a new one is made; the
				// replace is added to the back stack under the same tag.
				fragment = manager.findFragmentByTag(tag);
				if (fragment != null) {
					fragment = (LocationRegionFragment) fragment;
				} else {
					fragment = new LocationRegionFragment();
				}
				ft = manager.beginTransaction();
				ft.replace(
						R.id.container,
						fragment,
						tag);
				ft.addToBackStack(tag);
				ft.commit();

				break;
			case "LOCATION_SUB_REGION_FRAGMENT":
				tag = "LOCATION_SUB_REGION_FRAGMENT";
				fragment = manager.findFragmentByTag(tag);
				if (fragment != null) {
					fragment = (LocationSubRegionFragment) fragment;
				} else {
					fragment = new LocationSubRegionFragment();
				}
				bundle = new Bundle();
				// Subregion fragments receive the parent location under "LOCATION_OBJECT".
				bundle.putParcelable("LOCATION_OBJECT", locationObject);
				fragment.setArguments(bundle);
				ft = manager.beginTransaction();
				ft.replace(
						R.id.container,
						fragment,
						tag);
				ft.addToBackStack(tag);
				ft.commit();
				// Reported as a tree pick at level 1, which maps to ADMIN_LEVEL_1.
				locationRouter.onLocationSelected(
						trackingDataProvider.getCurrentLocation(this),
						buildLocationData(
								locationObject,
								searchText,
								"location_text_tree",
								1));
				break;
			case "LOCATION_SUB_SUB_REGION_FRAGMENT":
				tag = "LOCATION_SUB_SUB_REGION_FRAGMENT";
				fragment = manager.findFragmentByTag(tag);
				if (fragment != null) {
					fragment = (SubRegionFragment) fragment;
				} else {
					fragment = new SubRegionFragment();
				}
				bundle = new Bundle();
				bundle.putParcelable("LOCATION_OBJECT", locationObject);
				fragment.setArguments(bundle);
				ft = manager.beginTransaction();
				ft.replace(
						R.id.container,
						fragment,
						tag);
				ft.addToBackStack(tag);
				ft.commit();
				// Reported as a tree pick at level 4, which maps to ADMIN_LEVEL_2.
				locationRouter.onLocationSelected(
						trackingDataProvider.getCurrentLocation(this),
						buildLocationData(
								locationObject,
								searchText,
								"location_text_tree",
								4));
				break;
		}

	}
}
