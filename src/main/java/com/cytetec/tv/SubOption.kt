/*
 * One selectable subtitle track: group and track indices plus display label.
 */
package com.cytetec.tv

data class SubOption(
    val groupIndex: Int,
    val trackIndex: Int,
    val label: String
)
