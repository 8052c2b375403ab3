// Stand-in for Flutter's engine (not served by any registry here): it only holds the DartExecutor
// that carries messages between the app and whatever plays the Dart side.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor

/**
 * Unlike Flutter's, this constructor takes no Context.
 */
class FlutterEngine {
    val dartExecutor = DartExecutor()
}
