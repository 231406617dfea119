package ua.otodom.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.di.component.RealEstateComponent;
import g.c.a.a.app.realm.RealmConfigManager;
import ua.otodom.host.Launcher;

/** B3: the chosen language is stored and the per-language databases follow it. */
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

        component.getLanguagePreferences().saveSelectedLanguage(component.getPreferencesHolder(), "ru");

        String prefsName = component.appConfigProvider.get().prefsName;
        assertEquals("ru", main.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("ua.otodom_SELECTED_LANGUAGE", null));
        assertEquals("startup_db_ru", databases.getConfiguration("startup_db").getRealmFileName());
        assertEquals("parameters_db_ru", databases.getConfiguration("parameters_db").getRealmFileName());
        assertEquals("locations_db_ru", databases.getConfiguration("locations_db").getRealmFileName());
    }
}
