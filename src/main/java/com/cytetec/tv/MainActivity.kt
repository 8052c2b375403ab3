/*
 * Hosts the Flutter UI and answers its native requests. configureFlutterEngine first publishes the
 * engine messenger to NativeBridge, then registers handlers on four method channels: TV detection,
 * switching to another home app, starting an APK install and opening player activities. Player
 * requests copy call arguments into intent extras, and a live request that carries a channel list
 * also seeds LiveZappingState before the activity starts. In the other direction, onKeyDown turns
 * D-pad and OK presses into one-byte messages on the raw remote_input channel, which only reach
 * Dart once the messenger has been published.
 */
package com.cytetec.tv

import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.view.KeyEvent
import com.cytetec.tv.live.LiveLegacyPlayerActivity
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer

class MainActivity : FlutterActivity() {

    /**
     * Each name must match the one used on the Dart side; REMOTE_CHANNEL is used with a raw
     * messenger send, not a MethodChannel.
     */
    companion object {
        const val PLAYER_CHANNEL = "native_player"
        const val SYSTEM_CHANNEL = "mgo/system"
        const val INSTALL_CHANNEL = "mgo/install"
        const val DEVICE_CHANNEL = "device_info"
        const val REMOTE_CHANNEL = "remote_input"
    }

    /**
     * Returns true only when all three checks agree: television UI mode, leanback support and no
     * touchscreen. A touch device in TV mode therefore reports false.
     */
    private fun isTvDevice(): Boolean {
        val pm = packageManager
        val uiMode = getSystemService(UI_MODE_SERVICE) as UiModeManager

        val isTvMode =
            uiMode.currentModeType ==
                    Configuration.UI_MODE_TYPE_TELEVISION

        val hasLeanback =
            pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

        val isTouch =
            pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)

        return isTvMode && hasLeanback && !isTouch
    }

    // ======================
    // FLUTTER ENGINE CONFIG
    // ======================
    override fun configureFlutterEngine(
        flutterEngine: FlutterEngine
    ) {
        super.configureFlutterEngine(flutterEngine)
        // Set before any channel is registered so that GlobalChannel and sendRemoteKey can send;
        // each configured engine overwrites the previous value.
        NativeBridge.binaryMessenger = flutterEngine.dartExecutor.binaryMessenger
        
        // ================= DEVICE INFO =================
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            DEVICE_CHANNEL
        ).setMethodCallHandler { call, result ->
            if (call.method == "isAndroidTv") {
                result.success(isTvDevice())
            } else {
                result.notImplemented()
            }
        }

        // ================= SYSTEM =================
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            SYSTEM_CHANNEL
        ).setMethodCallHandler { call, result ->
            if (call.method == "openSystemApps") {
                try {

                    // ACTION_MAIN with CATEGORY_HOME lists the installed home-screen apps. The
                    // first one outside this package that also has a launch intent is started and
                    // answers true.
                    val intent = Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_HOME)
                    }

                    val launchers = packageManager.queryIntentActivities(intent, 0)

                    for (appInfo in launchers) {

                        val packageName = appInfo.activityInfo.packageName

                        // NO volver a tu propia app
                        if (packageName != applicationContext.packageName) {

                            val launchIntent =
                                packageManager.getLaunchIntentForPackage(packageName)

                            if (launchIntent != null) {
                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                startActivity(launchIntent)
                                result.success(true)
                                // Returning here keeps the NO_LAUNCHER error below from answering
                                // the same call a second time.
                                return@setMethodCallHandler
                            }
                        }
                    }

                    // Reached when the query is empty or when every other home app lacks a launch
                    // intent.
                    result.error("NO_LAUNCHER", "No se encontró otro launcher disponible", null)

                } catch (e: Exception) {
                    result.error("SYSTEM_ERROR", e.message, null)
                }

            } else {
                result.notImplemented()
            }
        }

        // ================= INSTALL =================
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            INSTALL_CHANNEL
        ).setMethodCallHandler { call, result ->

            when (call.method) {

                "installApk" -> {

                    // A missing url becomes empty and is rejected with NO_URL before any intent is
                    // built.
                    val url: String = call.argument<String>("url") ?: ""

                    if (url.isEmpty()) {
                        result.error("NO_URL", "URL inválida", null)
                        return@setMethodCallHandler
                    }

                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The URL goes straight into an ACTION_VIEW with the package-archive type.
                        // success only means startActivity returned, not that an install finished.
                        intent.setDataAndType(
                            Uri.parse(url),
                            "application/vnd.android.package-archive"
                        )
                        // Assigns rather than adds, so NEW_TASK is the only flag set.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        startActivity(intent)
                        result.success(true)

                    } catch (e: Exception) {
                        result.error("INSTALL_ERROR", e.message, null)
                    }
                }

                else -> result.notImplemented()
            }
        }
