/*
 * Sends a VOD id and progress value to Dart as updateProgress on vod_progress, building a channel
 * for each call; it does nothing until NativeBridge holds a messenger.
 */
package com.cytetec.tv

import io.flutter.plugin.common.MethodChannel

object GlobalChannel {

    fun sendProgress(id: String, progress: Double) {
        val binaryMessenger = NativeBridge.binaryMessenger ?: return

        val channel = MethodChannel(
            binaryMessenger,
            "vod_progress"
        )

        channel.invokeMethod(
            "updateProgress",
            mapOf(
                "id" to id,
                "progress" to progress
            )
        )
    }
}
