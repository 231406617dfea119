/*
 * Background job that refreshes saved search locations. Each run first injects its fields from the
 * application component. With connectivity it then fetches locations from the API and maps them
 * through SaveLocationsMapper; offline it yields false without a request. The Boolean becomes a
 * work result through SuccessResultMapper.
 */
package com.belvibex.verticals.realestate.config.service

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.core.main.modules.search.locations.domain.LocationsComponent
import app.core.main.modules.search.locations.repository.SaveLocationsMapper
import app.worker.rx.FailureResultMapper
import app.worker.rx.SuccessResultMapper
import com.belvibex.verticals.realestate.application.view.RealEstateApplication
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface
import com.solrarel.clm.clm_android_ninja_base.utils.NetworkUtils
import io.reactivex.Single
import javax.inject.Inject

class LocationWorker(context: Context, workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {
    @Inject
    lateinit var bugTrackInterface: BugTrackInterface
    @Inject
    lateinit var locationsV2Presenter: LocationsComponent

    public override fun createWork(): Single<Result> {
        val app = applicationContext
        // If the context is not this application, the lateinit fields stay unset and the first
        // access to one throws.
        if (app is RealEstateApplication) {
            // Fills the injected fields from the application's component.
            app.component.viewBinderModule().inject(this)
        }
        // Offline, no request is made; SuccessResultMapper decides what false becomes.
        val sync = if (NetworkUtils.hasConnectivity(app)) {
            locationsV2Presenter.repositoryParts.let { parts ->
                parts.cache.apiHolder.api.locations().map(SaveLocationsMapper(parts))
            }
        } else Single.just(false)

        // Errors from the request or the mapper become a result through FailureResultMapper
        // instead of failing the Single.
        return sync.map(SuccessResultMapper).onErrorReturn(FailureResultMapper(this))
    }
}
