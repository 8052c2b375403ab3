/*
 * Drives NativePlayerActivity through MainActivity's player channel. Each test opens a stream by
 * calling the channel, builds the activity from the intent that was started, and then clicks
 * controls, sends keys and lets time pass. Results are read from the views, the private player
 * field, the NativePlayer log lines, the Watch Next rows inserted into the content resolver, and
 * the messages sent to Dart. The fake AAC decoder is registered before each test so that the
 * sample file's audio can play.
 */
package com.cytetec.tv

import android.media.tv.TvContract
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.cytetec.tv.MainActivity.Companion.PLAYER_CHANNEL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

/** examples/media.mp4: 1 s, audio tracks "spa" and "eng" (groups 0 and 1), a "spa" subtitle track saying "Hola". */
@RunWith(RobolectricTestRunner::class)
class NativePlayerActivityTest {

    private val media = "examples/media.mp4"
    private val dart = DartSide()
    private lateinit var screen: ActivityController<NativePlayerActivity>
    private val activity get() = screen.get()
    /**
     * Read by reflection because the field is private, and read again on each access because a new
     * screen has a new player.
     */
    private val player get() = ReflectionHelpers.getField<ExoPlayer>(activity, "player")

    @Before
    fun setUp() {
        addAacDecoder()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        dart.attach()
    }

    private fun open(method: String, arguments: Map<String, Any?>) {
        assertEquals("success true", dart.call(PLAYER_CHANNEL, method, arguments))
        // Needs the MainActivity from setUp, whose channel starts the intent used here.
        screen = Robolectric.buildActivity(NativePlayerActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun click(id: Int) = activity.findViewById<View>(id).performClick()

    private fun dialog() = shadowOf(ShadowAlertDialog.getLatestAlertDialog())

    /**
     * One entry per play call, in order.
     */
    private fun opened() = ShadowLog.getLogsForTag("NativePlayer").map { it.msg }.filter { it.startsWith("Abriendo") }

    /**
     * Counts log lines with this prefix; the first test expects one per stream.
     */
    private fun forced() = ShadowLog.getLogsForTag("NativePlayer").count { it.msg.startsWith("ExoPlayer: Primer audio") }

    /**
     * single() fails unless there is exactly one audio override.
     */
    private fun audioOverride() = player.trackSelectionParameters.overrides.values.single { it.type == C.TRACK_TYPE_AUDIO }

    /**
     * The intent URIs of the Watch Next rows, in insertion order.
     */
    private fun watchNext() = shadowOf(activity.contentResolver).insertStatements
        .filter { it.uri == TvContract.WatchNextPrograms.CONTENT_URI }
        .map { it.contentValues.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI) }

    @Test
    fun playsTheUrlShowsTheNameAndForcesTheFirstAudioOncePerStream() {
        val channels = listOf(mapOf("url" to media, "name" to "Uno"), mapOf("url" to media, "name" to "Dos"))
        open("openLivePlayer", mapOf("url" to media, "name" to "Uno", "channels" to channels, "index" to 0))
        // 300 ms lets the tracks become known, so the first audio can be forced.
        passTime(300)
        assertEquals("Uno", text(R.id.channelName))
        assertEquals(listOf("Abriendo $media"), opened())
        assertEquals(player.currentTracks.groups[0].mediaTrackGroup, audioOverride().mediaTrackGroup)
        assertEquals(1, forced())
        click(R.id.btnChannelUp)
        passTime(300)
        // Zapping resets the flag, so the new stream is forced once more.
        assertEquals(2, forced())
    }

    @Test
    fun zappingWrapsAtBothEndsAndOnlyWithAPlaylist() {
        val channels = (1..3).map { mapOf("url" to "$media?$it", "name" to "Canal $it") }
        open("openLivePlayer", mapOf("url" to "$media?3", "name" to "Canal 3", "channels" to channels, "index" to 2))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnChannelUp).visibility)
        // Up from the last channel, index 2, wraps to 0.
        click(R.id.btnChannelUp)
        assertEquals(0, LiveZappingState.currentChannelIndex)
        assertEquals("Canal 1", text(R.id.channelName))
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        assertEquals("Canal 3", text(R.id.channelName))
        click(R.id.btnChannelDown)
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        // Trace: start on 3, then up to 1, down to 3, down to 2, up to 3.
        assertEquals(listOf(3, 1, 3, 2, 3).map { "Abriendo $media?$it" }, opened())
        assertEquals(2, LiveZappingState.currentChannelIndex)

