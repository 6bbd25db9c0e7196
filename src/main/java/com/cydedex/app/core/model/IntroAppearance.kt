/*
 * Kotlinx-serializable intro mode, logo and background strings; each field defaults to an empty
 * string.
 */
package com.cydedex.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class IntroAppearance(
    val mode: String = "",
    val logoUrl: String = "",
    val logoVersion: String = "",
    val backgroundStart: String = "",
    val backgroundEnd: String = ""
)
