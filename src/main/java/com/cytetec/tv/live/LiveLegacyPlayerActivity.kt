/*
 * Plays one live URL through LibVLC on its own screen. onCreate builds the LibVLC instance and the
 * player and hands it the media. onStart attaches the video layout and plays, and onStop stops and
 * detaches. onDestroy releases the player first, then the library.
 */
package com.cytetec.tv.live

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import com.cytetec.tv.R
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.util.VLCVideoLayout

/**
 * Live channel through LibVLC, for streams the native player can't open. It plays while the screen
 * is visible and is released with it.
 */
class LiveLegacyPlayerActivity : Activity() {

    private lateinit var libVLC: LibVLC
    private lateinit var mediaPlayer: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_legacy)
        findViewById<TextView>(R.id.channelName).text = intent.getStringExtra("name")

        libVLC = LibVLC(this)
        mediaPlayer = MediaPlayer(libVLC)
        val media = Media(libVLC, Uri.parse(intent.getStringExtra("url") ?: ""))
        mediaPlayer.media = media
        // The local Media handle is released once it has been set on the player.
        media.release()
    }

    override fun onStart() {
        super.onStart()
        // Attached with no display manager, no subtitle surface and no TextureView.
        mediaPlayer.attachViews(findViewById<VLCVideoLayout>(R.id.vlcVideoLayout), null, false, false)
        mediaPlayer.play()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.stop()
        mediaPlayer.detachViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player goes before the LibVLC instance it was built from.
        mediaPlayer.release()
        libVLC.release()
    }
}
