/*
 * Background job that obtains a push token and records it when none is stored yet. It injects its
 * fields from the application component, then proceeds only if Play Services are available and no
 * token is saved; otherwise it succeeds at once. A non-empty "fcm_token" input value is used as
 * is, else the repository generates one. The token is set on the API interceptor, stored and
 * logged, while any error logs null and fails the work.
 */
package com.belvibex.verticals.realestate.fcm.view.service

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import app.network.interceptor.RealEstateApiInterceptor
import app.push.token.PushTokenMapper
import app.service.availability.PlayServicesChecker
import com.belvibex.verticals.realestate.application.view.RealEstateApplication
import com.belvibex.verticals.realestate.fcm.repository.FcmTokenRepository
import io.reactivex.Single
import javax.inject.Inject

class FcmRegistrationWorker(val context: Context, private val workerParameters: WorkerParameters) : RxWorker(context, workerParameters) {

    @Inject lateinit var tokenRepository: FcmTokenRepository

    @Inject lateinit var realEstateApiInterceptor: RealEstateApiInterceptor

    @Inject lateinit var gServiceUtils: PlayServicesChecker
    override fun createWork(): Single<Result> {
        (applicationContext as RealEstateApplication)
                .component
                .fcmRegistrationComponent()
                .apply {
                    // Injection has to run first, because reading the lateinit fields below before
                    // it throws.
                    inject(this@FcmRegistrationWorker)
                }

        // Despite its name, this is also false when a token is already stored, so an existing
        // token is never replaced.
        val playServicesAvailable = gServiceUtils.isAvailable(context) && tokenRepository.getPushTokenId().isNullOrEmpty()
        return if (playServicesAvailable) {
            // A token passed in the input data is used as is; otherwise a new one is requested
            workerParameters.inputData.keyValueMap["fcm_token"]
                    .let { it as? String }
                    .let { it?.takeIf(String::isNotEmpty)?.let { Single.just(it) } ?: tokenRepository.generateFCMToken().map(PushTokenMapper) }
                    .map { token ->
                        realEstateApiInterceptor.token = token
                        tokenRepository.storePushTokenId(token)
                        tokenRepository.logTokenInfo(token)
                        Result.success()
                    }
                    .onErrorReturn {
                        tokenRepository.logTokenInfo(null)
                        Result.failure()
                    }
        } else Single.just(Result.success())
    }
}
