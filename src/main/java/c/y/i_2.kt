package c.y

internal class i_2(val c_5: List<String>, val d: Boolean) : Function2<CharSequence, Int, Pair<Int, Int>?> {

    // Finds the first of the strings at or after startIndex and returns its position and length.
    override fun invoke(sequence: CharSequence, startIndex: Int): Pair<Int, Int>? {
        var index = startIndex
        // A single case-sensitive needle goes straight to indexOf, skipping the per-position scan
        // below.
        if (!d && c_5.size == 1) {
            val string = c_5.single()
            return sequence.indexOf(string, index).let { if (it < 0) null else it to string.length }
        }

        // Tries every position from startIndex (negative clamped to 0) through the end; at each,
        // the first listed string that matches wins, so list order decides ties.
        return ((if (index < 0) 0 else index)..sequence.length).firstNotNullOfOrNull { index ->
            c_5.firstOrNull { it.regionMatches(0, sequence, index, it.length, d) }?.let { index to it.length }
        }
    }

}
