// Stand-in for LibVLC's MediaPlayer (its engine is native code that cannot load on the JVM): it
// renders nothing and logs each request.
package org.videolan.libvlc

import android.util.Log
import org.videolan.libvlc.util.VLCVideoLayout

class MediaPlayer(libVLC: LibVLC) {
    /**
     * A plain field here; LibVLC's setMedia retains the new media and releases the old.
     */
    var media: Media? = null

    fun attachViews(layout: VLCVideoLayout, displayManager: Any?, enableSubtitles: Boolean, useTextureView: Boolean) =
        Log.d("LibVLC", "attachViews")

    fun play() = Log.d("LibVLC", "play ${media?.uri}")

    fun stop() = Log.d("LibVLC", "stop")

    fun detachViews() = Log.d("LibVLC", "detachViews")

    fun release() = Log.d("LibVLC", "release player")
}
