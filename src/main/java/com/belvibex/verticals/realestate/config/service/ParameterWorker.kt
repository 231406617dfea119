/*
 * Background job that downloads the app's parameters and stores them locally. After injection it
 * requests parameters, extracts the payload with ParametersExtractor, and writes it into the Realm
 * configured under "parameters_db" in one transaction. A completed write yields success. Any error
 * along the chain is logged to the bug tracker and turned into a retry.
 */
package com.belvibex.verticals.realestate.config.service

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.parameters.repository.ParametersExtractor
import app.parameters.repository.ParametersRepository
import app.parameters.repository.RemoteServiceHolder
import com.belvibex.verticals.realestate.application.view.RealEstateApplication
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface
import io.realm.Realm
import io.reactivex.Single
import javax.inject.Inject

class ParameterWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {
    @Inject
    lateinit var bugTrackInterface: BugTrackInterface
    @Inject
    lateinit var parametersRestApiRepository: RemoteServiceHolder
    @Inject
    lateinit var parametersRepository: ParametersRepository

    public override fun createWork(): Single<Result> {
        val application = applicationContext
        if (application is RealEstateApplication) {
            // Fills the injected fields from the application's component.
            application.component.adListingModule().inject(this)
        }
        return parametersRestApiRepository.apiHolder.api.parameters()
                .map(ParametersExtractor(parametersRestApiRepository))
                .map {
                    // A new Realm instance is opened on each run; an exception inside the
                    // transaction cancels it, and the instance is closed either way.
                    Realm.getInstance(parametersRepository.storage.configFor("parameters_db")).apply {
                        beginTransaction()
                        try {
                            // Inserts new objects and overwrites stored ones that share a primary
                            // key.
                            copyToRealmOrUpdate(it)
                            commitTransaction()
                        } finally {
                            // A transaction is still open only when the copy or commit threw, so
                            // that partial write is discarded.
                            if (isInTransaction) cancelTransaction()
                            close()
                        }
                    }
                    // The Realm is already closed here, so no Realm object leaves this step.
                    Result.success()
                }.onErrorReturn { e ->
                    bugTrackInterface.log(e.message)
                    // Retry asks WorkManager to run the job again later under its backoff policy.
                    Result.Retry()
                }
    }
}
