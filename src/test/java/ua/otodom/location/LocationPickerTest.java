/*
 * Exercises LocationActivity, the screen the filters open to choose a location, by building it
 * from an intent and tapping rows in its lists. Each pick is decoded with
 * DefaultLocationPicker.getLocationFromResult and request 193, so the assertions see what the
 * filters would receive. Rows are found by the name they show. Every wait polls the main looper
 * for up to about five seconds, because suggestions, recent picks and regions all arrive
 * asynchronously. A remote-config system property switches the region source, and it is cleared
 * after each test.
 */
package ua.otodom.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.main.modules.search.locations.domain.LocationsComponent;
import app.core.main.modules.search.locations.repository.SaveLocationsMapper;
import app.location.picker.DefaultLocationPicker;
import io.realm.Realm;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** C3: the location picker the filters open (DefaultLocationPicker's intent, request 193). */
@RunWith(RobolectricTestRunner.class)
public class LocationPickerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Robolectric's application instance, whose component supplies the Realm configurations and
     * language preferences.
     */
    private final RealEstateApplication app = (RealEstateApplication) RuntimeEnvironment.getApplication();

    @After
    public void locationServiceV1() {
        // Clearing the switch keeps a later test from inheriting the value set by the Room test.
        System.clearProperty("remoteconfig.app_location_service_v2_required");
    }

    /**
     * Polls the condition up to 250 times. Each round advances the main looper 20 ms and sleeps 20
     * ms, so the wait lasts about five seconds in real time. The final assert fails the test if
     * the condition never held. NearMeAndDrawTest reuses this method.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // idleFor moves Robolectric's clock and runs due tasks. The real sleep gives
            // background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private LocationActivity open() {
        // setup() takes the activity through create, start and resume, so its lists are ready to
        // be filled.
        return Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
    }

    private static RecyclerView list(Activity a, int section) {
        // Each section has its own locations_rv, so searching inside the section view picks the
        // right list.
        return a.findViewById(section).findViewById(R.id.locations_rv);
    }

    // the app speaks Ukrainian by default, so the server names its places in Ukrainian

    /** Taps the row showing the name and returns the location the picker hands back to the filters. */
    private static LocationObject pick(Activity a, RecyclerView list, String name) throws InterruptedException {
        // The row is looked up again after the wait because rows can be rebound while data
        // arrives.
        waitFor(() -> row(list, name) != null);
        row(list, name).performClick();
        // A tap must finish the screen with RESULT_OK. The result intent is then decoded just as
        // the filters would decode it.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return new DefaultLocationPicker().getLocationFromResult(193, Activity.RESULT_OK, shadowOf(a).getResultIntent());
    }

    private static View row(RecyclerView list, String name) {
        // Only children currently laid out are searched, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.location_name);
            String shown = text.getText().toString();
            // A row counts as a match when it shows exactly the name, or the name followed by a
            // space and an opening parenthesis.
            if (shown.equals(name) || shown.startsWith(name + " (")) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void typedTextShowsTheServersSuggestionsAndThePickIsReturned() throws Exception {
        LocationActivity a = open();
        ((EditText) a.findViewById(R.id.search_view_location)).setText("Льві");
        LocationObject picked = pick(a, list(a, R.id.search_location_view), "Львів");
        // The region and sub-region ids come from the server's suggestion for the chosen place.
        assertEquals("2", picked.getRegionId());
        assertEquals("21", picked.getSubRegionId());
        assertTrue(Launcher.server.requests.stream().anyMatch(r -> r.path.contains("ajax/suggest/location/") && "Льві".equals(r.query.get("q"))));
    }

    @Test
    public void recentPicksAreReadFromTheLocationsDatabase() throws Exception {
        // Writes one location straight into locations_db before the screen opens, so the recent
        // list has a row to show.
        Realm realm = Realm.getInstance(app.component.getRealmConfigManager().configFor("locations_db"));
        realm.beginTransaction();
        LocationObject recent = new LocationObject();
        recent.setId("31");
        recent.setName("Одеса");
        recent.setCached(false);
        realm.copyToRealm(recent);
        realm.commitTransaction();
        realm.close();
        LocationActivity a = open();
        assertEquals("31", pick(a, list(a, R.id.recent_search_locations_view), "Одеса").getId());
    }

    @Test
    public void regionListIsTheShippedOneInEitherLanguageWithTheLocationServiceOff() throws Exception {
        LocationActivity a = open();
        RecyclerView regions = list(a, R.id.select_region_view);
        waitFor(() -> row(regions, "Київська область") != null);
        // The shipped region list has three entries.
        assertEquals(3, regions.getAdapter().getItemCount());
        row(regions, "Київська область").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a region opens the sub-region section, which does not exist until the click has
        // been processed.
        waitFor(() -> a.findViewById(R.id.select_sub_region_view) != null);
        RecyclerView cities = list(a, R.id.select_sub_region_view);
        waitFor(() -> row(cities, "Ірпінь") != null && row(cities, "Київ") != null);
        assertEquals(2, cities.getAdapter().getItemCount());

        // After switching the saved language to ru, a newly opened screen must list the same three
        // regions under their Russian names.
        app.component.getLanguagePreferences().saveSelectedLanguage(app.component.getPreferencesHolder(), "ru");
        LocationActivity ru = open();
        RecyclerView russian = list(ru, R.id.select_region_view);
        waitFor(() -> row(russian, "Киевская область") != null && row(russian, "Одесская область") != null);
        assertEquals(3, russian.getAdapter().getItemCount());
    }

    @Test
    public void regionThenSubRegionComeFromRoomWithTheLocationServiceOn() throws Exception {
        // Turns the location service switch on for this test only. The @After method clears it.
        System.setProperty("remoteconfig.app_location_service_v2_required", "true");
        // the sync step that fills Room from the server's location tree
        LocationsComponent locations = app.component.locationsComponentProvider.get();
        // Fetches the location tree through the API and saves it with the mapper, so Room is
        // filled before the screen opens.
        new SaveLocationsMapper(locations.repositoryParts).apply(locations.repositoryParts.cache.apiHolder.api.locations().blockingGet());
        LocationActivity a = open();
        RecyclerView regions = list(a, R.id.select_region_view);
        waitFor(() -> row(regions, "Київська область") != null);
        row(regions, "Київська область").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.findViewById(R.id.select_sub_region_view) != null);
        RecyclerView cities = list(a, R.id.select_sub_region_view);
        waitFor(() -> row(cities, "Ірпінь") != null && row(cities, "Київ") != null);
        assertEquals(2, cities.getAdapter().getItemCount());
        // Submitting after choosing only a region returns that region itself, as the name
        // assertion shows.
        a.findViewById(R.id.btnSubmit).performClick();
        // The real result code is passed on instead of assuming RESULT_OK.
        LocationObject picked = new DefaultLocationPicker().getLocationFromResult(193, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("Київська область", picked.getName());
    }
}
