/*
 * Pairs a display label with the color used to show a download status.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.ui.graphics.Color

internal data class StatusMeta(val label: String, val color: Color)
