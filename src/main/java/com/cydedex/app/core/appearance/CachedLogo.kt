/*
 * Pairs a cached logo file with the key it was downloaded under.
 */
package com.cydedex.app.core.appearance

import java.io.File

data class CachedLogo(
    val file: File,
    val key: String,
)
