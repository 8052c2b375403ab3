/*
 * Switches audio to the first track of the first audio group the first time track info arrives.
 * The shared boolean reference records that this was done, so later track changes leave audio
 * selection alone. The creator keeps that flag and can clear it to make the next callback force
 * the track again.
 */
package com.cytetec.tv

import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.internal.Ref

@UnstableApi 
class ExoAudioForceListener(
    private val audioYaCorregido: Ref.BooleanRef, 
    private val player: ExoPlayer
) : Player.Listener { 
    override fun onTracksChanged(tracks: Tracks) { 
        // Once the flag is true, nothing runs. If no audio groups exist yet, the flag stays false,
        // so a later callback tries again.
        if (!audioYaCorregido.element) { 
            val audioGroups = tracks.groups.filter { grp -> grp.type == C.TRACK_TYPE_AUDIO } 
            if (audioGroups.isNotEmpty()) { 
                val trackGroup = audioGroups[0].mediaTrackGroup 
                val newOverride = TrackSelectionOverride(trackGroup, 0) 
                
                // Clearing existing audio overrides first leaves this single override as the only
                // audio rule.
                player.trackSelectionParameters = player.trackSelectionParameters 
                    .buildUpon() 
                    .clearOverridesOfType(C.TRACK_TYPE_AUDIO) // 🔥 Vuelve el "Automático" a apagarse 
                    .addOverride(newOverride) 
                    .build() 
                    
                audioYaCorregido.element = true 
                Log.d("NativePlayer", "ExoPlayer: Primer audio forzado correctamente y modo Automático apagado.") 
            } 
        } 
    } 
}
