/*
 * Background job that saves startup data and, when a user id exists, also refreshes message and
 * favourite counters. The three sources are switched to the injected schedulers and zipped with
 * AllTrueCombiner. The combined Boolean becomes the work result through ResultMapper. Any error is
 * logged to the bug tracker and answered with a retry.
 */
package com.belvibex.verticals.realestate.config.service

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.user.session.UserSessionStore
import app.network.AppConfig
import app.rx.SchedulerTransformers
import app.favourite.presenter.FavouriteCountersPresenter
import app.favourite.presenter.FavouriteUpdateMapper
import app.favourite.presenter.SuccessResponsePredicate
import app.messages.counters.MessagesManager
import app.startup.save.StartupPresenter
import app.worker.rx.AllTrueCombiner
import com.belvibex.verticals.realestate.application.view.RealEstateApplication
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.Function
import javax.inject.Inject

class StartupWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {
    @Inject
    lateinit var rxSchedulers: SchedulerTransformers
    @Inject
    lateinit var userNameManager: UserSessionStore
    @Inject
    lateinit var bugTrackInterface: BugTrackInterface
    @Inject
    lateinit var realEstateApi: AppConfig
    @Inject
    lateinit var favouriteAdCountersPresenter: FavouriteCountersPresenter
    @Inject
    lateinit var messagesManager: MessagesManager
    @Inject
    lateinit var startupPresenter: StartupPresenter

    public override fun createWork(): Single<Result> {
        val application = applicationContext
        if (application is RealEstateApplication) {
            // Fills the injected fields from the application's component.
            application.component.preferenceStoreModule().inject(this)
        }
        // Without a user id only the startup save runs, and it is not given the injected
        // schedulers.
        return (if (userNameManager.hasUserId()) {
            val startupSync = startupPresenter.save().toMaybe().compose(rxSchedulers.maybeSchedulers())
            val messagesSync = messagesManager.checkMessages(userNameManager, realEstateApi).compose(rxSchedulers.maybeSchedulers())
            // If SuccessResponsePredicate rejects the response, this Maybe completes empty, which
            // empties the zip below.
            val favouritesSync = favouriteAdCountersPresenter.counterRepository.getFavouriteAds()
                    .filter(SuccessResponsePredicate(favouriteAdCountersPresenter, userNameManager))
                    .map(FavouriteUpdateMapper(favouriteAdCountersPresenter))
                    .compose(rxSchedulers.maybeSchedulers())

            // The zip emits only when all three emit. If any one completes empty, the zip is
            // empty, toSingle signals NoSuchElementException, and the job retries.
            Maybe.zip(startupSync, messagesSync, favouritesSync, AllTrueCombiner)
        } else startupPresenter.save().toMaybe()).toSingle()
                .map(ResultMapper)
                .onErrorReturn { e ->
                    bugTrackInterface.log(e.message)
                    Result.Retry()
                }

    }

    /**
     * Maps true to Success and false to Failure, so a false value ends the work without a retry.
     */
    object ResultMapper : Function<Boolean, ListenableWorker.Result> {
        override fun apply(result: Boolean): ListenableWorker.Result =
                if (result) ListenableWorker.Result.Success() else ListenableWorker.Result.Failure()
    }
}
