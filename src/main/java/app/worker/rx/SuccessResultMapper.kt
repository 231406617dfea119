/*
 * Maps any Boolean, true or false alike, to a successful work result, ignoring the value.
 */
package app.worker.rx

import androidx.work.ListenableWorker
import io.reactivex.functions.Function

object SuccessResultMapper : Function<Boolean, ListenableWorker.Result> {
    override fun apply(t: Boolean): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }
}
