/*
 * Drives the search filter screen: the user picks a category and offer type, edits parameter
 * values, chooses a location on a map or by GPS, and submits the search. Dependencies are built in
 * onAttach, views are bound in onCreateView, and adapters are wired and categories loaded through
 * the presenter in onViewCreated. The stored search is reloaded on every onResume. The presenter's
 * search object is the shared state that getSearchValueFor, the location handlers and the clear
 * action read and replace, and that submit and configuration changes save. Location pickers return
 * through onActivityResult, which stores the pick and keeps a short recent-locations list;
 * onDestroy unhooks the presenter, adapters and listeners.
 */
package app.search.filters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.activities.RealEstateFilteringActivity;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.RealmInt;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import com.belvibex.verticals.realestate.menu.model.data.SearchSortObject;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;
import com.belvibex.verticals.realestate.views.search.CheckableTextView;
import com.google.android.gms.maps.model.LatLng;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.search.filter.view.CategoryAdapter;
import app.search.filter.view.OfferTypeAdapter;
import app.search.filter.view.SearchParameterAdapter;
import app.search.filter.model.FilterSourceHolder;
import app.search.dialog.model.ParameterHolder;
import app.search.range.ui.SearchRangeContract;
import app.ui.decoration.GridSpacingDecoration;
import app.ui.activity.BaseActivity;
import app.ui.base.BaseFragment;
import app.routing.navigation.Navigator;
import app.tracking.rtb.RtbTracker;
import app.model.search.AppConfig;
import app.listing.tracking.AdTracker;
import app.listing.tracking.UtmParamsMerger;
import app.listing.tracking.NinjaEventConsumer;
import app.listing.tracking.IgnoreErrorConsumer;
import app.listing.tracking.NoOpAction;
import app.listing.tracking.NoOpConsumer;
import app.permissions.PermissionHelper;
import app.format.NumberFormatter;
import app.format.Formats;
import app.nav.fragments.FragmentNavigator;
import app.device.ApiLevelChecker;
import app.toolbar.ToolbarHelper;
import app.util.DrawableLoader;
import app.search.SearchPlaceholder;
import app.search.SearchQueryMapper;
import search.storage.SearchRepository;
import app.location.picker.label.LocationLabelProvider;
import app.location.subregion.mapper.SubRegionLocationMapper;
import app.location.picker.LocationPicker;
import app.core.main.modules.search.location.tracking.TrackingEvents;
import location.base.LocationPermissionHolder;
import g.c.a.a.app.realm.RealmConfigManager;
import g.c.a.a.search.query.UriHandler;
import common.util.AppUtils;
import app.text.PathBuilder;
import search.map.LoadCategoriesFromRealm;
import search.map.OpenRealmMapper;
import search.map.SearchCategoriesObserver;
import search.map.SearchObjectFilter;
import search.map.SearchObserver;
import search.map.SearchPresenter;
import app.di.component.RealEstateComponent;
import app.di.factories.StoreFactory;
import app.di.factories.SearchModule;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ua.otodom.R;

/**
 * Acts as the range-dialog contract and as its own click listener, though onClick handles only the
 * submit button.
 */
public class SearchFilterFragment extends BaseFragment implements SearchRangeContract, View.OnClickListener {

    /**
     * Collaborators are filled in onAttach, from the app component or built directly, and stay
     * null until then.
     */
    public BugTrackInterface bugTracker;
    public AppConfig appConfig;
    public AdTracker trackingService;
    public RtbTracker searchTracker;
    public RealmConfigManager realmProvider;
    public Navigator activityLauncher;
    public SearchPlaceholder locationHelper;
    public ToolbarHelper toolbarHelper;
    public DrawableLoader screenTracker;
    public NumberFormatter filterHelper;
    public Formats displayHelper;
    public LocationPermissionHolder locationIdChecker;

    /**
     * Owns the current search object and its subscriptions; it is nulled in onDestroy.
     */
    public SearchPresenter presenter;

    /**
     * View references bound in onCreateView; several are nulled or stripped of listeners in
     * onDestroy.
     */
    public RelativeLayout submitButton, drawClickArea, locationClickArea, gpsClickArea;
    public ImageView drawMapView;
    public CheckableTextView selectedLocationView;
    public LinearLayout locationOptionsLayout;
    public TextView submitTextView;
    public TextView locationTitleView;