// ================= PLAYER =================
MethodChannel(
    flutterEngine.dartExecutor.binaryMessenger,
    PLAYER_CHANNEL
).setMethodCallHandler { call, result ->

    when (call.method) {

        // ================= LIVE =================
        "openLivePlayer" -> {

            // Any argument Dart omits is stored as a null extra under the same key.
            val intent = Intent(this, NativePlayerActivity::class.java)

            // ---- PARAMETROS SIMPLES ----
            intent.putExtra("url", call.argument<String>("url"))
            intent.putExtra("name", call.argument<String>("name"))
            intent.putExtra("logo", call.argument<String>("logo"))
            intent.putExtra("stream_id", call.argument<String>("stream_id"))

            intent.putExtra("user", call.argument<String>("user"))
            intent.putExtra("pass", call.argument<String>("pass"))
            intent.putExtra("server", call.argument<String>("server"))

            // ---- PLAYLIST (ZAPPING REAL) ----
            val channels =
                call.argument<List<Map<String, Any>>>("channels")

            // An absent index means 0. It is clamped below, so 7 with five channels becomes 4 and
            // -1 becomes 0.
            val index =
                call.argument<Int>("index") ?: 0

            // The shared list and index are replaced only when a non-empty list arrives; otherwise
            // the previous ones are kept.
            if (!channels.isNullOrEmpty()) {
                LiveZappingState.liveChannels = channels
                LiveZappingState.currentChannelIndex =
                    index.coerceIn(0, channels.size - 1)
            }

            // ---- FLAGS ----
            intent.putExtra("isVod", false)
            // Both flags false is a combination that openVod and openSeries never send.
            intent.putExtra("isSeries", false)

            startActivity(intent)
            result.success(true)
        }

        "openLiveLegacy" -> {

            // Carries the same seven extras as openLivePlayer, but sends no flags and leaves
            // LiveZappingState untouched.
            val intent = Intent(
                this,
                LiveLegacyPlayerActivity::class.java
            )

            intent.putExtra("url", call.argument<String>("url"))
            intent.putExtra("name", call.argument<String>("name"))
            intent.putExtra("logo", call.argument<String>("logo"))

            intent.putExtra("stream_id", call.argument<String>("stream_id"))
            intent.putExtra("user", call.argument<String>("user"))
            intent.putExtra("pass", call.argument<String>("pass"))
            intent.putExtra("server", call.argument<String>("server"))

            startActivity(intent)
            result.success(true)
        }

        // ================= VOD =================
        "openVod" -> {

            val intent =
                Intent(this, NativePlayerActivity::class.java)

            intent.putExtra("url", call.argument<String>("url"))
            // Dart's title argument is stored under the name extra, the key the other branches
            // use.
            intent.putExtra("name", call.argument<String>("title"))
            intent.putExtra("logo", call.argument<String>("logo"))

            // Tries id, then stream_id, then falls back to empty, so the stream_id extra is never
            // null for VOD.
            val id: String = call.argument<String>("id")
                ?: call.argument<String>("stream_id")
                ?: ""

            intent.putExtra("stream_id", id)
            intent.putExtra("isVod", true)
            intent.putExtra("isSeries", false)

            // The position arrives as a Double and is narrowed to Float, so 125.5 is sent as
            // 125.5f; an absent value becomes 0.
            val startAt =
                call.argument<Double>("startAt") ?: 0.0

            intent.putExtra("startAt", startAt.toFloat())

            startActivity(intent)
            result.success(true)
        }

        // ================= SERIES =================
        "openSeries" -> {

            val intent =
                Intent(this, NativePlayerActivity::class.java)

            intent.putExtra("url", call.argument<String>("url"))
            intent.putExtra("name", call.argument<String>("name"))
            intent.putExtra("logo", call.argument<String>("logo"))

            // The episode id fills stream_id, or empty if absent; season and episode default to
            // the string "1", not a number.
            intent.putExtra(
                "stream_id",
                call.argument<String>("episode_id") ?: ""
            )

            intent.putExtra(
                "series_id",
                call.argument<String>("series_id") ?: ""
            )

            intent.putExtra(
                "season",
                call.argument<String>("season") ?: "1"
            )

            intent.putExtra(
                "episode",
                call.argument<String>("episode") ?: "1"
            )

            // Both flags true set a series episode apart from a single VOD title, which sends
            // isSeries false.
            intent.putExtra("isVod", true)
            intent.putExtra("isSeries", true)

            val startAt =
                call.argument<Double>("startAt") ?: 0.0

            intent.putExtra("startAt", startAt.toFloat())

            startActivity(intent)
            result.success(true)
        }

        else -> result.notImplemented()
    }
}

    } // fin configureFlutterEngine

    /**
     * Sends one byte, so only the low 8 bits of code survive. The engine reads a direct buffer from
     * zero up to its position, so the buffer goes as written, not flipped.
     */
    private fun sendRemoteKey(code: Int) {

    val buffer = ByteBuffer.allocateDirect(1)
    buffer.put(code.toByte())

    // If no engine has been configured yet, the key is still consumed by onKeyDown but nothing is
    // sent.
    NativeBridge.binaryMessenger?.send(
        REMOTE_CHANNEL,
        buffer
    )
}

    /**
     * Each handled key returns true and skips default handling. ENTER is forwarded as DPAD_CENTER,
     * so Dart sees a single OK code. The five codes sent, 19 to 23, fit in the one byte that
     * sendRemoteKey keeps.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

    when (keyCode) {

        // OK = 23
        KeyEvent.KEYCODE_DPAD_CENTER,
        KeyEvent.KEYCODE_ENTER -> {
            sendRemoteKey(KeyEvent.KEYCODE_DPAD_CENTER)
            return true
        }

        // DPAD direcciones
        KeyEvent.KEYCODE_DPAD_UP -> {
            sendRemoteKey(KeyEvent.KEYCODE_DPAD_UP)
            return true
        }

        KeyEvent.KEYCODE_DPAD_DOWN -> {
            sendRemoteKey(KeyEvent.KEYCODE_DPAD_DOWN)
            return true
        }

        KeyEvent.KEYCODE_DPAD_LEFT -> {
            sendRemoteKey(KeyEvent.KEYCODE_DPAD_LEFT)
            return true
        }

        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            sendRemoteKey(KeyEvent.KEYCODE_DPAD_RIGHT)
            return true
        }
    }

    // Every other key, back included, gets the default activity handling.
    return super.onKeyDown(keyCode, event)
}
}
