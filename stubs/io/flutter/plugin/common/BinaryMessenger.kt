// Stand-in for Flutter's BinaryMessenger (not served by any registry here): method calls pass as
// objects, not encoded bytes. As in Flutter, a message is a direct buffer whose bytes run from
// zero to its position.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface BinaryMessenger {
    /**
     * Flutter also has a send taking a BinaryReply; this interface has none.
     */
    fun send(channel: String, message: ByteBuffer?)

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?)

    fun invokeMethod(channel: String, call: MethodCall, result: MethodChannel.Result?)
}
