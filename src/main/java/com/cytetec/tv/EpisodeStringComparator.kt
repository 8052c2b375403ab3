/*
 * Orders numeric strings by integer value, so "2" precedes "10"; non-numeric strings sort last.
 */
package com.cytetec.tv

import kotlin.comparisons.compareValues

object EpisodeStringComparator : Comparator<String> {
        override fun compare(a: String, b: String): Int =
                compareValues(a.toIntOrNull() ?: Int.MAX_VALUE, b.toIntOrNull() ?: Int.MAX_VALUE)
    }
