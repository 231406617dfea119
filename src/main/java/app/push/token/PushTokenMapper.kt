/*
 * Rx mapping function that pulls the token string out of an instance-id result.
 */
package app.push.token

import com.google.firebase.iid.InstanceIdResult
import io.reactivex.functions.Function

object PushTokenMapper : Function<InstanceIdResult, String> {

    override fun apply(t: InstanceIdResult): String = t.token
}
