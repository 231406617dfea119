/*
 * Second step of the location picker: lists the children of the region passed in the arguments,
 * and lets the user either open a child or submit the region itself. Children come from the
 * locations DAO when the location-service feature flag is on, otherwise from cached Realm rows.
 * Dependencies are taken from the application component in onAttach and the region in onCreate,
 * and onCreateView reads both. Navigation goes through the host activity cast to
 * LocationNavigator; when the configured location level is 2, a tap on a child does not navigate.
 */
package app.location.picker.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.di.component.RealEstateComponent;
import app.search.filter.view.LocationListAdapter;
import app.location.subregion.mapper.SubRegionLocationMapper;
import app.location.picker.navigation.LocationListHost;
import app.location.picker.navigation.LocationNavigator;
import app.location.subregion.holder.SubRegionMapperHolder;
import app.core.main.modules.search.locations.data.LocationDto;
import app.model.search.AppConfig;
import app.ui.base.BaseFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ua.otodom.R;

public class LocationSubRegionFragment extends BaseFragment implements LocationListHost {

    /**
     * Parent region read from the arguments in onCreate. It supplies the id for the child lookup,
     * the title, and the location that is submitted.
     */
    public LocationObject location;

    public LocationListAdapter adapter;

    public RecyclerView recyclerView;

    public SubRegionMapperHolder presenter;

    public AppConfig settings;

    public BugTrackInterface bugTracker;

    /**
     * True when settings.locationLevel is 2. In that case child taps do nothing and the adapter
     * receives true.
     */
    public boolean isFinalLevel;

    /**
     * The host activity must implement LocationNavigator, or the cast throws.
     */
    @Override
    public LocationNavigator getNavigator() {
        return (LocationNavigator) requireActivity();
    }

    public LocationSubRegionFragment() {
    }

    /**
     * Injects settings, bugTracker and presenter, then sets isFinalLevel, which depends on
     * settings having been assigned first.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        RealEstateComponent component = getRealEstateApplication().component;
        AppConfig appConfig = component.appConfig();
        Objects.requireNonNull(appConfig, "Cannot return null from a non-@Nullable component method");
        settings = appConfig;
        BugTrackInterface bugTrackInterface = component.bugTrackInterface();
        Objects.requireNonNull(bugTrackInterface, "Cannot return null from a non-@Nullable component method");
        bugTracker = bugTrackInterface;
        Objects.requireNonNull(component.realmConfigManager(), "Cannot return null from a non-@Nullable component method");
        SubRegionMapperHolder holder = component.subRegionMapperHolder();
        Objects.requireNonNull(holder, "Cannot return null from a non-@Nullable component method");
        presenter = holder;
         isFinalLevel = settings.locationLevel == 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and carry a parcelable under LOCATION_OBJECT; otherwise
        // location is null and onCreateView fails on getId.
        location = (LocationObject) getArguments().getParcelable("LOCATION_OBJECT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.location_sub_regions_fragment, container, false);

        RelativeLayout regionView =
                (RelativeLayout) view.findViewById(R.id.select_sub_region_view);
        recyclerView = (RecyclerView) regionView.findViewById(R.id.locations_rv);
        TextView title =
                (TextView) regionView.findViewById(R.id.locations_text_title);
        title.setText(getString(R.string.select_second_location_level));

        Button submit = (Button) view.findViewById(R.id.btnSubmit);
        submit.setOnClickListener(new SubmitClickListener(this));

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));

        // The parent's id is the region key for both sources. For example, with the flag off and
        // an id R, the list holds rows with regionId R, a subRegionId, no cityId and cached true.
        String id = location.getId();
        Realm realm = getNavigator().getRealm();
        SubRegionLocationMapper mapper = presenter.converter;
        List<LocationObject> items;
        if (mapper.featureFlags.isLocationServiceV2Required()) {
            List<LocationDto> dtos = mapper.locationsRepository.dao.searchLocations("ADMIN_LEVEL_2", id);
            items = new ArrayList<>();
            for (LocationDto dto : dtos) {
                mapper.addLocation(items, dto);
            }
        } else {
            items = realm.copyFromRealm(realm.where(LocationObject.class).equalTo("regionId", id)
                    .isNotNull("subRegionId").isNull("cityId").equalTo("cached", Boolean.TRUE).findAll());
        }
        // isFinalLevel is passed where LocationRegionFragment passes false.
        adapter = new LocationListAdapter(this, isFinalLevel);
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            // The title shows the parent region's name.
            supportActionBar.setTitle(location.getName());
        }
        getNavigator().showFragment("LOCATION_SUB_REGION_FRAGMENT");
    }

    @Override
    public void onLocationSelected(LocationObject location) {
        // At the final level a selection does not navigate; onSubmit still chooses the parent.
        if (!isFinalLevel) {
            getNavigator().showFragmentWithLocation("LOCATION_SUB_SUB_REGION_FRAGMENT", location);
        }
    }

    @Override
    public int getLevel() {
        // Fixed at 4, while LocationRegionFragment returns 1.
        return 4;
    }

    /**
     * Chooses the parent location from the arguments, not a child, with level 1.
     */
    void onSubmit(View button) {
        getNavigator().chooseLocation(location, 1);
    }
}
