// Stand-in for LibVLC's VLCVideoLayout (its engine is native code that cannot load on the JVM): an
// empty FrameLayout, so the layout inflates it.
package org.videolan.libvlc.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class VLCVideoLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
