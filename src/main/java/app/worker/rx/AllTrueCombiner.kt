package app.worker.rx

import io.reactivex.functions.Function3

/**
 * True only when all three flags are true.
 */
object AllTrueCombiner : Function3<Boolean, Boolean, Boolean, Boolean> {
    override fun apply(first: Boolean, second: Boolean, third: Boolean): Boolean {
        return first && second && third
    }
}