    public TextView offerTitleView;
    public TextView categoriesTitleView;
    /**
     * The offer-types recycler has no layout manager until showCategory sets one.
     */
    public RecyclerView categoriesRecycler, offerTypesRecycler, primaryViewsRecycler;
    public CategoryAdapter categoryAdapter;
    public OfferTypeAdapter offerTypeAdapter;
    public SearchParameterAdapter primaryViewsAdapter;

    public PermissionHelper permissionHelper;
    public FragmentNavigator menuOptionsLauncher;
    public ApiLevelChecker dialogHelper;
    public LocationPicker locationResultHandler;
    public TrackingEvents analyticsTracker;
    /**
     * Shared with the offer-types recycler; showCategory rewrites its column count whenever the
     * offer types change.
     */
    public GridSpacingDecoration spacingDecoration;

    @Override
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the live result count on the submit button. */
    public void setResultsTitle(String text) {
        submitTextView.setText(text);
    }

    /** Opens the from/to dialog for a range parameter; it finds this screen by its tag. */
    public void showRangeDialog(Parameter parameter, int position) {
        // Each call builds a new dialog and sets the parameter and row position as fields before
        // show, so both are in place when the dialog appears.
        app.search.dialog.ui.RangeSearchDialog dialog = new app.search.dialog.ui.RangeSearchDialog();
        dialog.parameter = parameter;
        dialog.notifyPosition = position;
        dialog.show(getParentFragmentManager(), "RangeSearchDialog");
    }

    /** Opens the list dialog for a select or checkboxes parameter. */
    public void showListDialogFragment(Parameter parameter, int position) {
        app.search.dialog.ui.ListSearchDialog dialog = new app.search.dialog.ui.ListSearchDialog();
        dialog.parameter = parameter;
        dialog.notifyPosition = position;
        dialog.show(getParentFragmentManager(), "ListSearchDialog");
    }

    /**
     * Unchecks and blanks the chip, swaps in an empty LocationObject, lets the presenter push its
     * pending markers, then redraws the location area from that empty object.
     */
    public final void clearLocation() {
        selectedLocationView.setChecked(false);
        selectedLocationView.getTextValue().setText("");
        SearchPresenter searchPresenter = this.presenter;
        searchPresenter.search.setLocationObject(new LocationObject());
        searchPresenter.pushPendingMarkers();
        this.showLocation(this.presenter.search.getLocationObject());
    }

    /**
     * Looks the entry up with indexOf, so matching follows SearchValues equality; when none
     * matches, a new entry with only key and type is appended, so the caller always gets an
     * element of the search's own list.
     */
    public SearchValues getSearchValueFor(Parameter parameter) {
        SearchValues searchValue = new SearchValues();
        searchValue.setKey(parameter.getKey());
        searchValue.setType(parameter.getType());

        if (getSearchValues().indexOf(searchValue) > -1) {
            searchValue = getSearchValues().get(getSearchValues().indexOf(searchValue));
        } else {
            getSearchValues().add(searchValue);
        }
        return searchValue;
    }

    /**
     * Returns the presenter's list itself, so anything added here lands directly in the current
     * search.
     */
    public RealmList<SearchValues> getSearchValues() {
        return presenter.search.getSearchValues();
    }

    /**
     * Packs the current polygon, camera centre and zoom into extras so MapsActivity opens on the
     * existing area.
     */
    public final void openMapPicker() {
        Bundle extras = new Bundle();

        SearchPlaceholder placeholder = locationHelper;
        RealmList<LocationPoint> points = presenter.search.getLocationObject().getPoints();
        Objects.requireNonNull(placeholder);
        ArrayList<LatLng> pointList = new ArrayList<>();

        // When hasItems is false, an empty list is still put under extra-points.
        if (AppUtils.hasItems(points)) {
            for (LocationPoint point : points) {
                pointList.add(new LatLng(point.getLat(), point.getLng()));
            }
        }

        extras.putSerializable("extra-points", pointList);

        placeholder = locationHelper;
        LocationPoint centerPosition = presenter.search.getLocationObject().getCenterPosition();
        Objects.requireNonNull(placeholder);

        // A missing centre is passed as a null camera position.
        LatLng centerPoint = centerPosition != null ? new LatLng(centerPosition.getLat(), centerPosition.getLng()) : null;

        extras.putParcelable("extra-camera-position", centerPoint);
        extras.putFloat("extra_zoom", presenter.search.getLocationObject().getCenterZoom());

        analyticsTracker.trackMapDrawClicked(locationResultHandler.getCurrentLocation(getContext()), "search_page");

        activityLauncher.startActivityWithExtras(getHostActivity(), MapsActivity.class, extras);
    }

