// Stand-in for LibVLC (served, but its engine is native Android code that cannot load on the JVM):
// it renders nothing and logs what it is asked to do.
package org.videolan.libvlc

import android.content.Context
import android.util.Log

class LibVLC(context: Context) {
    fun release() = Log.d("LibVLC", "release")
}
