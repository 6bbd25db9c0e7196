/*
 * Draws a single seek bubble pinned to one edge of a full-size row, with a weighted spacer taking
 * the remaining width, and the sign of dir picks the edge.
 */
package com.cydedex.app.feature.video

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal class SeekFeedbackIconContent(private val dir: Int) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxSize()) {
            // Negative dir gives the start-side bubble, while zero and positive both take the end
            // side.
            if (dir < 0) {
                SeekBubble("−۱۰", Alignment.CenterStart)
                Spacer(modifier = Modifier.weight(1f))
            } else {
                Spacer(modifier = Modifier.weight(1f))
                SeekBubble("+۱۰", Alignment.CenterEnd)
            }
        }
    }
}
