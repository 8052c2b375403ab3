/*
 * Process-wide live channel list and selected position, written by MainActivity.
 */
package com.cytetec.tv

object LiveZappingState {
    var liveChannels: List<Map<String, Any?>> = emptyList()
    var currentChannelIndex: Int = 0
}
