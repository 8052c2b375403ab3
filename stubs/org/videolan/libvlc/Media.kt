// Stand-in for LibVLC's Media (its engine is native code that cannot load on the JVM): the uri to play.
package org.videolan.libvlc

import android.net.Uri

class Media(libVLC: LibVLC, val uri: Uri) {
    /**
     * Does nothing; LibVLC's release drops a native reference.
     */
    fun release() {}
}
