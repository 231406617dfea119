/*
 * Reacts to a fused location result by storing the device position, with a distance of "0.5", as
 * the location of the current search in Realm, then opening an ads listing fragment in place of
 * the home container. Its collaborators come from HomeFragment.createHomeRouter. Whatever the
 * result, it then unregisters the fragment's location callback through the fragment's location
 * fetcher.
 */
package app.home.view2;

import android.location.Location;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.listing.AdsListingFragment2;
import app.home.di.FragmentDependencies;
import app.nav.fragments.SavedSearchRouter;
import search.storage.SearchRepository;

import io.realm.Realm;

import java.util.Objects;

import ua.otodom.R;

/**
 * Listens for Location callback events<br/>
 */
public class HomeLocationCallback extends LocationCallback {

    /**
     * Home fragment that supplies the dependencies, the location fetcher and the callback to
     * unregister.
     */
    public final HomeFragment fragment;

    /**
     * @param fragment the home fragment
     */
    public HomeLocationCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Location location = locationResult.getLastLocation();
        // Skips navigation when there is no fix or the fragment is no longer tied to a fragment
        // manager; updates are still removed below.
        if (location != null && fragment.getFragmentManager() != null) {
            HomeFragment fragment = this.fragment;
            LatLng latlong = new LatLng(location.getLatitude(), location.getLongitude());
            FragmentDependencies dependencies = fragment.createHomeRouter();
            SavedSearchRouter locationStore = dependencies.locationStore;
            FragmentManager fragmentManager = dependencies.fragmentManager;
            SearchRepository store = dependencies.searchStore;
            // Throws NullPointerException if the router bundle carries no saved-search router.
            Objects.requireNonNull(locationStore);
            // Stores the current position as the location of the saved search
            LocationObject locationObject = new LocationObject();
            // Coordinates and the fixed distance "0.5" are stored as strings.
            locationObject.setLatitude(String.valueOf(latlong.latitude));
            locationObject.setLongitude(String.valueOf(latlong.longitude));
            locationObject.setDistance("0.5");
            SearchObject searchObject = store.getCurrentSearch();
            // Opens the Realm named "search_db" and upserts the whole current search in one write
            // transaction, closing it before navigating; copyToRealmOrUpdate requires SearchObject
            // to have a primary key.
            Realm realm = Realm.getInstance(store.realmProvider.getConfiguration("search_db"));
            searchObject.setLocationObject(locationObject);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(searchObject);
            realm.commitTransaction();
            realm.close();
            // The listing gets sort, filter and save-search menus plus listing type 3.
            MenuOptions menuOptions = new MenuOptions.Builder().hasSortMenu(true)
                    .hasFilterMenu(true)
                    .hasSaveSearchMenu(true)
                    .build();
            Bundle params = new Bundle();
            params.putInt("extra-listingType", 3);
            params.putParcelable("extra-menu-options", menuOptions);
            Fragment listingFragment = new AdsListingFragment2();
            listingFragment.setArguments(params);
            // Replacing the container and adding to the back stack lets Back return to home;
            // commitAllowingStateLoss avoids an exception if the activity state was already saved,
            // though the change may then be lost on restore.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.addToBackStack(null);
            transaction.replace(R.id.container, listingFragment, "ListingFragment");
            transaction.commitAllowingStateLoss();
        }
        // Runs even when navigation was skipped, so a missing location also stops further updates.
        if (fragment.locationFetcher != null) {
            fragment.locationFetcher.fusedClient.removeLocationUpdates(fragment.locationCallback);
        }
    }

}
