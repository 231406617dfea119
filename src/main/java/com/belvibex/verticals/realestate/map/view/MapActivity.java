/*
 * Loads one advert by the id in the "advert" extra and shows it as a marker on a Google map.
 * onCreate builds the map view and subscribes to the advert load, whose result AdDetailsConsumer
 * handles. onMapReady places the marker only if ad is already set. The MapView gets each lifecycle
 * call from the matching activity callback, and onDestroy ends the load subscription before
 * destroying the map.
 */
package com.belvibex.verticals.realestate.map.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import app.contact.ContactLauncher;
import app.customtabs.opener.ChromeTabOpener;
import app.device.TelephonyChecker;
import app.di.component.RealEstateComponent;
import app.image.ImageLoader;
import app.map.callbacks.AdDetailsConsumer;
import app.map.callbacks.MapCallbackDefaults;
import app.map.callbacks.MapErrorConsumer;
import app.prefs.PreferencesStore;
import app.ui.activity.BaseActivity;
import app.util.AdHeaderBinder;

import io.reactivex.disposables.CompositeDisposable;

import ua.otodom.R;

/**
 * One advert's place on a map, under its sticky header and above its contact bar. Opened from the
 * advert page with the extras "advert" (id) and "position" (the gallery image shown there).
 */
public class MapActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {

    /** The gallery position when the caller passes none. */
    public static final int UNSET_POSITION = -1;

    /** A toolbar action; true when it handled the tap. */
    public interface MenuAction {
        boolean execute();
    }

    /** Which contact buttons the bar offers: calls need a phone line, messages an email address. */
    public static final class ContactBar {
        public boolean canCall;
        public boolean canMessage;

        /**
         * Calling needs both a phone line on the device and a phone on the advert. Messaging needs
         * an email on the advert, or else a logged-in user and SMS on the advert, since && binds
         * tighter than ||. Boolean.TRUE.equals turns a null flag into false, so with has_email
         * null, loggedIn true and has_sms true, canMessage is true.
         */
        public void setup(boolean hasTelephony, Ad ad, Boolean loggedIn) {
            canCall = hasTelephony && Boolean.TRUE.equals(ad.has_phone);
            canMessage = Boolean.TRUE.equals(ad.has_email) || Boolean.TRUE.equals(loggedIn) && Boolean.TRUE.equals(ad.has_sms);
        }
    }

    public Ad ad;
    public MapView mapView;
    public BugTrackInterface bugTracker;
    public AdHeaderBinder trackingHelper = new AdHeaderBinder();
    public ImageLoader trackingSource;
    public LinearLayout contentLayout;
    public RelativeLayout mapContainer;
    public TextView infoText;
    public TextView callText;
    public Boolean useSms;
    public ContactBar dialogHelper = new ContactBar();
    public TelephonyChecker resourceProvider = new TelephonyChecker();
    public PreferencesStore loginState;
    public int position;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_map);
        RealEstateComponent component = getRealEstateApplication().component;
        bugTracker = component.bugTrackInterfaceProvider.get();
        trackingSource = component.imageLoaderProvider.get();
        loginState = component.preferencesStoreProvider.get();
        // With no "position" extra this is UNSET_POSITION, -1.
        position = getIntent().getIntExtra("position", UNSET_POSITION);
        mapView = findViewById(R.id.map_view);
        // mapView.onCreate must come before the MapView's other lifecycle calls; passing null
        // restores no saved map state.
        mapView.onCreate(null);
        // The loaded advert goes to AdDetailsConsumer and failures go to MapErrorConsumer. The
        // subscription is kept in disposables so onDestroy can end it if the screen closes first.
        disposables.add(component.adsServiceProvider.get().loadAd(getIntent().getStringExtra("advert"))
                .compose(component.schedulerTransformersProvider.get().singleSchedulers)
                .subscribe(new AdDetailsConsumer(this), MapErrorConsumer.INSTANCE));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map can be ready before the advert has loaded, in which case nothing is drawn here;
        // both ad and its position are checked for null.
        if (ad != null && ad.getPosition() != null) {
            map.addMarker(new MarkerOptions().position(ad.getPosition()).title(ad.title));
            // Jumps without animation to zoom 15, centred on the marker.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(ad.getPosition(), 15F));
        }
    }

    /** Call dials the advertiser's first number; the header and the message buttons lead back to the advert page, where the contact forms are. */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dialling also needs canCall and uses the first phone entry's uri. A header tap always
        // closes the screen, while the message buttons close it only when canMessage is set;
        // otherwise the tap is ignored.
        if (id == R.id.btn_call && dialogHelper.canCall) {
            new ContactLauncher(new ChromeTabOpener()).dialPhone(ad.contactUrls.phone.get(0).uri, this);
        } else if (id == R.id.sticky_header_bar
                || (id == R.id.btnMsg || id == R.id.btn_phone_information) && dialogHelper.canMessage) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Other items go to MapCallbackDefaults first; the base class handles them only when it
        // returns false.
        return MapCallbackDefaults.INSTANCE.execute() || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // On the way down the map is paused and stopped before super, the mirror of onStart and
        // onResume, which call super first.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disposing first keeps a late load result from reaching a destroyed screen and map.
        disposables.dispose();
        mapView.onDestroy();
        super.onDestroy();
    }
}
