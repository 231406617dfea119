/*
 * Drives the startup-definitions call through the Retrofit API that the application's DI component
 * provides, against the local BackendServer that Launcher.startServer brings up before the tests.
 * The first test checks that the body maps into StartupObject and that the recorded request
 * carried a user agent, plus the device id and session token held in the preferences store. The
 * second queues failures on the server and checks that an HTTP 500 and a dropped connection both
 * end as an unsuccessful result.
 */
package ua.otodom.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import stubs.server.BackendServer;
import ua.otodom.host.Launcher;

/** The app's own Retrofit/OkHttp stack, as its component builds it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    private RealEstateApplication app() {
        return (RealEstateApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void requestCarriesTheAppHeadersAndMapsIntoTheModel() {
        Response<StartupObject> response = app().component.definitionsApiProvider.get().getStartup().blockingGet();

        assertTrue(response.isSuccessful());
        assertFalse(response.body().getSearchSortList().isEmpty());
        BackendServer.Request request = null;
        for (BackendServer.Request each : Launcher.server.requests) {
            // Keeps the last match, so the newest startup request is the one checked when earlier
            // calls in the run also hit this path.
            if (each.path.equals("definitions/startup/")) {
                request = each;
            }
        }
        assertNotNull(request.header("User-Agent"));
        assertEquals(app().component.preferencesStoreProvider.get().deviceId, request.header("Device-Id"));
        assertEquals(app().component.preferencesStoreProvider.get().sessionToken, request.header("Token"));
    }

    @Test
    public void serverErrorAndDroppedConnectionTakeTheErrorPath() {
        Launcher.server.failNext(500);
        assertEquals(500, app().component.definitionsApiProvider.get().getStartup().blockingGet().code());

        Launcher.server.failNext(0);
        Launcher.server.failNext(0);
        // onErrorReturnItem turns any error into false, and an unsuccessful response also maps to
        // false; both box to the cached Boolean.FALSE, which is why the identity comparison holds.
        assertTrue(app().component.definitionsApiProvider.get().getStartup()
                .map(Response::isSuccessful).onErrorReturnItem(false).blockingGet() == Boolean.FALSE);
    }
}