        // The playlist is shared and outlives the activity, so it is emptied here; otherwise the
        // next screen would still be zapping.
        LiveZappingState.liveChannels = emptyList()
        open("openLivePlayer", mapOf("url" to media, "name" to "Solo"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnChannelUp).visibility)
        // Not handled without a playlist, so super's false comes back.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
    }

    @Test
    fun movieStartsAtStartAtAndReportsItsProgressOnLeaving() {
        // startAt 0.5 s puts the player at 500 ms.
        open("openVod", mapOf("url" to media, "title" to "Peli", "id" to "m1", "startAt" to 0.5))
        assertEquals(500, player.currentPosition)
        passTime(100)
        screen.pause().stop()
        // Progress is in seconds, and the 1 s file bounds it to 0.5..1.0.
        val progress = dart.sent.single().removePrefix("vod_progress updateProgress {id=m1, progress=").removeSuffix("}")
        assertTrue(progress, progress.toDouble() in 0.5..1.0)
        assertEquals(listOf("mgo://watch?type=movie&movieId=m1"), watchNext())
    }

    @Test
    fun seriesStepsAcrossSeasonsAndStopsAtTheEnds() {
        fun episode(id: String, num: Int) = """{"id":"$id","episode_num":$num,"title":"T $id","url":"$media?$id"}"""
        // Seasons are listed out of order, and e12 comes before e11, so the sorting is what puts
        // them in order.
        dart.answers["getEpisodes"] = """{"2":[${episode("e21", 1)}],"1":[${episode("e12", 2)},${episode("e11", 1)}]}"""
        open("openSeries", mapOf("url" to media, "name" to "T e11", "series_id" to "s", "season" to "1", "episode" to "1", "episode_id" to "e11"))
        assertEquals("series_nav getEpisodes {series_id=s}", dart.sent.single())
        // Previous from the first episode does nothing: nothing opens and no progress is saved.
        click(R.id.btnPrevEpisode)
        passTime(200)
        click(R.id.btnNextEpisode)
        passTime(200)
        click(R.id.btnNextEpisode)
        assertEquals("T e21", text(R.id.channelName))
        // At the last episode, next does nothing; the following previous saves e21 and reopens
        // e12.
        click(R.id.btnNextEpisode)
        passTime(200)
        click(R.id.btnPrevEpisode)
        assertEquals("T e12", text(R.id.channelName))
        assertEquals(listOf(media, "$media?e12", "$media?e21", "$media?e12").map { "Abriendo $it" }, opened())
        val left = listOf("1&episodeId=e11", "1&episodeId=e12", "2&episodeId=e21")
        assertEquals(left.map { "mgo://watch?type=series&seriesId=s&season=$it" }, watchNext())
        // drop(1) skips the getEpisodes request; each remaining message is the progress of an
        // episode being left.
        assertEquals(listOf("e11", "e12", "e21"), dart.sent.drop(1).map { it.substringAfter("id=").substringBefore(",") })
    }

    @Test
    fun audioChoiceReplacesTheOverrideAndNeedsAnAudioTrack() {
        // A missing file has no tracks, so the audio button opens no dialog.
        open("openVod", mapOf("url" to "examples/missing.mp4", "title" to "Nada", "id" to "m0"))
        passTime(100)
        click(R.id.btnAudioTrack)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        open("openVod", mapOf("url" to media, "title" to "Peli", "id" to "m1"))
        passTime(300)
        click(R.id.btnAudioTrack)
        // The file's tracks carry no labels, so the language codes are listed.
        assertEquals(listOf("es", "en"), dialog().items.map { it.toString() })
        dialog().clickOnItem(1)
        assertEquals(player.currentTracks.groups[1].mediaTrackGroup, audioOverride().mediaTrackGroup)
        // The override keeps only track 0 of group 1.
        assertEquals(0, audioOverride().trackIndices.single())
    }

    @Test
    fun subtitleChoiceShowsTheCuesAndOffTurnsThemOff() {
        open("openVod", mapOf("url" to media, "title" to "Peli", "id" to "m1"))
        passTime(200)
        click(R.id.btnSubtitleTrack)
        // "Off" always comes first, followed by the file's one text track.
        assertEquals(listOf("Off", "es"), dialog().items.map { it.toString() })
        dialog().clickOnItem(1)
        // Rewinding to 0 replays the part with the cue now that the track is selected.
        click(R.id.btnRewind)
        passTime(300)
        val root = activity.findViewById<FrameLayout>(R.id.rootPlayer)
        // The subtitle view is the last child that onCreate added.
        val subtitles = root.getChildAt(root.childCount - 1) as TextView
        assertEquals("Hola", subtitles.text.toString())
        click(R.id.btnSubtitleTrack)
        dialog().clickOnItem(0)
        // "Off" disables the text type and leaves no text override behind.
        assertTrue(C.TRACK_TYPE_TEXT in player.trackSelectionParameters.disabledTrackTypes)
        assertTrue(player.trackSelectionParameters.overrides.values.none { it.type == C.TRACK_TYPE_TEXT })
    }

    @Test
    fun playPauseSeeksAndBackForMoviesAndEpisodes() {
        open("openVod", mapOf("url" to media, "title" to "Peli", "id" to "m1", "startAt" to 0.5))
        click(R.id.btnPlayPause)
        assertFalse(player.playWhenReady)
        click(R.id.btnPlayPause)
        assertTrue(player.playWhenReady)
        click(R.id.btnRewind)
        // 500 ms minus 10 s is expected to land at 0.
        assertEquals(0, player.currentPosition)
        passTime(200)
        click(R.id.btnForward)
        // 10 s forward from about 200 ms is expected to stop near the 1 s end.
        assertTrue(player.currentPosition >= 990)
        click(R.id.btnLiveBack)
        // The back control finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
