/*
 * Finds the first of c_5's characters at or after startIndex, with d as ignoreCase, and returns
 * its index with length 1, or null.
 */
package c.y

import kotlin.text.indexOfAny

internal class h_2(val c_5: CharArray, val d: Boolean) : Function2<CharSequence, Int, Pair<Int, Int>?> {

    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        val index = sequence.indexOfAny(c_5, startIndex, d)
        return if (index < 0) null else index to 1
    }

}