    public final void openGpsPicker() {
        // Both fine and coarse location must be granted; otherwise both are requested with code
        // 150, which onRequestPermissionsResult matches before calling back here.
        if (permissionHelper.isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                && permissionHelper.isPermissionGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {

            Bundle extras = new Bundle();

            // A missing or non-numeric value is swallowed, so GpsActivity still opens with
            // whatever was stored before the failure: nothing if the coordinates fail, only the
            // point if the distance fails.
            try {
                LatLng latLng = new LatLng(Double.parseDouble(presenter.search.getLocationObject().getLatitude()),
                        Double.parseDouble(presenter.search.getLocationObject().getLongitude()));

                extras.putParcelable("extra-lat-lng", latLng);
                // The distance string is scaled by 1000, so "2.5" becomes 2500.0 under
                // extra-meters.
                extras.putFloat("extra-meters", Float.parseFloat(presenter.search.getLocationObject().getDistance()) * 1000.0F);

            } catch (Exception ignored) {
            }

            analyticsTracker.trackNearMeClicked(locationResultHandler.getCurrentLocation(getContext()), "search_page");
            activityLauncher.startActivityWithExtras(getContext(), GpsActivity.class, extras);
        } else {
            analyticsTracker.trackLocationPermissionShown("search_page");
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    150);
        }
    }

