/*
 * Builds a "series_nav" method channel on the shared binary messenger, or returns null when none
 * is set.
 */
package com.cytetec.tv

import io.flutter.plugin.common.MethodChannel

internal object SeriesNavChannelFactory : () -> MethodChannel? {

    override fun invoke(): MethodChannel? {
        val messenger = NativeBridge.binaryMessenger ?: return null
        return MethodChannel(messenger, "series_nav")
    }
}
