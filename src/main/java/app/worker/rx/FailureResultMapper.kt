/*
 * Turns any error into a retry work result, first passing the error's message, which may be null,
 * to the worker's bug-tracking log.
 */
package app.worker.rx

import androidx.work.ListenableWorker
import com.belvibex.verticals.realestate.config.service.LocationWorker
import io.reactivex.functions.Function

class FailureResultMapper(private val locationWorker: LocationWorker) : Function<Throwable, ListenableWorker.Result> {
    override fun apply(t: Throwable): ListenableWorker.Result {
        locationWorker.bugTrackInterface.log(t.message)
        return ListenableWorker.Result.retry()
    }
}
