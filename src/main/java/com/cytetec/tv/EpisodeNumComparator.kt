/*
 * Orders episode JSON objects by their episode_num integer; entries lacking a usable value sort
 * last.
 */
package com.cytetec.tv

import kotlin.comparisons.compareValues
import org.json.JSONObject

object EpisodeNumComparator : Comparator<JSONObject> {
        override fun compare(a: JSONObject, b: JSONObject): Int =
                compareValues(a.optInt("episode_num", Int.MAX_VALUE), b.optInt("episode_num", Int.MAX_VALUE))
    }
