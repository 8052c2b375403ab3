// Stand-in for Flutter's BinaryMessenger (not served by any registry here): messages and method
// calls pass as objects, not encoded bytes.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?)

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

    fun invokeMethod(channel: String, call: MethodCall, result: MethodChannel.Result?)
}
