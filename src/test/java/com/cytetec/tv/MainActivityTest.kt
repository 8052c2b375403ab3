/*
 * Tests MainActivity's channel handlers, remote key forwarding, boot handling and LibVLC screen
 * under Robolectric. Each test gets a fresh MainActivity with a DartSide attached to it. A test
 * calls a channel method, then checks the reply string, the next started intent or the messages
 * sent to Dart.
 */
package com.cytetec.tv

import android.app.UiModeManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import com.cytetec.tv.MainActivity.Companion.INSTALL_CHANNEL
import com.cytetec.tv.MainActivity.Companion.PLAYER_CHANNEL
import com.cytetec.tv.live.LiveLegacyPlayerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val dart = DartSide()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // Attached after setup, because the activity provides the messenger that DartSide reads.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        dart.attach()
    }

    /**
     * Takes the next started intent from the queue, or null when there is none.
     */
    private fun started() = shadowOf(app).nextStartedActivity

    private fun feature(name: String, on: Boolean) = shadowOf(app.packageManager).setSystemFeature(name, on)

    @Test
    fun isAndroidTvNeedsTvModeLeanbackAndNoTouchscreen() {
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        feature(PackageManager.FEATURE_LEANBACK, true)
        feature(PackageManager.FEATURE_TOUCHSCREEN, false)
        assertEquals("success true", dart.call(MainActivity.DEVICE_CHANNEL, "isAndroidTv"))
        // Only the touchscreen feature changes, so a touchscreen alone is enough to make the
        // answer false.
        feature(PackageManager.FEATURE_TOUCHSCREEN, true)
        assertEquals("success false", dart.call(MainActivity.DEVICE_CHANNEL, "isAndroidTv"))
    }

    /**
     * Makes the package manager resolve the intent to an activity named "$pkg.Main" in pkg.
     */
    private fun addApp(intent: Intent, pkg: String) = shadowOf(app.packageManager).addResolveInfoForIntent(
        intent,
        ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main" } }
    )

    @Test
    fun openSystemAppsStartsTheFirstOtherHomeWithALaunchIntent() {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        // With this app as the only home, no other launcher exists, so the call answers with the
        // NO_LAUNCHER error.
        addApp(home, app.packageName)
        assertEquals("error NO_LAUNCHER No se encontró otro launcher disponible", dart.call(MainActivity.SYSTEM_CHANNEL, "openSystemApps"))
        addApp(home, "other.home")
        // The other home also needs a launcher intent before it can be started.
        addApp(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("other.home"), "other.home")
        assertEquals("success true", dart.call(MainActivity.SYSTEM_CHANNEL, "openSystemApps"))
        assertEquals("other.home", started().component!!.packageName)
    }

    @Test
    fun installApkViewsTheUrlAsAPackage() {
        // Missing arguments and an empty url both give NO_URL.
        assertEquals("error NO_URL URL inválida", dart.call(INSTALL_CHANNEL, "installApk"))
        assertEquals("error NO_URL URL inválida", dart.call(INSTALL_CHANNEL, "installApk", mapOf("url" to "")))
        assertEquals("success true", dart.call(INSTALL_CHANNEL, "installApk", mapOf("url" to "http://127.0.0.1/a.apk")))
        val intent = started()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("http://127.0.0.1/a.apk", intent.dataString)
        // This is the MIME type of an APK, so the system treats the download as a package to
        // install.
        assertEquals("application/vnd.android.package-archive", intent.type)
    }

    @Test
    fun openLivePlayerClampsTheIndexAndKeepsThePlaylistForAnEmptyList() {
        val channels = (1..5).map { mapOf("url" to "u$it", "name" to "C$it") }
        // Index 7 lies past the end of the five channels.
        val call = mapOf("url" to "u5", "name" to "C5", "stream_id" to "5", "channels" to channels, "index" to 7)
        assertEquals("success true", dart.call(PLAYER_CHANNEL, "openLivePlayer", call))
        val intent = started()
        assertEquals(NativePlayerActivity::class.java.name, intent.component!!.className)
        assertEquals("u5", intent.getStringExtra("url"))
        assertEquals(false, intent.getBooleanExtra("isVod", true))
        // Clamped to the last position, 4.
        assertEquals(4, LiveZappingState.currentChannelIndex)
        // An empty channels list keeps the earlier playlist and index, even with index −2.
        dart.call(PLAYER_CHANNEL, "openLivePlayer", mapOf("url" to "x", "channels" to emptyList<Any>(), "index" to -2))
        assertEquals(channels, LiveZappingState.liveChannels)
        assertEquals(4, LiveZappingState.currentChannelIndex)
        dart.call(PLAYER_CHANNEL, "openLivePlayer", mapOf("url" to "x", "channels" to channels, "index" to -2))
        // A negative index with a real playlist is clamped to 0.
        assertEquals(0, LiveZappingState.currentChannelIndex)
    }

    @Test
    fun openVodPassesTitleAsNameAndStartAtAsFloat() {
        // startAt is sent as a double and is expected back as a float extra.
        dart.call(PLAYER_CHANNEL, "openVod", mapOf("url" to "m.mp4", "title" to "Movie", "stream_id" to "9", "startAt" to 125.5))
        val intent = started()
        assertEquals("Movie", intent.getStringExtra("name"))
        assertEquals("9", intent.getStringExtra("stream_id"))
        assertEquals(125.5f, intent.getFloatExtra("startAt", 0f))
        assertEquals(true, intent.getBooleanExtra("isVod", false))
        assertEquals(false, intent.getBooleanExtra("isSeries", true))
    }

    @Test
    fun openSeriesPassesTheEpisode() {
        val call = mapOf("url" to "e.mp4", "name" to "E", "series_id" to "s", "season" to "2", "episode" to "3", "episode_id" to "e23")
        dart.call(PLAYER_CHANNEL, "openSeries", call)
        val intent = started()
        assertEquals(NativePlayerActivity::class.java.name, intent.component!!.className)
        // episode_id is expected to arrive as the stream_id extra.
        assertEquals(listOf("s", "2", "3", "e23"), listOf("series_id", "season", "episode", "stream_id").map { intent.getStringExtra(it) })
        assertEquals(true, intent.getBooleanExtra("isSeries", false))
    }

    @Test
    fun remoteKeysSendOneByteAndOtherMethodsAreNotImplemented() {
        // ENTER is expected to send the same byte as DPAD_CENTER, 23, and KEYCODE_A to send
        // nothing.
        val keys = listOf(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER, 19, 20, 21, 22, KeyEvent.KEYCODE_A)
        keys.forEach { activity.onKeyDown(it, KeyEvent(KeyEvent.ACTION_DOWN, it)) }
        assertEquals(listOf(23, 23, 19, 20, 21, 22).map { "remote_input $it" }, dart.sent)
        // An unknown method on any of the four channels answers notImplemented.
        for (channel in listOf(MainActivity.DEVICE_CHANNEL, MainActivity.SYSTEM_CHANNEL, INSTALL_CHANNEL, PLAYER_CHANNEL)) {
            assertEquals("notImplemented", dart.call(channel, "nothing"))
        }
    }

    @Test
    fun bootStartsTheAppFourSecondsLaterAndOtherActionsAreIgnored() {
        // The time-change broadcast should be ignored, while QUICKBOOT_POWERON schedules the
        // start.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED).setPackage(app.packageName))
        app.sendBroadcast(Intent("android.intent.action.QUICKBOOT_POWERON").setPackage(app.packageName))
        // At 3.9 s nothing has started; the next 100 ms reach 4 s and MainActivity starts; ten
        // more seconds show that it starts only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertNull(started())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, started().component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertNull(started())
    }

    @Test
    fun liveLegacyPlaysTheUrlWhileShownAndReleasesIt() {
        dart.call(PLAYER_CHANNEL, "openLiveLegacy", mapOf("url" to "http://127.0.0.1/1.ts", "name" to "Uno"))
        val intent = started()
        assertEquals(LiveLegacyPlayerActivity::class.java.name, intent.component!!.className)
        // The player screen is built from the intent that the call started.
        val screen = Robolectric.buildActivity(LiveLegacyPlayerActivity::class.java, intent).setup()
        assertEquals("Uno", screen.get().findViewById<TextView>(R.id.channelName).text)
        screen.pause().stop().destroy()
        // The expected order follows the lifecycle: start attaches and plays, stop stops and
        // detaches, destroy releases the player and then the library.
        val log = ShadowLog.getLogsForTag("LibVLC").map { it.msg }
        assertEquals(listOf("attachViews", "play http://127.0.0.1/1.ts", "stop", "detachViews", "release player", "release"), log)
    }
}
