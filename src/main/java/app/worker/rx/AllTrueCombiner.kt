package app.worker.rx

import io.reactivex.functions.Function3

/**
 * The result is never null, even though the return type allows it.
 */
object AllTrueCombiner : Function3<Boolean, Boolean, Boolean, Boolean?> {
    override fun apply(first: Boolean, second: Boolean, third: Boolean): Boolean? {
        return first && second && third
    }
}
