/*
 * Drives the filter screen, RealEstateFilteringActivity showing SearchFilterFragment, from a
 * stored search. Before each test, seed writes one price parameter into the parameters database
 * and saves a flats search into the search database, so the screen opens on that search. The first
 * test waits for the submit button's count, enters a reversed price range through the range
 * dialog, and checks that submitting stores it. The second checks which activities the location
 * and drawing areas start. waitFor advances the looper clock by 100 ms each round, so delayed
 * callbacks run as well.
 */
package ua.otodom.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.belvibex.verticals.realestate.activities.RealEstateFilteringActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.RealmStringWrapper;
import com.belvibex.verticals.realestate.data.parameters.Section;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.search.location.draw.view.activity.MapsActivity;
import com.belvibex.verticals.realestate.search.location.input.view.activity.LocationActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.search.dialog.ui.RangeSearchDialog;
import app.search.filters.SearchFilterFragment;
import g.c.a.a.app.realm.RealmConfigManager;
import io.realm.Realm;
import io.realm.RealmList;
import ua.otodom.R;
import search.storage.SearchRepository;
import ua.otodom.host.Launcher;

/** C1 and C2: the filter screen shows the stand-in's count for the stored search, a price range edits it, the pickers open. */
@RunWith(RobolectricTestRunner.class)
public class SearchFilterScreenTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Before
    public void seed() {
        // Both databases come from the app's RealmConfigManager, so the screen reads exactly what
        // is written here.
        RealmConfigManager realms = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.getRealmConfigManager();
        Parameter price = new Parameter();
        price.setKey("filter_float_price");
        price.setType("price");
        price.setLabel("price");
        // The two range values are the same numbers the test later enters into the dialog.
        price.setRanges(new RealmList<>(new RealmStringWrapper(30000L), new RealmStringWrapper(60000L)));
        Section section = new Section();
        // A main section; the test later expects the price row at position 0 of the primary list.
        section.main = true;
        section.parameters.add(price);
        CategoryParameter parameters = new CategoryParameter();
        parameters.id = 101;
        parameters.sections.add(section);
        Realm realm = Realm.getInstance(realms.getConfiguration("parameters_db"));
        // copyToRealmOrUpdate replaces a stored record with the same primary key, so seeding again
        // before the next test does not fail on a duplicate.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(parameters));
        realm.close();
        // the search the user left last time: flats for sale, of the categories the app ships
        realm = Realm.getInstance(realms.getConfiguration("search_db"));
        // copyFromRealm detaches the category so it can still be used after the instance is
        // closed. findFirst gives null if no category has this code, and getOfferTypes on the next
        // lines would then throw.
        Category flats = realm.copyFromRealm(realm.where(Category.class).equalTo("code", "kvartyra").findFirst());
        realm.close();
        SearchObject stored = new SearchObject();
        stored.setId(1);
        stored.setCategory(flats);
        stored.setOfferType(flats.getOfferTypes().first());
        stored.setSearchValues(new RealmList<>());
        stored.setLocationObject(new LocationObject());
        stored.setSortFilter("created_at:desc");
        // Saved through the same repository class the screen reads from, so the screen starts from
        // this search.
        new SearchRepository(realms).saveSearch(stored);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // idleFor advances the looper clock, which also runs tasks posted with a delay of up
            // to 100 ms; a plain idle would leave them waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after 250 rounds, about 25 seconds
        // of looper time.
        assertEquals(true, condition.getAsBoolean());
    }

    @Test
    public void countFollowsTheStoredSearchAndAnEditedRange() throws Exception {
        RealEstateFilteringActivity activity = Robolectric.buildActivity(RealEstateFilteringActivity.class).setup().get();
        SearchFilterFragment screen = (SearchFilterFragment) activity.currentFragment;
        TextView count = screen.getView().findViewById(R.id.btn_submit_text);
        // 7 is the base search's count, the same figure SearchCountTest gets for offer type 101
        // with no filters.
        waitFor(() -> "7".contentEquals(count.getText()));
        // The category list shows the eleven categories from the shipped search database.
        assertEquals(11, screen.categoryAdapter.getItemCount());

        // C2: the price row opens the range dialog; a minimum above the maximum is stored swapped.
        waitFor(() -> screen.primaryViewsRecycler.findViewHolderForAdapterPosition(0) != null);
        screen.primaryViewsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("RangeSearchDialog") != null);
        RangeSearchDialog dialog = (RangeSearchDialog) activity.getSupportFragmentManager().findFragmentByTag("RangeSearchDialog");
        ((TextView) dialog.getDialog().findViewById(R.id.text_value_from)).setText("60000");
        ((TextView) dialog.getDialog().findViewById(R.id.text_value_to)).setText("30000");
        // Lets anything the typing posted run before the complete button reads the two fields.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        dialog.getDialog().findViewById(R.id.complete_button).performClick();
        // The minimum 60000 and maximum 30000 were entered the wrong way round, and the count
        // becomes 6, the same as the 30000 to 60000 range in SearchCountTest.
        waitFor(() -> "6".contentEquals(count.getText()));
        SearchValues stored = null;
        // Keeps the last value that has a minimum set, which is the price range row.
        for (SearchValues values : screen.presenter.search.getSearchValues()) {
            if (values.getValueFrom() != null) stored = values;
        }
        assertEquals("30000", stored.getValueFrom());
        assertEquals("60000", stored.getValueTo());

        // "Show results" stores the search and hands it back to the listing that opened the screen.
        screen.submitButton.performClick();
        // Submitting finishes the activity with RESULT_OK, handing control back to whichever
        // screen started it.
        assertEquals(true, activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String savedTo = null;
        // A new repository reads the current search back from the database, which shows the range
        // was saved and not only held by the presenter.
        for (SearchValues values : new SearchRepository(((RealEstateApplication) activity.getApplication()).component
                .getRealmConfigManager()).getCurrentSearch().getSearchValues()) {
            if (values.getValueTo() != null) savedTo = values.getValueTo();
        }
        assertEquals("60000", savedTo);
    }

    @Test
    public void locationOptionsOpenThePickers() throws Exception {
        RealEstateFilteringActivity activity = Robolectric.buildActivity(RealEstateFilteringActivity.class).setup().get();
        SearchFilterFragment screen = (SearchFilterFragment) activity.currentFragment;
        // Waits until the presenter holds the stored search and its offer type before the areas
        // are clicked.
        waitFor(() -> screen.presenter.search != null && screen.presenter.search.getOfferType() != null);
        screen.locationClickArea.performClick();
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // intent started by the drawing area.
        assertEquals(LocationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.drawClickArea.performClick();
        assertEquals(MapsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
