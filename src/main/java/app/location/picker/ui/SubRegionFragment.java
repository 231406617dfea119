/*
 * Shows the cities cached under one sub-region as a list with a submit button. Dependencies come
 * from the application component on attach, the Realm instance and screen switching come from the
 * host activity through LocationNavigator, and the parent location arrives in the fragment
 * arguments. On resume it titles the action bar with that location's name and asks the navigator
 * to show the sub-sub-region screen.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import app.search.filter.view.LocationListAdapter;
import app.ui.base.BaseFragment;
import app.location.picker.navigation.LocationListHost;
import app.location.picker.navigation.LocationNavigator;
import app.di.component.RealEstateComponent;
import app.model.search.AppConfig;
import g.c.a.a.app.realm.RealmConfigManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;

import ua.otodom.R;

public class SubRegionFragment extends BaseFragment implements LocationListHost {

    public RecyclerView recyclerView;
    public LocationListAdapter adapter;
    public LocationObject location;
    @Inject
    public BugTrackInterface bugTracker;
    @Inject
    public AppConfig preferences;
    @Inject
    public RealmConfigManager tracker;

    public SubRegionFragment() {
    }

    @Override
    public LocationNavigator getNavigator() {
        // requireActivity() is cast to LocationNavigator, so the hosting activity must implement it or this
        // throws ClassCastException.
        return (LocationNavigator) requireActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fields are filled here from the application component rather than by an injector call.
        RealEstateComponent component = getRealEstateApplication().component;
        bugTracker = component.bugTrackInterface();
        preferences = component.appConfig();
        tracker = component.realmConfigManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;

        rootView = inflater.inflate(R.layout.location_sub_regions_fragment, container, false);

        RelativeLayout containerView = rootView.findViewById(R.id.select_sub_region_view);
        // The list and title are looked up inside the select_sub_region_view container, while the
        // submit button is found on the root view.
        recyclerView = containerView.findViewById(R.id.locations_rv);

        ((TextView) containerView.findViewById(R.id.locations_text_title)).setText(getString(R.string.select_third_location_level));

        Button submitBtn = rootView.findViewById(R.id.btnSubmit);

        submitBtn.setOnClickListener(new SubRegionClickListener(this));

        Bundle bundle = this.getArguments();
        // Arguments must exist and hold a LOCATION_OBJECT parcelable; without it location is null
        // and the query below throws.
        location = bundle.getParcelable("LOCATION_OBJECT");

        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Orientation 1 is DividerItemDecoration.VERTICAL, matching the vertical
        // LinearLayoutManager.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));

        Realm realm = getNavigator().getRealm();

        String subRegionId = location.getSubRegionId();
        // Matches rows with the same subRegionId, a non-null cityId and cached set to true;
        // copyFromRealm returns unmanaged copies, so the adapter's items don't depend on the Realm
        // staying open.
        List<LocationObject> items = realm.copyFromRealm(realm.where(LocationObject.class)
                .equalTo("subRegionId", subRegionId)
                .isNotNull("cityId")
                .equalTo("cached", true)
                .findAll());

        adapter = new LocationListAdapter(this, true);
        adapter.setItems(items);

        recyclerView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onDestroy() {
        adapter = null;
        super.onDestroy();
    }

    @Override
    public int getLevel() {
        return 5;
    }

    @Override
    public void onLocationSelected(LocationObject location) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity must be the type cast here; a missing action bar just skips the title update.
        androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            // location is set in onCreateView, which runs before onResume, so it is already
            // available here.
            actionBar.setTitle(location.getName());
        }
        // Runs on every resume, so the navigator hears this screen's key again whenever the
        // fragment returns to the foreground.
        getNavigator().showFragment("LOCATION_SUB_SUB_REGION_FRAGMENT");
    }


}
