/*
 * Calls the advert detail data layer directly, with no screens. Each test builds the objects the
 * app would, from the application's component: its Retrofit, API config and Realm configuration.
 * It then blocks on the RxJava result. loader() wires the detail API into AdvertListManager and
 * AdvertLoader. The statistics test chains StatisticsRepository, StatisticsSource and
 * StatisticsMapper, and the report test sends through the API and maps the reply with
 * ReportResponseMapper. Failures are injected with Launcher.server.failNext and checked by the
 * exception, or the wrapped cause, that comes out.
 */
package ua.otodom.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdCompactMapper;
import com.belvibex.verticals.realestate.advert.detail.io.mapper.AdDetailMapper;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.report.model.data.ReportAbuseResponse;
import com.belvibex.verticals.realestate.advert.report.model.data.ReportAdException;
import com.belvibex.verticals.realestate.advert.statistics.model.api.StatisticsApi;
import com.belvibex.verticals.realestate.advert.statistics.model.api.StatisticsContract;
import com.belvibex.verticals.realestate.advert.statistics.model.repository.InvalidAdStatisticsException;
import com.belvibex.verticals.realestate.advert.statistics.model.repository.StatisticsRepository;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.advert.cache.AdvertListManager;
import app.advert.detail.api.AdDetailApiHolder;
import app.advert.detail.api.service.AdDetailApi;
import app.advert.detail.load.AdvertLoader;
import com.belvibex.verticals.realestate.listing.model.repository.UnrecognizedAdvertResponseException;
import search.storage.SearchRepository;
import app.advert.statistics.mapping.StatisticsMapper;
import app.advert.statistics.mapping.StatisticsSource;
import app.advert.statistics.presentation.StatisticsViewModel;
import app.di.component.RealEstateComponent;
import app.report.presenter.ReportResponseMapper;
import estate.app.core.base.advert.statistics.data.StatisticsConverter;
import ua.otodom.host.Launcher;

/** The detail screen's data calls (detail, statistics, report) through the app's Retrofit against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdDetailDataTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Read when JUnit builds the instance, once per test, so it is the component of the
     * application Robolectric made for that test.
     */
    private final RealEstateComponent component = ((RealEstateApplication) RuntimeEnvironment.getApplication()).component;

    /**
     * Builds a new chain on every call: the detail API created from the app's Retrofit, wrapped in
     * AdvertListManager with the API config, and AdvertLoader over that with a SearchRepository on
     * the app's Realm configuration.
     */
    private AdvertLoader loader() {
        AdDetailApiHolder api = new AdDetailApiHolder(component.retrofitProvider.get().create(AdDetailApi.class));
        AdvertListManager manager = new AdvertListManager(component.apiConfigProvider.get(), api);
        return new AdvertLoader(manager, new SearchRepository(component.realmConfigManagerProvider.get()));
    }

    @Test
    public void adIdLoadsItsDetail() {
        // blockingGet waits for the Single and rethrows its error. The expected title, city and
        // photo count are those the server holds for id 6100185.
        Ad ad = loader().loadAd("6100185").blockingGet();
        assertEquals("Office, 2 rooms, 46 m2, Kyiv", ad.title);
        assertEquals("Київ", ad.city);
        assertEquals(3, ad.photos.getPhotosCount());
        // the compact copy that history and favourites keep carries its status
        assertEquals(ad.status, AdCompactMapper.map(ad).status);
    }

    @Test
    public void unknownIdAndServerErrorFail() {
        AdvertLoader loader = loader();
        try {
            // An id the server does not know gives a reply the loader cannot read. The error
            // arrives wrapped in a RuntimeException, so the test checks its cause and prints the
            // whole exception if the check fails.
            loader.loadAd("1").blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), e.getCause() instanceof UnrecognizedAdvertResponseException);
        }
        // failNext(500) makes the server's next reply an HTTP 500; any RuntimeException is
        // accepted for it.
        Launcher.server.failNext(500);
        try {
            loader.loadAd("6100000").blockingGet();
            fail();
        } catch (RuntimeException expected) {
        }
        try {
            // A null id must surface as IllegalArgumentException, whether loadAd throws it itself
            // or blockingGet rethrows it.
            loader.loadAd(null).blockingGet();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void statisticsCompareWithTheMarket() throws Exception {
        // The repository's Single is flatMapped through StatisticsMapper, which uses the
        // StatisticsSource with its converter to build the view model.
        StatisticsRepository repository = new StatisticsRepository(new StatisticsApi(component.retrofitProvider.get().create(StatisticsContract.class)));
        StatisticsSource source = new StatisticsSource(repository, new StatisticsConverter());
        StatisticsViewModel model = repository.getStatistics("6100000").flatMap(new StatisticsMapper(source)).blockingGet();
        assertEquals("Київ", model.locationName);
        // Only the currency suffix is checked, so the amount's own formatting is left free.
        assertTrue(model.priceValue.endsWith(" USD"));
        assertTrue(model.pricePerMeterVisible);

        // After a 500 the repository's error carries InvalidAdStatisticsException as its cause.
        Launcher.server.failNext(500);
        try {
            repository.getStatistics("6100000").blockingGet();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getCause() instanceof InvalidAdStatisticsException);
        }
    }

    @Test
    public void reportNeedsAReasonAndIsStoredOnce() throws Exception {
        // Counted first, so the last check measures only what this test adds to the server's
        // report list.
        int before = Launcher.server.reports.size();
        try {
            // An empty reason must make the mapper throw ReportAdException with the server's
            // "choose_reason" text in "uk". The later count check shows this attempt stored
            // nothing.
            ReportResponseMapper.instance.apply(component.apiConfigProvider.get().api.reportAd("6100000", "", "sold twice").blockingGet());
            fail();
        } catch (ReportAdException e) {
            assertEquals(Launcher.server.text("choose_reason", "uk"), e.getMessage());
        }
        // With a reason, the mapped reply is a ReportAbuseResponse that reports success with a
        // non-empty message. The server's report list grows by exactly one.
        ReportAbuseResponse ok = (ReportAbuseResponse) ReportResponseMapper.instance.apply(
                component.apiConfigProvider.get().api.reportAd("6100000", "sold", "sold twice").blockingGet());
        assertTrue(ok.isSucceeded());
        assertEquals(before + 1, Launcher.server.reports.size());
        assertFalse(ok.message.isEmpty());
    }
}
