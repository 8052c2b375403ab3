// Replacement for androidx.tvprovider's WatchNextProgram (not served by any registry here): a
// Watch Next row as ContentValues under the framework's TvContract.WatchNextPrograms columns.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.media.tv.TvContract.WatchNextPrograms
import android.net.Uri

class WatchNextProgram private constructor(private val values: ContentValues) {
    fun toContentValues() = ContentValues(values)

    /**
     * This Builder has only seven setters, while the androidx one also has setWatchNextType and
     * others, so rows built here never set those columns.
     */
    class Builder {
        private val values = ContentValues()

        fun setType(type: Int) = apply { values.put(WatchNextPrograms.COLUMN_TYPE, type) }

        fun setTitle(title: String?) = apply { values.put(WatchNextPrograms.COLUMN_TITLE, title) }

        fun setPosterArtUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_POSTER_ART_URI, uri?.toString()) }

        fun setLastPlaybackPositionMillis(millis: Int) =
            apply { values.put(WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, millis) }

        fun setDurationMillis(millis: Int) = apply { values.put(WatchNextPrograms.COLUMN_DURATION_MILLIS, millis) }

        fun setIntentUri(uri: Uri?) = apply { values.put(WatchNextPrograms.COLUMN_INTENT_URI, uri?.toString()) }

        fun setLastEngagementTimeUtcMillis(millis: Long) =
            apply { values.put(WatchNextPrograms.COLUMN_LAST_ENGAGEMENT_TIME_UTC_MILLIS, millis) }

        fun build() = WatchNextProgram(values)
    }
}
