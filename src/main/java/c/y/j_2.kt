/*
 * Maps an index range to c_5's substring; both range ends are included.
 */
package c.y

internal class j_2(val c_5: CharSequence) : Function1<IntRange, String> {
    override fun invoke(range: IntRange): String = c_5.substring(range)
}
