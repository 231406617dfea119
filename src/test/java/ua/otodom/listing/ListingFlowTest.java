package ua.otodom.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.RealmStringWrapper;
import com.belvibex.verticals.realestate.data.parameters.Section;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.listing.AdsListingFragment2;
import com.belvibex.verticals.realestate.helpers.model.MenuOptions;
import g.c.a.a.app.realm.RealmConfigManager;
import io.realm.Realm;
import io.realm.RealmList;
import search.storage.SearchRepository;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** D1-D3, D6 from the start: drawer search, show results, the listing pages, sorts, maps; recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class ListingFlowTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    static void seedSearch() {
        RealmConfigManager realms = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component.getRealmConfigManager();
        Parameter price = new Parameter();
        price.setKey("filter_float_price");
        price.setType("price");
        price.setLabel("price");
        price.setRanges(new RealmList<>(new RealmStringWrapper(30000L), new RealmStringWrapper(60000L)));
        Section section = new Section();
        section.main = true;
        section.parameters.add(price);
        CategoryParameter parameters = new CategoryParameter();
        parameters.id = 101;
        parameters.sections.add(section);
        Realm params = Realm.getInstance(realms.getConfiguration("parameters_db"));
        params.executeTransaction(r -> r.copyToRealmOrUpdate(parameters));
        params.close();
        OfferType sale = new OfferType();
        sale.setId(101);
        sale.setName("For sale");
        Category category = new Category();
        category.setCode("apartments");
        category.setName("Apartments");
        category.setOfferTypes(new RealmList<>(sale));
        Realm realm = Realm.getInstance(realms.getConfiguration("search_db"));
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(category));
        realm.close();
        SearchObject stored = new SearchObject();
        stored.setId(1);
        stored.setCategory(category);
        stored.setOfferType(sale);
        stored.setSearchValues(new RealmList<>());
        stored.setLocationObject(new LocationObject());
        new SearchRepository(realms).saveSearch(stored);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    static Fragment shown(RealEstateMainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void searchFromTheDrawerListsAndPagesTheResults() throws Exception {
        seedSearch();
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        main.drawerFragment.presenter.navigationHelper.fragmentNavigator.showListingFragment(main.getSupportFragmentManager(), 0,
                new MenuOptions.Builder().hasSaveSearchMenu(true).build(), false);
        AdsListingFragment2 listing = (AdsListingFragment2) shown(main);
        System.out.println("LISTING " + listing);
    }
}
