/*
 * Start-up screen that, on first creation only, schedules the app's background workers through the
 * Navigator taken from the application's dependency component. After a short delay it hands
 * control to SplashNavigationConsumer on the main thread. FCM registration is enqueued once. The
 * startup, parameter and location workers run once when a connection is available, and the startup
 * and parameter workers are also scheduled to repeat.
 */
package com.belvibex.verticals.realestate.activities;

import android.content.Context;
import android.os.Bundle;

import com.belvibex.verticals.realestate.config.service.LocationWorker;
import com.belvibex.verticals.realestate.config.service.ParameterWorker;
import com.belvibex.verticals.realestate.config.service.StartupWorker;
import com.belvibex.verticals.realestate.fcm.view.service.FcmRegistrationWorker;

import app.main.dialogs.SplashNavigationConsumer;
import app.routing.navigation.Navigator;
import app.di.component.RealEstateComponent;
import app.ui.activity.BaseActivity;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableTimer;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Navigator used to enqueue the workers, set in onCreate before any enqueue call.
     */
    public Navigator workScheduler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        workScheduler = ((RealEstateComponent.ActivityComponentImpl) getRealEstateApplication().component.activityComponent()).this$0.navigatorProvider.get();

        // Skipped when the activity is recreated, so the workers are not enqueued again and
        // navigation is not scheduled a second time.
        if (savedInstanceState == null) {
            final Context context = getApplicationContext();
            workScheduler.enqueueOneTime(context, FcmRegistrationWorker.class, "firebase-registration-service-job-tag", null);
            workScheduler.enqueueWhenConnected(context, StartupWorker.class, "startup-worker-immediately");
            workScheduler.enqueueWhenConnected(context, ParameterWorker.class, "parameter-worker-immediately");
            workScheduler.enqueueWhenConnected(context, LocationWorker.class, "location-worker-immediately");
            // Periodic runs use their own tags, separate from the one-off tags above. The number
            // after the tag is the period handed to the Navigator: 60 here and 240 for the
            // parameter worker.
            workScheduler.enqueuePeriodic(context, StartupWorker.class, "startup-worker", 60L);
            workScheduler.enqueuePeriodic(context, ParameterWorker.class, "parameter-worker", 240L);

            // Runs the navigation consumer after a 1200 ms delay on the main thread.
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The timer emits once on the computation scheduler, and observeOn moves that emission
            // to the main thread before the consumer runs. An error is passed to RxJava's
            // missing-error-handler path.
            new ObservableTimer(Math.max(1200L, 0L), unit, scheduler).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashNavigationConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        }
    }

}
