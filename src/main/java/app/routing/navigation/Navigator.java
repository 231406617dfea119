package app.routing.navigation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import androidx.work.Data;

import java.util.concurrent.TimeUnit;

/**
 * Starts activities and schedules WorkManager jobs under unique names.
 */
public class Navigator {

    /**
     *
     * Starts an activity for the intent, if the device can handle it.
     *
     * @param context the context
     * @param intent  the intent
     *
     * @return true if the activity was started, false otherwise.
     */
    public boolean tryStartActivity(final Context context, final Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException ignored) {
            return false;
        }
    }

    /**
     *
     * Starts an activity.
     *
     * @param context  the context
     * @param activity the target activity.
     * @param bundle   the initial data.
     *
     */
    public void startActivityWithExtras(final Context context,
                                         final Class<?> activity,
                                         final Bundle bundle) {
        // A null bundle starts the activity with no extras.
        final Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP closes the activities above an
        // existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     *
     * Enqueues a work request.
     * It is going to run periodically with the given interval.
     *
     * @param context     the context.
     * @param workerClass the worker class.
     * @param tag         the unique work name.
     * @param interval    the work interval in minutes.
     *
     */
    public void enqueuePeriodic(final Context context,
                                 final Class<? extends ListenableWorker> workerClass,
                                 final String tag,
                                 final long interval) {
        final Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        // The flex window is half the interval, so an interval of 30 minutes lets a run happen in
        // the last 15 minutes of each period.
        final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(
            workerClass,
            interval,
            TimeUnit.MINUTES,
            interval / 2,
            TimeUnit.MINUTES
        ).setConstraints(constraints);

        final PeriodicWorkRequest workRequest = builder.build();
        final WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);

        // REPLACE cancels any periodic work already queued under the same tag, so the new interval
        // applies at once.
        workManager.enqueueUniquePeriodicWork(
            tag,
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        );
    }

    /**
     *
     * Enqueues a work request.
     * It is going to run when the device is connected to the internet.
     *
     * @param context     the context.
     * @param workerClass the worker class.
     * @param tag         the unique work name.
     *
     */
    public void enqueueWhenConnected(final Context context,
                                      final Class<? extends ListenableWorker> workerClass,
                                      final String tag) {
        final Constraints constraints = new Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build();

        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass).setConstraints(constraints);
        final OneTimeWorkRequest workRequest = builder.build();
        final WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);

        // REPLACE drops a pending job with this tag, so only the latest request runs once
        // connected.
        workManager.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.REPLACE,
            workRequest
        );
    }

    /**
     *
     * Enqueues a work request.
     * It is going to run once.
     *
     * @param context     the context.
     * @param workerClass the worker class.
     * @param tag         the unique work name.
     * @param data        not used.
     *
     */
    public void enqueueOneTime(final Context context,
                                final Class<? extends ListenableWorker> workerClass,
                                final String tag,
                                final Data data) {
        // No network constraint is set here, so this work may run offline.
        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(workerClass);
        final OneTimeWorkRequest workRequest = builder.build();
        final WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);

        // APPEND_OR_REPLACE chains this request after earlier work with the tag, or starts a new
        // chain if that work failed or was cancelled.
        workManager.enqueueUniqueWork(
            tag,
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            workRequest
        );
    }
}
