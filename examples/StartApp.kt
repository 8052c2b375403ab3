/*
 * Runs MainActivity on a simulated TV and executes a text script one line at a time, each line
 * acting as the Dart side or as the remote. A line can call into the app, preset an answer, press
 * a key, click a view, pick a dialog item, wait, send a broadcast, print the visible text or save
 * a screenshot. After every step the main looper is drained, newly started activities are followed
 * as a stack of screens, and what the app sent to Dart is printed and then cleared. Blank lines
 * and lines starting with # are skipped.
 */
package com.cytetec.tv

import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

/**
 * The start: MainActivity on a TV under Robolectric, driven by a script that plays the Dart side and
 * the remote (see the README):
 * mvn -B -q test -Dtest=StartApp -Dscript=examples/start.txt
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stack of open screens. Steps act on the last one; the first, MainActivity, is never popped.
     */
    private val screens = ArrayList<ActivityController<out Activity>>()
    private val dart = DartSide()

    @Test
    fun start() {
        ShadowLog.stream = System.out
        // The host's part: a TV with leanback, and an AAC decoder, as Robolectric's device has none.
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, false)
        addAacDecoder()

        // MainActivity is built before the first line, because dart.attach reads the messenger
        // that it sets up.
        screens += Robolectric.buildActivity(MainActivity::class.java).setup()
        File(System.getProperty("script", "examples/start.txt")).forEachLine { line ->
            if (line.isNotBlank() && !line.startsWith("#")) step(line.trim())
        }
    }

    private fun step(line: String) {
        println("> $line")
        // Attached again on every step in case a newly started MainActivity has replaced the
        // messenger.
        dart.attach()
        // With limit = 4 the fourth word stays whole, so call arguments may be JSON containing
        // spaces: "call c m {"a": 1}" splits into call, c, m and the JSON.
        val words = line.split(" ", limit = 4)
        val screen = screens.last().get()
        // "answer" ignores its channel word and stores the value as a plain string; "key" takes a
        // numeric key code; "choose" takes a 0-based item position.
        when (words[0]) {
            "call" -> println(dart.call(words[1], words[2], words.getOrNull(3)?.let { plain(JSONObject(it)) }))
            "answer" -> dart.answers[words[2]] = words[3]
            "key" -> words[1].toInt().let { screen.onKeyDown(it, KeyEvent(KeyEvent.ACTION_DOWN, it)) }
            "click" -> screen.findViewById<View>(screen.resources.getIdentifier(words[1], "id", app.packageName)).performClick()
            "choose" -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(words[1].toInt())
            "back" -> screen.onBackPressed()
            "wait" -> passTime(words[1].toInt())
            "broadcast" -> app.sendBroadcast(Intent(words[1]).setPackage(app.packageName))
            "screen" -> println(texts(screen.window.decorView).joinToString(" | "))
            "shot" -> shot(screen.window.decorView, File(words[1]))
            else -> println("unknown step")
        }
        // Runs the work posted by the step, so that started activities and messages exist before
        // they are collected.
        shadowOf(Looper.getMainLooper()).idle()
        follow()
        dart.sent.forEach { println("app -> $it") }
        dart.sent.clear()
    }

    /** Prints each activity started; the app's own become the current screen, and a finished one ends. */
    private fun follow() {
        while (true) {
            // nextStartedActivity takes from Robolectric's queue, so the loop ends once every
            // intent started since the last step has been printed.
            val intent = shadowOf(app).nextStartedActivity ?: break
            // Extras are printed with sorted keys so that the output stays stable from run to run.
            println("started ${intent.component?.className ?: intent.action} ${intent.data ?: ""} ${intent.extras?.let { e -> e.keySet().sorted().associateWith { e.get(it) } } ?: ""}")
            // Intents for other packages, such as a package installer or another launcher, are
            // printed only.
            if (intent.component?.packageName == app.packageName) {
                val previous = screens.last()
                @Suppress("UNCHECKED_CAST")
                screens += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
                // The screen that was left is paused and stopped, so its onStop work runs, for
                // example saving player progress.
                previous.pause().stop()
            }
        }
        // Only the top screen is checked, at most one pop per step, and the bottom screen is never
        // removed.
        if (screens.size > 1 && screens.last().get().isFinishing) {
            screens.removeAt(screens.size - 1).pause().stop().destroy()
            screens.last().start().resume()
            println("back to ${screens.last().get().javaClass.simpleName}")
        }
    }

    /**
     * Collects the non-empty text of visible TextViews depth-first. At the root view it also
     * appends the items of a showing dialog in brackets, so a track list prints as [es] | [en].
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    } + (ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && view == view.rootView }
        ?.let { shadowOf(it).items.map { item -> "[$item]" } } ?: emptyList())

    private fun shot(view: View, file: File) {
        // Sized to the laid-out decor view; with NATIVE graphics mode, draw produces real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file")
    }

    /**
     * Converts parsed JSON into Kotlin maps and lists recursively, so the app receives plain
     * collections: {"a":[1]} becomes mapOf("a" to listOf(1)).
     */
    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        else -> value
    }
}
