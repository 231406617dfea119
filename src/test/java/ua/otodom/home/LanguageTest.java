/*
 * Checks language switching. Saving "ru" through the language preferences writes it into the app's
 * shared preferences and changes the file names RealmConfigManager gives out for each database.
 * The restart test selects Russian from HomeFragment's menu, checks that the restart intent
 * targets the package's launch activity, and launches again to see Russian strings.
 */
package ua.otodom.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.di.component.RealEstateComponent;
import app.home.view2.HomeFragment;
import g.c.a.a.app.realm.RealmConfigManager;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** B3: the chosen language is stored, the per-language databases follow it, and the restarted app speaks it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Test
    public void chosenLanguageIsStoredAndRenamesTheDatabases() {
        Activity main = Launcher.launch(null);
        RealEstateComponent component = ((RealEstateApplication) main.getApplication()).component;
        RealmConfigManager databases = component.getRealmConfigManager();
        // two locales (uk, ru): the first is the default
        assertEquals("startup_db_uk", databases.getConfiguration("startup_db").getRealmFileName());

        // Saves through the same preferences holder the app reads at startup.
        component.getLanguagePreferences().saveSelectedLanguage(component.getPreferencesHolder(), "ru");

        String prefsName = component.appConfigProvider.get().prefsName;
        assertEquals("ru", main.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("ua.otodom_SELECTED_LANGUAGE", null));
        // Configurations asked for after the save already carry the ru suffix, so all three
        // databases follow the stored language without a restart.
        assertEquals("startup_db_ru", databases.getConfiguration("startup_db").getRealmFileName());
        assertEquals("parameters_db_ru", databases.getConfiguration("parameters_db").getRealmFileName());
        assertEquals("locations_db_ru", databases.getConfiguration("locations_db").getRealmFileName());
    }

    private static HomeFragment home(Activity main) {
        // Idles so the home fragment is attached before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) ((RealEstateMainActivity) main).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void switchingToRussianRestartsTheAppInRussian() {
        Activity main = Launcher.launch(null);
        HomeFragment home = home(main);
        // the app's default language, Ukrainian
        TextView search = (TextView) home.searchFilterButton.getChildAt(0);
        // The Ukrainian text of the search button and of the sort label.
        assertEquals("Пошук", search.getText().toString());
        assertEquals("Сортування", main.getString(R.string.sort_listui));

        // languageMenuItem has to be set to the change_language item for the selection below to be
        // handled as a language choice.
        home.languageMenuItem = new RoboMenuItem(R.id.change_language);
        home.onOptionsItemSelected(new RoboMenuItem(1)); // Русский
        Intent restart = shadowOf(main).getNextStartedActivity();
        // The restart goes to the package's launch activity.
        assertEquals(main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()).getComponent(), restart.getComponent());

        // The second launch reads the stored "ru", so both the button and the resources are now
        // Russian.
        Activity restarted = Launcher.launch(null);
        search = (TextView) home(restarted).searchFilterButton.getChildAt(0);
        assertEquals("Поиск", search.getText().toString());
        assertEquals("Сортировка", restarted.getString(R.string.sort_listui));
    }
}
