/*
 * Dispatches on classId to one of three composable bodies, casting the untyped scope to the
 * receiver that body expects, so a scope of the wrong type throws ClassCastException.
 */
package com.cydedex.app.feature.video

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Badge
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal class SeekFeedbackLambda(
    private val dir: Int,
    private val classId: Int = 0,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (classId) {
            0 -> {
                scope as AnimatedVisibilityScope
                // Forced LTR keeps the backward bubble on the left and the forward one on the right.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    SeekFeedbackIconContent(dir)()
                }
            }
            1 -> {
                scope as RowScope
                // Prints the raw dir value, so dir = -1 shows "-1".
                Text(text = "${dir}")
            }
            else -> {
                scope as BoxScope
                if (dir > 0) {
                    // Shows a badge only for positive dir, and its content re-enters this class
                    // with id 1, passing the badge's RowScope so the cast for that branch
                    // succeeds.
                    Badge(content = { SeekFeedbackLambda(dir, classId = 1)(this) })
                }
            }
        }
    }
}
