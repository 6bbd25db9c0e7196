/*
 * Turns a tap into a clamped fraction of the bar width, then at once reports the scrub finished.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.detectSeekTaps(
    onScrub: (Float) -> Unit, onScrubFinished: () -> Unit, widthPx: () -> Float,
) {
    detectTapGestures(onTap = { offset -> val w = widthPx(); onScrub((offset.x / w).coerceIn(0f, 1f)); onScrubFinished() })
}
