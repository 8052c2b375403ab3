// Stand-in for Flutter's DartExecutor (not served by any registry here). It runs no Dart: it keeps
// the app's method handlers by channel, hands everything the app sends to `dart` (whatever plays
// the Dart side) and lets that side call the app's handlers with `call`.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer

class DartExecutor : BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** Gets each message (its bytes) or call (a MethodCall, with its Result or null) the app sends. */
    var dart: (channel: String, message: Any, result: MethodChannel.Result?) -> Unit =
        { _, _, result -> result?.notImplemented() }

    val binaryMessenger: BinaryMessenger get() = this

    override fun send(channel: String, message: ByteBuffer?) {
        // A null message is dropped here; Flutter still delivers it, as an empty message.
        if (message == null) return
        require(message.isDirect) { "only a direct buffer can reach the engine" }
        dart(channel, ByteArray(message.position()) { message.get(it) }, null)
    }

    override fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    override fun invokeMethod(channel: String, call: MethodCall, result: MethodChannel.Result?) =
        dart(channel, call, result)

    /** The Dart side calls the app; a channel with no handler answers notImplemented. */
    fun call(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) =
        handlers[channel]?.onMethodCall(MethodCall(method, arguments), result) ?: result.notImplemented()
}
