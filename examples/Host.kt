/*
 * Test host helpers. DartSide stands in for the Dart end of the app's messenger: it records what
 * the app sends, replies to method calls from a table, and lets a test call the app's own handlers
 * and read the reply as a string. addAacDecoder gives ExoPlayer a decoder it can pick. passTime
 * moves the main looper and wall time forward together. attach must run again whenever a new
 * MainActivity replaces the messenger.
 */
package com.cytetec.tv

import android.media.MediaFormat
import android.os.Looper
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

// The host's part, for the start and the tests: the Dart side, an AAC decoder and time passing.

/** Plays the Dart side of the engine that MainActivity configured last. */
class DartSide {
    /** What the app sent: "channel method arguments" for a call, "channel bytes" for a raw message. */
    val sent = ArrayList<String>()

    /** How this side answers the app's calls, by method. */
    val answers = HashMap<String, Any?>()

    /**
     * This is a getter, so it is read anew on each use and follows whichever messenger
     * NativeBridge holds at that moment.
     */
    private val executor get() = NativeBridge.binaryMessenger as DartExecutor

    /** Receives what the app sends; again after each new MainActivity. */
    fun attach() {
        executor.dart = { channel, message, result ->
            if (message is MethodCall) {
                sent += "$channel ${message.method} ${message.arguments}"
                // Only methods that have an entry in answers get a reply; for any other method the
                // app's callback is never invoked.
                if (message.method in answers) result?.success(answers[message.method])
            } else {
                // A raw message is logged as its bytes joined by spaces, so a single key byte
                // prints as "remote_input 23".
                sent += "$channel ${(message as ByteArray).joinToString(" ")}"
            }
        }
    }

    /** "success VALUE", "error CODE MESSAGE" or "notImplemented". */
    fun call(channel: String, method: String, arguments: Any? = emptyMap<String, Any>()): String {
        // Stays empty if the handler has not answered by the time executor.call returns.
        var answer = ""
        executor.call(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success $result" }

            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                answer = "error $errorCode $errorMessage"
            }

            override fun notImplemented() { answer = "notImplemented" }
        })
        return answer
    }
}

/** Robolectric's device has no decoders: a fake AAC one that outputs silence. */
fun addAacDecoder() {
    // Cleared first so that no decoder list cached before the fake codec was added is reused.
    MediaCodecUtil.clearDecoderInfoCache()
    val aac = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1)
    ShadowMediaCodecList.addCodec(
        MediaCodecInfoBuilder.newBuilder().setName("fake.aac").setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac).build()
        ).build()
    )
    // Each input buffer is consumed whole and answered with 2048 zero bytes of silence; 4096 is
    // the size of both the input and the output buffers.
    ShadowMediaCodec.addDecoder("fake.aac", ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
        input.position(input.limit())
        output.put(ByteArray(2048))
    })
}

/** Lets ms pass: the main looper runs the listeners, the playback thread needs real time. */
fun passTime(ms: Int) = repeat(ms / 10) {
    // Time moves in 10 ms steps and any remainder is dropped, so passTime(25) covers 20 ms. The 5
    // ms sleep in each step gives the player's own thread real time to run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    Thread.sleep(5)
}
