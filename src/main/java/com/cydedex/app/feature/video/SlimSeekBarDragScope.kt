/*
 * Converts horizontal drags into seek fractions of the bar width and signals the end whether the
 * drag finishes or is cancelled.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.dragSeek(
    onScrub: (Float) -> Unit, onScrubFinished: () -> Unit, widthPx: () -> Float,
) {
    detectHorizontalDragGestures(
        onDragStart = { offset -> onScrub((offset.x / widthPx()).coerceIn(0f, 1f)) },
        onHorizontalDrag = { change, _ -> onScrub((change.position.x / widthPx()).coerceIn(0f, 1f)) },
        onDragEnd = onScrubFinished,
        onDragCancel = onScrubFinished,
    )
}
