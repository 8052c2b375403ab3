/*
 * Compares strings as integers, e.g. "3" before "12"; anything unparseable goes to the end.
 */
package com.cytetec.tv

import kotlin.comparisons.compareValues

object EpisodeStringComparator2 : Comparator<String> {
            override fun compare(a: String, b: String): Int =
                    compareValues(a.toIntOrNull() ?: Int.MAX_VALUE, b.toIntOrNull() ?: Int.MAX_VALUE)
        }
