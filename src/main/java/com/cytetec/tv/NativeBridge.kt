/*
 * Holds the engine messenger that MainActivity sets and other senders read.
 */
package com.cytetec.tv

import io.flutter.plugin.common.BinaryMessenger

object NativeBridge {
    var binaryMessenger: BinaryMessenger? = null
}
