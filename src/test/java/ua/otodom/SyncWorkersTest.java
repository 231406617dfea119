/*
 * Robolectric tests that run the app's sync workers one at a time through WorkManager and then
 * check what they stored: startup and parameter data in Realm, regions in the location database,
 * and which temporary files are left. A helper polls each worker until it reaches its end state,
 * and a server set to fail shows that errors end in a retry rather than a failure.
 */
package ua.otodom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.config.service.LocationWorker;
import com.belvibex.verticals.realestate.config.service.ParameterWorker;
import com.belvibex.verticals.realestate.config.service.StartupWorker;
import com.belvibex.verticals.realestate.search.service.view.FilesWorker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.UUID;

import ua.otodom.host.Launcher;

/** Each sync worker run through WorkManager against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SyncWorkersTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    private final Context context = RuntimeEnvironment.getApplication();

    private WorkInfo.State run(Class<? extends ListenableWorker> worker) throws Exception {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).build();
        WorkManager workManager = WorkManager.getInstance(context);
        // Waiting on the enqueue result makes sure the request is recorded before its state is
        // polled.
        workManager.enqueue(request).getResult().get();
        UUID id = request.getId();
        // Up to 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds in all,
        // give the worker and its callbacks time to run.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo info = workManager.getWorkInfoById(id).get();
            // A retry puts the work back to ENQUEUED with a backoff delay, so ENQUEUED with a run
            // count above zero also counts as the end; without this, a retrying worker would run
            // the loop out.
            if (info.getState().isFinished() || info.getState() == WorkInfo.State.ENQUEUED && info.getRunAttemptCount() > 0) {
                return info.getState();
            }
            Thread.sleep(20);
        }
        throw new AssertionError(worker.getSimpleName() + " did not finish");
    }

    @Test
    public void startupParametersAndLocationsAreStored() throws Exception {
        assertEquals(WorkInfo.State.SUCCEEDED, run(StartupWorker.class));
        assertEquals(WorkInfo.State.SUCCEEDED, run(ParameterWorker.class));
        assertEquals(WorkInfo.State.SUCCEEDED, run(LocationWorker.class));

        RealEstateApplication app = (RealEstateApplication) context;
        io.realm.Realm startup = io.realm.Realm.getInstance(app.component.getRealmConfigManager().configFor("startup_db"));
        assertEquals(3, startup.where(com.belvibex.verticals.realestate.database.module.data.StartupObject.class)
                .findFirst().searchSortList.size());
        // Realm instances are reference-counted per thread, so each one opened here is closed
        // after its read.
        startup.close();
        io.realm.Realm parameters = io.realm.Realm.getInstance(app.component.getRealmConfigManager().configFor("parameters_db"));
        // one parameter set per offer type
        assertEquals(21, parameters.where(com.belvibex.verticals.realestate.data.parameters.Parameters.class)
                .findFirst().categories.size());
        parameters.close();
        // The seed's location tree has 3 regions (type ADMIN_LEVEL_1).
        assertEquals(3, app.component.locationDatabaseProvider.get().locationDao().getLocations("ADMIN_LEVEL_1").size());
    }

    @Test
    public void serverErrorsAskForRetry() throws Exception {
        // failNext makes the server answer its next request with 500. It is set again before each
        // worker, so every worker meets its own failure and must report a retry, not FAILED.
        Launcher.server.failNext(500);
        assertEquals(WorkInfo.State.ENQUEUED, run(StartupWorker.class));
        Launcher.server.failNext(500);
        assertEquals(WorkInfo.State.ENQUEUED, run(ParameterWorker.class));
        Launcher.server.failNext(500);
        assertEquals(WorkInfo.State.ENQUEUED, run(LocationWorker.class));
    }

    @Test
    public void filesWorkerDeletesOnlyUnreferencedFiles() throws Exception {
        File dir = new File(context.getFilesDir(), "tmpfiles");
        dir.mkdirs();
        File kept = new File(dir, "kept.png");
        File orphan = new File(dir, "orphan.png");
        // createNewFile returns false for a file that already exists, so both files must be
        // created fresh for the test to go on.
        assertTrue(kept.createNewFile() && orphan.createNewFile());
        com.belvibex.verticals.realestate.database.module.data.search.SearchObject search =
                new com.belvibex.verticals.realestate.database.module.data.search.SearchObject();
        search.locationObject = new com.belvibex.verticals.realestate.database.module.data.search.LocationObject();
        // Only kept is referenced, through the location path of a saved search; orphan is
        // referenced nowhere.
        search.locationObject.path = kept.getAbsolutePath();
        new search.storage.SearchRepository(((RealEstateApplication) context).component.getRealmConfigManager()).saveSearch(search);

        // After the worker has run, the referenced file must remain and the other must be gone.
        assertEquals(WorkInfo.State.SUCCEEDED, run(FilesWorker.class));
        assertTrue(kept.exists());
        assertFalse(orphan.exists());
    }
}
