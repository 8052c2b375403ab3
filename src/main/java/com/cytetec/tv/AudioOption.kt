/*
 * One selectable audio track: group and track indices, label, MIME type.
 */
package com.cytetec.tv

data class AudioOption(
        val groupIndex: Int,
        val trackIndex: Int,
        val label: String,
        val mime: String
)
