/*
 * Full-screen ExoPlayer playback. onCreate reads the intent extras, attaches the player to the
 * surface and to a cue text view, shows only the controls that suit the mode, and starts the
 * stream. Live zapping moves through the shared LiveZappingState playlist. Series navigation walks
 * an episode list fetched once over a method channel. Movies and episodes save their position when
 * stepping to another episode and in onStop. The audio and subtitle buttons list the current
 * tracks in a dialog and replace the selection override for that type. The player is released in
 * onDestroy.
 */
package com.cytetec.tv

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * ExoPlayer screen for live channels, movies (isVod) and series episodes (isVod and isSeries), with
 * the extras that MainActivity puts in.
 */
class NativePlayerActivity : Activity() {

    private lateinit var player: ExoPlayer
    private lateinit var channelName: TextView
    private lateinit var subtitleText: TextView
    /**
     * Shared with the listener added in onCreate; play sets it back to false for every new stream.
     */
    private val audioYaCorregido = Ref.BooleanRef()

    private var isVod = false
    private var isSeries = false

    /** Live with a playlist in LiveZappingState: the zapping controls and keys work. */
    private var zapping = false
    private var name: String? = null
    private var logo: String? = null
    private var streamId = ""
    private var seriesId = ""
    private var season = ""

    /** The series' episodes in playing order, each with its season key. */
    private var episodes: List<Pair<String, JSONObject>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_native_player)
        channelName = findViewById(R.id.channelName)
        // Built in code and added as the last child of rootPlayer, anchored to the bottom; the
        // tests find it by that position.
        subtitleText = TextView(this).apply { setTextColor(Color.WHITE); textSize = 24f; gravity = Gravity.CENTER }
        findViewById<FrameLayout>(R.id.rootPlayer).addView(
            subtitleText,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply { bottomMargin = 48 }
        )

        isVod = intent.getBooleanExtra("isVod", false)
        isSeries = intent.getBooleanExtra("isSeries", false)
        logo = intent.getStringExtra("logo")
        streamId = intent.getStringExtra("stream_id") ?: ""
        seriesId = intent.getStringExtra("series_id") ?: ""
        // A missing season extra counts as season "1".
        season = intent.getStringExtra("season") ?: "1"

        player = ExoPlayer.Builder(this).build()
        player.setVideoSurfaceView(findViewById<SurfaceView>(R.id.surfaceView))
        player.addListener(ExoAudioForceListener(audioYaCorregido, player))
        player.addListener(object : Player.Listener {
            override fun onCues(cueGroup: CueGroup) {
                // A cue with no text contributes an empty line, and an empty cue group clears the
                // view.
                subtitleText.text = cueGroup.cues.joinToString("\n") { it.text ?: "" }
            }
        })

        // Needs a live stream and a non-empty shared playlist; the same flag also gates the D-pad
        // up and down keys.
        zapping = !isVod && LiveZappingState.liveChannels.isNotEmpty()
        control(R.id.btnChannelUp, zapping) { zap(1) }
        control(R.id.btnChannelDown, zapping) { zap(-1) }
        // Seeks move 10 s either way; the tests expect rewinding from 0.5 s to land at 0.
        control(R.id.btnRewind, isVod) { player.seekTo(player.currentPosition - 10_000) }
        control(R.id.btnPlayPause, isVod) { player.playWhenReady = !player.playWhenReady }
        control(R.id.btnForward, isVod) { player.seekTo(player.currentPosition + 10_000) }
        control(R.id.btnPrevEpisode, isSeries) { episodeStep(-1) }
        control(R.id.btnNextEpisode, isSeries) { episodeStep(1) }
        control(R.id.btnAudioTrack, true) { chooseAudio() }
        control(R.id.btnSubtitleTrack, true) { chooseSubtitle() }
        control(R.id.btnLiveBack, true) { finish() }

        // startAt arrives in seconds as a float, so 125.5 becomes 125500 ms.
        play(intent.getStringExtra("url"), intent.getStringExtra("name"), (intent.getFloatExtra("startAt", 0f) * 1000).toLong())
        // Requested after playback starts; until the answer arrives, episodes is empty and the
        // episode buttons do nothing.
        if (isSeries) loadEpisodes()
    }

    private fun control(id: Int, shown: Boolean, onClick: () -> Unit) {
        val view = findViewById<View>(id)
        // GONE also takes the control out of the layout, not just out of sight.
        view.visibility = if (shown) View.VISIBLE else View.GONE
        view.setOnClickListener { onClick() }
    }

    /** Opens a new stream; the first audio track is forced again for it. */
    private fun play(url: String?, title: String?, startMs: Long = 0) {
        Log.d("NativePlayer", "Abriendo $url")
        name = title
        channelName.text = title
        audioYaCorregido.element = false
        // A null url becomes an empty URI; startMs sets the start position of the new item.
        player.setMediaItem(MediaItem.fromUri(url ?: ""), startMs)
        player.prepare()
        player.play()
    }

    /** Next (1) or previous (-1) channel of the playlist, wrapping at the ends. */
    private fun zap(step: Int) {
        val channels = LiveZappingState.liveChannels
        // The result wraps at both ends: with 3 channels, index 2 + 1 gives 0 and 0 − 1 gives 2.
        // The key path runs this only while zapping, and the zapping buttons are hidden otherwise.
        // With an empty playlist, floorMod would throw.
        val index = Math.floorMod(LiveZappingState.currentChannelIndex + step, channels.size)
        LiveZappingState.currentChannelIndex = index
        // A channel with no "name" is shown with a null title.
        play(channels[index]["url"] as String?, channels[index]["name"] as String?)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (zapping) {
            when (keyCode) {
                // Returning true consumes the key; every other key, and any key when not zapping,
                // goes to super.
                KeyEvent.KEYCODE_DPAD_UP -> { zap(1); return true }
                KeyEvent.KEYCODE_DPAD_DOWN -> { zap(-1); return true }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun loadEpisodes() {
        // When the factory yields null, no request is sent and episodes stays empty.
        SeriesNavChannelFactory()?.invokeMethod("getEpisodes", mapOf("series_id" to seriesId), object : MethodChannel.Result {
            override fun success(result: Any?) {
                // The reply is read as text and parsed as an object keyed by season, each key
                // holding an array of episodes.
                val seasons = JSONObject(result.toString())
                // Season keys are mapped with SeasonKeyToString and ordered with
                // EpisodeStringComparator, each season's episodes are ordered with
                // EpisodeNumComparator, and the result is flattened. In the tests,
                // {"2":[e21],"1":[e12,e11]} yields e11, e12, e21.
                episodes = seasons.keys().asSequence().map(SeasonKeyToString).sortedWith(EpisodeStringComparator)
                    .flatMap { key ->
                        val list = seasons.getJSONArray(key)
                        (0 until list.length()).map { list.getJSONObject(it) }.sortedWith(EpisodeNumComparator).map { key to it }
                    }.toList()
            }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                // Failures are only logged, and any earlier list is kept.
                Log.w("NativePlayer", "getEpisodes: $errorCode $errorMessage")
            }

            override fun notImplemented() {}
        })
    }

    /** Plays the neighbouring episode, across seasons; nothing past either end of the list. */
    private fun episodeStep(step: Int) {
        // This is −1 when the current streamId is not in the list.
        val current = episodes.indexOfFirst { it.second.optString("id") == streamId }
        // The takeIf covers an unknown current episode: with current −1 and step 1, getOrNull(0)
        // would return the first episode. Past either end, getOrNull returns null and nothing
        // happens.
        val (key, episode) = episodes.getOrNull(current + step)?.takeIf { current >= 0 } ?: return
        // Saved before streamId changes, so the progress belongs to the episode being left.
        saveProgress()
        season = key
        streamId = episode.optString("id")
        play(episode.optString("url"), episode.optString("title"))
    }

    /** Movies and episodes report where they were left, once the duration is known. */
    private fun saveProgress() {
        val duration = player.duration
        // Live streams, and media whose duration is still unknown, report nothing.
        if (!isVod || duration == C.TIME_UNSET) return
        val position = player.currentPosition
        // Sent in seconds: a position of 750 ms is sent as 0.75.
        GlobalChannel.sendProgress(streamId, position / 1000.0)
        if (isSeries) {
            WatchNextHelper.publishSeries(this, seriesId, name ?: "", logo, season, streamId, position, duration)
        } else {
            WatchNextHelper.publishMovie(this, streamId, name ?: "", logo, position, duration)
        }
    }

    /** (group index, track index, format) of each track of that type that the stream has. */
    private fun tracksOf(type: Int) = player.currentTracks.groups.withIndex()
        .filter { it.value.type == type }
        .flatMap { (g, group) -> (0 until group.length).map { t -> Triple(g, t, group.getTrackFormat(t)) } }

    private fun chooseAudio() {
        val options = tracksOf(C.TRACK_TYPE_AUDIO).mapIndexed { n, (g, t, format) ->
            AudioOption(g, t, format.label ?: format.language ?: "${n + 1}", format.sampleMimeType ?: "")
        }
        // With no audio tracks, no dialog opens.
        if (options.isEmpty()) return
        choose(options.map { it.label }) { select(C.TRACK_TYPE_AUDIO, options[it].groupIndex, options[it].trackIndex) }
    }

    private fun chooseSubtitle() {
        // "Off" sits at position 0 with group −1, so dialog position n maps directly to
        // options[n].
        val options = listOf(SubOption(-1, -1, "Off")) + tracksOf(C.TRACK_TYPE_TEXT).mapIndexed { n, (g, t, format) ->
            SubOption(g, t, format.label ?: format.language ?: "${n + 1}")
        }
        choose(options.map { it.label }) { select(C.TRACK_TYPE_TEXT, options[it].groupIndex, options[it].trackIndex) }
    }

    private fun choose(labels: List<String>, onChoice: (Int) -> Unit) {
        AlertDialog.Builder(this).setItems(labels.toTypedArray()) { _, which -> onChoice(which) }.show()
    }

    /** Replaces the override of that type with the track; a negative group turns the type off. */
    private fun select(type: Int, groupIndex: Int, trackIndex: Int) {
        // Clearing first means a new choice replaces the earlier override of that type instead of
        // adding to it; choosing a real track also re-enables the type.
        val builder = player.trackSelectionParameters.buildUpon().clearOverridesOfType(type)
            .setTrackTypeDisabled(type, groupIndex < 0)
        if (groupIndex >= 0) {
            // The override selects only trackIndex within that group.
            builder.addOverride(TrackSelectionOverride(player.currentTracks.groups[groupIndex].mediaTrackGroup, trackIndex))
        }
        player.trackSelectionParameters = builder.build()
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen saves the position of a movie or an episode.
        saveProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }
}
