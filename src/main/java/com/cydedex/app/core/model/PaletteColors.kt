/*
 * Palette color strings; each defaults to empty, so decoded data may omit any field.
 */
package com.cydedex.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class PaletteColors(
    val background: String = "",
    val backgroundElevated: String = "",
    val surface: String = "",
    val surfaceAlt: String = "",
    val text: String = "",
    val muted: String = "",
    val border: String = "",
)
