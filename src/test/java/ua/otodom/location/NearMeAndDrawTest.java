/*
 * Opens the near-me and draw-area screens through the app's navigator, then checks the EventBus
 * events they post on submit. Before each test the class registers itself as a subscriber and
 * collects MapMarkerInfo and MapSnapshotData events into posted. deviceAt makes the shadow
 * LocationManager report a GPS position in Kyiv. The tests run with native graphics and the
 * PlayServicesPresent shadow, so the map screens can render and write real PNG snapshots. Each
 * event is checked against the chosen point or the drawn points and against its snapshot file.
 */
package ua.otodom.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.otodom.location.LocationPickerTest.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.belvibex.verticals.realestate.search.location.nearme.view.activity.GpsActivity;
import com.google.android.gms.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.location.map.model.MapMarkerInfo;
import app.maps.snapshot.MapSnapshotData;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** C4 near me and C5 draw an area, opened with the intents the filters build; what they post for the search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayServicesPresent.class)
public class NearMeAndDrawTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    private final RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();
    /**
     * Filled by the subscriber methods and read through waitFor, so tests wait for it to become
     * non-empty.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * Kept from open() so the near-me test can recreate the activity, as a device rotation would.
     */
    private ActivityController<? extends Activity> controller;

    @Subscribe
    public void onEvent(MapMarkerInfo event) {
        posted.add(event);
    }

    @Subscribe
    public void onEvent(MapSnapshotData event) {
        posted.add(event);
    }

    @Before
    public void deviceWithPlayServicesAtKyiv() {
        // Registering before each test and unregistering afterwards keeps old test instances from
        // collecting later tests' events.
        EventBus.getDefault().register(this);
        deviceAt(app, 50.45, 30.52);
    }

    /** The device's GPS is on and reports this position. */
    public static void deviceAt(Application app, double latitude, double longitude) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider must be enabled, or the simulated position is not offered as a GPS reading.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The time and elapsed-realtime stamps are set to now, so the position reads as current.
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(here);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private <T extends Activity> T open(Class<T> screen, Bundle extras) {
        // Robolectric records the start instead of launching it. The recorded intent is then used
        // to build the activity exactly as the navigator made it.
        app.component.navigatorProvider.get().startActivityWithExtras(app, screen, extras);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<T> started = Robolectric.buildActivity(screen, intent).setup();
        controller = started;
        return started.get();
    }

    private static void grant(Application app) {
        // Grants both location permissions. The denied-permission test skips this step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The path must sit two levels under files/tmpfiles, and the file must decode to an image
     * wider than one pixel, so an empty or blank file fails.
     */
    private static File snapshot(String path) throws java.io.IOException {
        File file = new File(path);
        assertEquals("files/tmpfiles", file.getParentFile().getParentFile().getName() + "/" + file.getParentFile().getName());
        byte[] png = java.nio.file.Files.readAllBytes(file.toPath());
        assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).getWidth() > 1);
        return file;
    }

    @Test
    public void nearMePostsTheDeviceLocationWithTheChosenRadius() throws Exception {
        grant(app);
        GpsActivity a = open(GpsActivity.class, new Bundle());
        waitFor(() -> a.selectedLatLng != null);
        assertEquals(new LatLng(50.45, 30.52), a.selectedLatLng);
        ((SeekBar) a.findViewById(R.id.sb_location_range)).setProgress(750);
        // turning the device keeps the point and the radius
        GpsActivity turned = (GpsActivity) controller.recreate().get();
        waitFor(() -> turned.selectedLatLng != null);
        turned.findViewById(R.id.button_submit).performClick();
        waitFor(() -> !posted.isEmpty());
        MapMarkerInfo info = (MapMarkerInfo) posted.get(0);
        assertEquals(new LatLng(50.45, 30.52), info.getPosition());
        assertEquals(1.0f, info.getRadius(), 0f);
        // The marker info's title holds the snapshot file path.
        snapshot(info.getTitle());
        assertTrue(turned.isFinishing());
    }

    @Test
    public void aDrawnAreaIsPostedWithItsSnapshotFile() throws Exception {
        grant(app);
        Bundle extras = new Bundle();
        // The extras start the draw screen with no points and zoom 0.
        extras.putSerializable("extra-points", new ArrayList<LatLng>());
        extras.putFloat("extra_zoom", 0f);
        MapsActivity a = open(MapsActivity.class, extras);
        // Waits until the draw controller exists and the map is laid out, so the touch coordinates
        // land on the map.
        waitFor(() -> a.drawController != null && a.mapView.getWidth() > 0);
        a.findViewById(R.id.button_draw_search).performClick();
        View draw = a.findViewById(R.id.view_drawing);
        float[][] stroke = {{60, 60}, {220, 60}, {220, 220}, {60, 220}};
        long t = SystemClock.uptimeMillis();
        // Down at (60, 60), moves through the four corners, then up back at the start. This traces
        // a closed square 160 pixels on a side.
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stroke[0][0], stroke[0][1], 0));
        for (float[] p : stroke) draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 60, 60, 0));
        // At least three points are needed for a drawn area.
        assertTrue(a.points.size() >= 3);
        a.findViewById(R.id.button_submit).performClick();
        waitFor(() -> !posted.isEmpty());
        MapSnapshotData data = (MapSnapshotData) posted.get(0);
        // The posted points must be the same as the points the activity collected.
        assertEquals(a.points, data.getPoints());
        assertNotNull(data.getCameraPosition());
        snapshot(data.getImagePath());
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDeniedPermissionOffersTheAppSettings() throws Exception {
        GpsActivity a = open(GpsActivity.class, new Bundle());
        waitFor(() -> a.googleMap != null);
        // Without a grant, the screen requests permissions as soon as it opens.
        assertTrue(shadowOf(a).getLastRequestedPermission().requestedPermissions.length > 0);
        // Simulates the user denying both permissions for request 150.
        a.onRequestPermissionsResult(150, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) settings = shadowOf(a).getNextStartedActivity();
        // The settings screen must open on this app's package.
        assertEquals("package:" + a.getPackageName(), settings.getDataString());
        // No point was chosen and nothing was posted.
        assertTrue(a.selectedLatLng == null && posted.isEmpty());
    }
}
