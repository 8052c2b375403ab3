/*
 * Publishes movies and series episodes to the Android TV Watch Next row through the TV provider.
 * Each call builds a WatchNextProgram with playback position, duration, poster and a deep-link
 * intent URI, then inserts it as a new row. Nothing here updates or removes existing entries.
 */
package com.cytetec.tv

import android.content.Context
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.WatchNextProgram

object WatchNextHelper {

    fun publishMovie(
        context: Context,
        movieId: String,
        title: String,
        poster: String?,
        progress: Long,
        duration: Long
    ) {
        // Deep link opened from the card, identifying the movie by id.
        val uri = Uri.parse("mgo://watch?type=movie&movieId=$movieId")
        // Millisecond values above Int.MAX_VALUE are clamped because these builder setters take
        // Int, e.g. 3_000_000_000 becomes 2_147_483_647. Negative values pass through unchanged.
        val positionInt = progress.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val durationInt = duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    
        val program = WatchNextProgram.Builder()
            .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
            .setTitle(title)
            .setPosterArtUri(poster?.let { Uri.parse(it) })
            .setLastPlaybackPositionMillis(positionInt)
            .setDurationMillis(durationInt)
            .setIntentUri(uri)
            .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            .build()
    
        // Inserts a fresh row on each call, and the returned row URI is ignored.
        context.contentResolver.insert(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            program.toContentValues()
        )
    }

    fun publishSeries(
        context: Context,
        seriesId: String,
        title: String,
        poster: String?,
        season: String,
        episodeId: String,
        progress: Long,
        duration: Long
    ) {
        // Deep link identifying the series, season and episode for this card.
        val uri = Uri.parse("mgo://watch?type=series&seriesId=$seriesId&season=$season&episodeId=$episodeId")
        val positionInt = progress.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        val durationInt = duration.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    
        val program = WatchNextProgram.Builder()
            .setType(TvContractCompat.PreviewProgramColumns.TYPE_TV_EPISODE)
            .setTitle(title)
            .setPosterArtUri(poster?.let { Uri.parse(it) })
            .setLastPlaybackPositionMillis(positionInt)
            .setDurationMillis(durationInt)
            .setIntentUri(uri)
            .setLastEngagementTimeUtcMillis(System.currentTimeMillis())
            .build()
    
        context.contentResolver.insert(
            TvContractCompat.WatchNextPrograms.CONTENT_URI,
            program.toContentValues()
        )
    }
}