    /**
     * @param locationObject the selected location object
     */
    public void showLocation(LocationObject locationObject) {

        // Null returns at once and leaves every view untouched.
        if (null == locationObject) return;
        // Ids equal to the fixed value compared below, ignoring case, fall through to the point,
        // GPS and name checks like a location without an id.
        if (AppUtils.isNotEmpty(locationObject.getId())) {
            LocationPermissionHolder idChecker = locationIdChecker;
            String id = locationObject.getId();
            Objects.requireNonNull(idChecker);
            if (!id.equalsIgnoreCase("0.0.0.d.0.s.0")) {
                // we have a location that is not the default one
                // hide the location options and the drawn area preview
                locationOptionsLayout.setVisibility(View.GONE);
                drawMapView.setVisibility(View.GONE);
                // get the object name label and show it
                LocationLabelProvider locationLabelProvider = new LocationLabelProvider(bugTracker, appConfig, realmProvider);
                String name = locationObject.getName();
                String label = locationLabelProvider.labelFor(locationObject, getContext());
                // When the label provider returns text, the name and label are joined by
                // PathBuilder; otherwise only the name is shown.
                selectedLocationView.setupForName(AppUtils.isNotEmpty(label) ? PathBuilder.join(name, label) : name);
                selectedLocationView.setOnClickListener(new ClearLocationClickListener(this));
                return;
            }
        }
        // a drawn area is described by its points
        if (AppUtils.hasItems(locationObject.getPoints())) {
            // Drawn areas and GPS points both get the image preview, but each gets a different
            // click handler on it.
            drawMapView.setOnClickListener(new MapPickerClickListener(this));
            showLocationPreview(locationObject);
        }
        // a gps location has lat and long
        else if (AppUtils.isNotEmpty(locationObject.getLatitude()) && AppUtils.isNotEmpty(locationObject.getLongitude())) {
            drawMapView.setOnClickListener(new RefreshClickListener(this));
            showLocationPreview(locationObject);

        }
        // not gps not points, only the name is shown
        else if (AppUtils.isNotEmpty(locationObject.getName())) {
            locationOptionsLayout.setVisibility(View.GONE);
            drawMapView.setVisibility(View.GONE);
            selectedLocationView.setupForName(locationObject.getName());
        } else {
            // no location: hide the selected location and show the location options
            selectedLocationView.setVisibility(View.GONE);
            locationOptionsLayout.setVisibility(View.VISIBLE);
            locationTitleView.setVisibility(View.VISIBLE);
            drawMapView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the chip with a generic label and, if the location has an image path, decodes that
     * file scaled to fit the preview; if there is no path or the read fails, it shows the
     * placeholder map.
     */
    public void showLocationPreview(LocationObject locationObject) {
        selectedLocationView.setVisibility(View.VISIBLE);
        selectedLocationView.setupForName(getString(R.string.selected_location_label));
        selectedLocationView.setOnClickListener(new ResetLocationClickListener(this));
        locationOptionsLayout.setVisibility(View.GONE);
        if (AppUtils.isNotEmpty(locationObject.getPath())) {

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            Formats formats = displayHelper;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Objects.requireNonNull(formats);
            display.getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

            formats = displayHelper;
            float density = metrics.density;
            Objects.requireNonNull(formats);

            // The target box is the screen width minus 20dp, by 200dp tall; a 1080px-wide screen
            // at density 3 gives 1020 by 600 px.
            int widthOffset = width - (int) (density * 20.0F);

            formats = displayHelper;
            density = metrics.density;
            Objects.requireNonNull(formats);

            int heightOffset = (int) (density * 200.0F);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the bounds into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            File file = new File(locationObject.getPath());
            FileInputStream fileInputStream;
            Bitmap bitmap;
            try {
                fileInputStream = new FileInputStream(file);
                BitmapFactory.decodeStream(fileInputStream, null, options);
                fileInputStream.close();

                int srcHeight = options.outHeight;
                int srcWidth = options.outWidth;
                int inSampleSize = 1;

                // For example, a 4096x2048 source against 1020x600 has halves of 2048x1024; the
                // loop doubles the sample to 2 and stops because 1024/2 is not above 600, and the
                // final size of 4 decodes about 1024x512.
                if (srcWidth > widthOffset || srcHeight > heightOffset) {
                    int halfWidth = srcWidth / 2;
                    int halfHeight = srcHeight / 2;
                    while ((halfWidth / inSampleSize) > widthOffset && (halfHeight / inSampleSize) > heightOffset) {
                        inSampleSize *= 2;
                    }
                }
                options.inSampleSize = inSampleSize * 2;
                options.inJustDecodeBounds = false;
                // The file is reopened because the first stream was consumed and closed after the
                // bounds pass.
                fileInputStream = new FileInputStream(file);
                bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
                drawMapView.setVisibility(View.VISIBLE);
                drawMapView.setBackground(null);
                drawMapView.setImageBitmap(bitmap);
                drawMapView.invalidate();
                fileInputStream.close();

            } catch (IOException e) {
                showPlaceholderImage();
            }
        } else {
            showPlaceholderImage();
        }
    }

    /**
     * Marks the category row whose code matches, through the adapter held in its filter state,
     * then lays out that category's offer types in a single row.
     */
    public void showCategory(Category category) {
        List<Category> categoryList = categoryAdapter.items;
        FilterSourceHolder filterHolder = categoryAdapter.filterState;
        Objects.requireNonNull(filterHolder);
        int categoryListSize = categoryList.size();

        for (int i = 0; i < categoryListSize; ++i) {
            // Codes are compared ignoring case, and the loop stops at the first match; with no
            // match, this method selects nothing.
            if (categoryList.get(i).getCode().equalsIgnoreCase(category.getCode())) {
                ((CategoryAdapter) filterHolder.source).selectItem(i);
                break;
            }
        }

        // The span count equals the number of offer types, so three types give three columns;
        // GridLayoutManager rejects a span below one, so the category needs at least one offer
        // type here.
        offerTypesRecycler.setLayoutManager(new GridLayoutManager(getContext(), category.getOfferTypes().size()));
        offerTypeAdapter.setItems(category.getOfferTypes());
        spacingDecoration.columnCount = offerTypeAdapter.getItemCount();
        offerTitleView.setVisibility(View.VISIBLE);
        offerTypesRecycler.setVisibility(View.VISIBLE);
    }

    public final void showPlaceholderImage() {
        drawMapView.setVisibility(View.VISIBLE);
        // Clearing the bitmap lets the placeholder background show through.
        drawMapView.setImageDrawable(null);
        drawMapView.setBackground(this.getContext().getDrawable(R.drawable.placeholder_map));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The picker turns the request code, result code and data into a location; null means this
        // was not a location pick, and the default handling runs.
        LocationObject selectedLocation = this.locationResultHandler.getLocationFromResult(requestCode, resultCode, data);
        if (null != selectedLocation) {
            SearchPresenter searchPresenter = presenter;
            Objects.requireNonNull(searchPresenter);
            // The pick is marked uncached before it is stored, so the queries below count it among
            // the recent picks.
            selectedLocation.setCached(false);
            searchPresenter.search.setLocationObject(selectedLocation);
            Realm realm = Realm.getInstance(searchPresenter.searchRepository.realmProvider.getConfiguration("locations_db"));
            RealmQuery<LocationObject> query = realm.where(LocationObject.class).equalTo("id", selectedLocation.getId());
            // If an uncached entry with the same id already exists, nothing is written.
            if (query.equalTo("cached", Boolean.FALSE).findFirst() != null) {
                realm.close();
            } else {
                RealmResults<LocationObject> recentLocations = realm.where(LocationObject.class).isNotEmpty("id")
                        .equalTo("cached", Boolean.FALSE).findAll();
                // Pruning and insertion run in one transaction and are committed together.
                realm.beginTransaction();
                // keep at most four recent locations before adding the new one
                while (recentLocations.size() > 4) {
                    // Entries are removed from index 0; six stored entries lose two, and adding
                    // the pick brings the list to five.
                    recentLocations.deleteFromRealm(0);
                }
                realm.copyToRealm(selectedLocation);
                realm.commitTransaction();
                realm.close();
            }
            // The search now holds the new location, and it is saved before refreshLocation is
            // called.
            searchPresenter.searchRepository.saveSearch(searchPresenter.search);
            searchPresenter.refreshLocation();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // onCreateView and onViewCreated dereference displayHelper, toolbarHelper, screenTracker,
        // filterHelper and the presenter, so they depend on this method running first.
        RealEstateComponent appComponent = getRealEstateApplication().component;
        bugTracker = appComponent.bugTrackInterfaceProvider.get();
        appConfig = appComponent.appConfigProvider.get();
        trackingService = appComponent.adTrackerProvider.get();
        searchTracker = appComponent.rtbTrackerProvider.get();
        realmProvider = appComponent.realmConfigManagerProvider.get();
        activityLauncher = appComponent.navigatorProvider.get();
        locationHelper = new SearchPlaceholder();
        toolbarHelper = appComponent.toolbarHelperProvider.get();
        screenTracker = AppUtils.provideDrawableLoader(appComponent.drawableLoaderModule);
        filterHelper = new NumberFormatter();
        displayHelper = new Formats();
        locationIdChecker = new LocationPermissionHolder();
        // The presenter gets its own SearchPlaceholder, a repository sharing this config manager,
        // the parameters and search database configurations, and the default event bus.
        RealmConfigManager realmConfigManager = appComponent.realmConfigManagerProvider.get();
        SearchPlaceholder searchPlaceholder = new SearchPlaceholder();
        presenter = new SearchPresenter(new SearchQueryMapper(), realmConfigManager, searchPlaceholder,
                new SearchRepository(realmConfigManager), org.greenrobot.eventbus.EventBus.getDefault(),
                realmConfigManager.getConfiguration("parameters_db"),
                realmConfigManager.getConfiguration("search_db"), appComponent.schedulerTransformersProvider.get(),
                appComponent.apiConfigProvider.get());
        permissionHelper = new PermissionHelper();
        menuOptionsLauncher = new FragmentNavigator();
        dialogHelper = appComponent.apiLevelCheckerProvider.get();
        locationResultHandler = appComponent.locationPickerProvider.get();
        analyticsTracker = appComponent.trackingEventsProvider.get();
    }

    @Override
    public void onClick(final View view) {
        if (view.equals(submitButton)) {
            SearchPresenter searchPresenter = presenter;
            boolean isSearchValid;
            // An offer type is required; without one, a toast asks for a category and nothing is
            // saved or opened.
            if (searchPresenter.search.getOfferType() != null) {
                // An empty sort filter is filled from the sort options in the startup database
                // before saving.
                if (AppUtils.isEmpty(searchPresenter.search.getSortFilter())) {
                    RealmConfigManager realmConfigManager = searchPresenter.configProvider;
                    SearchObject search = searchPresenter.search;
                    int offerTypeId = search.getOfferType().getId();
                    Realm realm = Realm.getInstance(realmConfigManager.getConfiguration("startup_db"));
                    // copyFromRealm gives unmanaged copies, so the list stays readable after the
                    // realm is closed below.
                    List<SearchSortObject> sortList = new ArrayList<>(realm.copyFromRealm(
                            realm.where(StartupObject.class).findFirst().getSearchSortList()));
                    // first sort option that applies to every category or to the chosen offer type
                    String sortKey = "";
                    // Option lists [] then [2] give the first key for any offer type; lists [1]
                    // then [] give the second key for id 2; if nothing matches, sortKey keeps its
                    // initial value.
                    for (SearchSortObject sortObject : sortList) {
                        RealmInt realmId = new RealmInt(offerTypeId);
                        if (sortObject.getCategories().size() != 0 && !sortObject.getCategories().contains(realmId)) {
                            continue;
                        }
                        sortKey = sortObject.getKey();
                        break;
                    }
                    realm.close();
                    search.setSortFilter(sortKey);
                }
                searchPresenter.saveSearch();
                isSearchValid = true;
            } else {
                SearchFilterFragment fragment = (SearchFilterFragment) searchPresenter.view;
                fragment.showToast(fragment.getResources().getString(R.string.select_category));
                isSearchValid = false;
            }
            if (isSearchValid) {
                // A drawn polygon turns off the sort and save-search menus on the listing; the
                // filter menu is always on.
                boolean hasPolygon = AppUtils.hasItems(presenter.search.getLocationObject().getPoints());
                MenuOptions menuOptions = new MenuOptions.Builder()
                        .hasSortMenu(!hasPolygon)
                        .hasFilterMenu(true)
                        .hasSaveSearchMenu(!hasPolygon)
                        .build();

                Bundle activityArguments = new Bundle();
                activityArguments.putInt("extra-listingType", 0);
                activityArguments.putParcelable("extra-menu-options", menuOptions);

                SearchPresenter currentPresenter = presenter;
                // Tracking reads the search back from the repository instead of using the
                // presenter's object.
                SearchObject savedSearch = currentPresenter.searchRepository.getCurrentSearch();
                SearchFilterFragment fragment = (SearchFilterFragment) currentPresenter.view;
                AdTracker tracker = fragment.trackingService;
                LocationObject locationObject = savedSearch.getLocationObject();
                Objects.requireNonNull(tracker);
                HashMap<String, Object> trackingParams = new HashMap<>();
                trackingParams.put("event_type", "click");
                trackingParams.put("touch_point_page", "listing");
                AppUtils.putLocation(trackingParams, locationObject);
                // Click params are merged with the tracker's search params and sent as a search
                // event; errors are ignored.
                tracker.getSearchParams().map(new UtmParamsMerger(trackingParams))
                        .subscribe(new NinjaEventConsumer(tracker, "search"), IgnoreErrorConsumer.INSTANCE,
                                NoOpAction.INSTANCE, NoOpConsumer.INSTANCE);

                // A null offer type or category is passed on as a null name.
                fragment.searchTracker.sendCategoryEvent(savedSearch.getOfferType() != null ? savedSearch.getOfferType().getName() : null,
                        savedSearch.getCategory() != null ? savedSearch.getCategory().getName() : null);

                // Inside the filtering activity, the extras are returned with RESULT_OK and the
                // activity finishes; elsewhere the listing fragment is shown with the same menu
                // options.
                if (getHostActivity() instanceof RealEstateFilteringActivity) {
                    Intent intent = new Intent();
                    intent.putExtras(activityArguments);
                    getHostActivity().setResult(Activity.RESULT_OK, intent);
                    getHostActivity().finish();
                } else {
                    menuOptionsLauncher.showListingFragment(getHostActivity().getSupportFragmentManager(), 0, menuOptions, false);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Saves the search so edits made so far are stored when the configuration changes.
        presenter.saveSearch();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Without this, onCreateOptionsMenu is not called and the clear action is missing.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filtering, menu);
    }


    @Override
    public android.view.View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        // Both section titles start hidden; showCategory reveals the offer title.
        View mainView = inflater.inflate(R.layout.fragment_search, container, false);
        submitButton = mainView.findViewById(R.id.btnSubmit);
        submitTextView = mainView.findViewById(R.id.btn_submit_text);

        categoriesTitleView = mainView.findViewById(R.id.tv_categories_title);
        categoriesTitleView.setVisibility(View.GONE);
        offerTitleView = mainView.findViewById(R.id.tv_offer_title);
        offerTitleView.setVisibility(View.GONE);

        categoriesRecycler = mainView.findViewById(R.id.rv_categories);
        offerTypesRecycler = mainView.findViewById(R.id.rv_offerTypes);
        primaryViewsRecycler = mainView.findViewById(R.id.rv_primary_views);

        selectedLocationView = mainView.findViewById(R.id.selected_location_text);
        drawClickArea = mainView.findViewById(R.id.draw_click);
        locationClickArea = mainView.findViewById(R.id.location_click);
        gpsClickArea = mainView.findViewById(R.id.gps_click);
        locationOptionsLayout = mainView.findViewById(R.id.ll_location_options);
        locationTitleView = mainView.findViewById(R.id.tv_location_title);
        drawMapView = mainView.findViewById(R.id.draw_map_view);
        submitButton.setOnClickListener(this);

        categoriesRecycler.setNestedScrollingEnabled(false);
        offerTypesRecycler.setNestedScrollingEnabled(false);
        primaryViewsRecycler.setNestedScrollingEnabled(false);

        Formats formats = displayHelper;
        float density = getContext().getResources().getDisplayMetrics().density;
        Objects.requireNonNull(formats);

        // Spacing is 5dp rounded to pixels, so density 2.75 gives 13.75, which rounds to 14.
        int spacing = Math.round(density * 5.0F);

        categoriesRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        categoriesRecycler.addItemDecoration(new GridSpacingDecoration(3, spacing));
        formats = displayHelper;
        density = getContext().getResources().getDisplayMetrics().density;
        Objects.requireNonNull(formats);

        spacing = Math.round(density * 5.0F);

        // Offer types start with a two-column decoration; showCategory later sets the real span
        // and column count.
        spacingDecoration = new GridSpacingDecoration(2, spacing);

        offerTypesRecycler.addItemDecoration(spacingDecoration);

        primaryViewsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        drawClickArea.setOnClickListener(new TrackAndReloadClickListener(this));
        locationClickArea.setOnClickListener(new SearchPageClickListener(this));
        gpsClickArea.setOnClickListener(new TrackAndRefreshClickListener(this));

        // The cast requires the host activity to be a BaseActivity.
        toolbarHelper.updateTitle((BaseActivity) getHostActivity(), getString(R.string.menu_browse_ads));

        return mainView;
    }


    @Override
    public void onDestroy() {
        // Drops the presenter's view, unregisters it from the event bus, discards its pending
        // update and clears its subscriptions, including those added in onViewCreated and
        // onResume.
        SearchPresenter searchPresenter = presenter;
        if (searchPresenter != null) {
            searchPresenter.view = null;
            searchPresenter.eventBus.unregister(searchPresenter);
            searchPresenter.pendingUpdate = null;
            searchPresenter.disposables.clear();
            presenter = null;
        }

        // The adapters lose their back reference to this fragment; the category adapter's filter
        // state is replaced with a fresh holder on the adapter itself.
        if (categoryAdapter != null) {
            categoryAdapter.presenter = null;
            categoryAdapter.filterState = new FilterSourceHolder(categoryAdapter);
            categoryAdapter = null;
            categoriesRecycler = null;
        }

        if (offerTypeAdapter != null) {
            offerTypeAdapter.presenter = null;
            offerTypeAdapter = null;
            offerTypesRecycler = null;
        }

        if (primaryViewsAdapter != null) {
            primaryViewsAdapter = null;
            primaryViewsRecycler = null;
        }

        // Listeners are detached because several of them were built with a reference to this
        // fragment.
        if (submitButton != null) {
            submitButton.setOnClickListener(null);
        }
        if (drawClickArea != null) {
            drawClickArea.setOnClickListener(null);
        }
        if (locationClickArea != null) {
            locationClickArea.setOnClickListener(null);
        }
        if (gpsClickArea != null) {
            gpsClickArea.setOnClickListener(null);
        }
        if (selectedLocationView != null) {
            selectedLocationView.setOnClickListener(null);
        }
        if (drawMapView != null) {
            drawMapView.setOnClickListener(null);
            drawMapView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Clear resets the UI and starts a new search; other items go to the default handling.
        if (item.getItemId() == R.id.action_clear) {
            trackingService.trackSearchResults("clear_filters", 0, null, "", "");
            categoryAdapter.clearSelection();
            categoryAdapter.notifyDataSetChanged();
            offerTitleView.setVisibility(View.GONE);
            offerTypesRecycler.setVisibility(View.GONE);

            locationOptionsLayout.setVisibility(View.GONE);
            locationTitleView.setVisibility(View.GONE);
            selectedLocationView.setVisibility(View.GONE);
            drawMapView.setVisibility(View.GONE);

            SearchParameterAdapter parameterAdapter = this.primaryViewsAdapter;
            ArrayList<ParameterHolder> parameters = new ArrayList<>();
            RealmList<SearchValues> searchValues = presenter.search.getSearchValues();
            // The parameter rows are emptied.
            parameterAdapter.setItems(parameters);
            parameterAdapter.searchValues = searchValues;
            this.primaryViewsAdapter.notifyDataSetChanged();
            this.showLocation(null);

            SearchPresenter searchPresenter = this.presenter;
            Realm realm = Realm.getInstance(searchPresenter.searchConfiguration);
            // The new id is the repository's current id plus one, so 7 becomes 8; a realm on the
            // search configuration is held open around that lookup.
            int searchId = searchPresenter.searchRepository.getSearchId() + 1;
            realm.close();
            // The new search has an empty values list and an empty location, so later
            // getSearchValueFor calls add into the new list.
            searchPresenter.search = new SearchObject();
            searchPresenter.search.setId(searchId);
            searchPresenter.search.setSearchValues(new RealmList<>());
            searchPresenter.search.setLocationObject(new LocationObject());
            searchPresenter.pushPendingMarkers();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Objects.requireNonNull(presenter);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean isLocationRequest = false;
        // Only code 150 with a fine or coarse first entry is handled; just the first permission
        // and first grant result are checked.
        if (requestCode == 150 && permissions.length > 0
                && (permissions[0].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)
                || permissions[0].equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION))) {

            isLocationRequest = true;
        }

        if (isLocationRequest) {
            // 0 is PERMISSION_GRANTED; after tracking, openGpsPicker runs again and rechecks both
            // permissions.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                analyticsTracker.trackLocationPermissionClicked("search_page");
                openGpsPicker();
            } else if (grantResults.length > 0 && grantResults[0] == -1
                    && !ActivityCompat.shouldShowRequestPermissionRationale(getHostActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                permissionHelper.showPermissionDialog(getContext(),
                        getString(R.string.request_location_message_rationale),
                        getString(R.string.positive_text_rationale),
                        getString(R.string.no_thanks),
                        new ShowDialogClickListener(this),
                        dialogHelper);
            } else {
                permissionHelper.showPermissionDialog(getContext(),
                        getString(R.string.request_location_message),
                        getString(R.string.positive_text),
                        getString(R.string.no_thanks),
                        new LocationPermissionClickListener(this),
                        dialogHelper);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the search: the search realm is opened, filtered and observed
        // through the presenter's scheduler transformer, and the observer goes into the
        // presenter's disposables, which onDestroy clears.
        SearchPresenter searchPresenter = presenter;
        io.reactivex.disposables.CompositeDisposable disposables = searchPresenter.disposables;
        io.reactivex.Observable searchObservable = io.reactivex.Observable.just(searchPresenter.searchConfiguration)
                .map(new OpenRealmMapper(searchPresenter))
                .filter(new SearchObjectFilter(searchPresenter))
                .compose(searchPresenter.schedulers.flowableSchedulers);
        SearchObserver searchObserver = new SearchObserver(searchPresenter);
        searchObservable.subscribe(searchObserver);
        disposables.add(searchObserver);
        Objects.requireNonNull(trackingService);
        // A page-view event for the filters screen is sent on every resume.
        HashMap<String, Object> trackingParams = new HashMap<>();
        trackingParams.put("event_type", "pv");
        Ninja.trackView("filters_view", trackingParams);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Adapters are created here because onCreateView has already bound the recyclers; the
        // category and offer-type adapters get this fragment as their presenter.
        categoryAdapter = new CategoryAdapter(getContext());
        categoryAdapter.presenter = this;
        categoryAdapter.filterState = new FilterSourceHolder(categoryAdapter);
        categoriesRecycler.setAdapter(categoryAdapter);

        offerTypeAdapter = new OfferTypeAdapter(getContext());
        offerTypeAdapter.presenter = this;
        offerTypesRecycler.setAdapter(offerTypeAdapter);

        Formats formats = displayHelper;
        float density = getContext().getResources().getDisplayMetrics().density;
        Objects.requireNonNull(formats);
        int spacing = Math.round(density * 5.0F);

        // The parameter adapter receives the search presenter itself, 5dp spacing, the drawable
        // loader and the number formatter.
        primaryViewsAdapter = new SearchParameterAdapter(getContext(),
                presenter,
                spacing,
                screenTracker,
                filterHelper);

        primaryViewsRecycler.setAdapter(primaryViewsAdapter);

        SearchPresenter searchPresenter = presenter;
        // The presenter's view is set before subscribing; categories then load from the search
        // realm on the presenter's schedulers, and the subscription is tracked for disposal in
        // onDestroy.
        searchPresenter.view = this;
        io.reactivex.disposables.CompositeDisposable disposables = searchPresenter.disposables;
        io.reactivex.Observable categoriesObservable = io.reactivex.Observable.just(searchPresenter.searchConfiguration)
                .map(new LoadCategoriesFromRealm(searchPresenter))
                .compose(searchPresenter.schedulers.flowableSchedulers);
        SearchCategoriesObserver categoriesObserver = new SearchCategoriesObserver(searchPresenter);
        categoriesObservable.subscribe(categoriesObserver);
        disposables.add(categoriesObserver);
    }
}
