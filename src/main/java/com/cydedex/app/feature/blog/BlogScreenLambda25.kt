/*
 * Serves two unrelated effects from one class, and the constructor used decides which one runs.
 * The View constructor sets classId 0 for a status bar appearance effect, and the
 * InfiniteTransition constructor sets classId 1 for a scale applied in a graphics layer. The
 * private primary constructor keeps classId and the type in isPlayingDelegate in step, which the
 * casts in invoke rely on.
 */
package com.cydedex.app.feature.blog

import android.app.Activity
import android.view.View
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.unit.IntSizeKt
import androidx.fragment.app.`Fragment$2`

class BlogScreenLambda25 private constructor(
    val classId: Int,
    val isPlayingDelegate: Any,
    val wordHighlightEnabled: Boolean,
) : Function1<Any?, Any?> {

    constructor(view: View, z: Boolean) : this(0, view, z)

    constructor(z: Boolean, transitionAnimationState: InfiniteTransition.TransitionAnimationState<*, *>) : this(1, transitionAnimationState, z)

    override fun invoke(obj: Any?): Any? {
        when (classId) {
            0 -> {
                val disposableEffect = obj as DisposableEffectScope
                val view = isPlayingDelegate as View
                // This assumes the view's context is itself an Activity; a wrapped context fails
                // this cast.
                val window = (view.context as Activity).window
                val windowAppearance = `Fragment$2`(window, view)
                // Remember the current status bar appearance so it can be restored on dispose.
                val isAppearanceLightStatusBars = (windowAppearance.`this$0` as IntSizeKt).isAppearanceLightStatusBars()
                if (wordHighlightEnabled) {
                    windowAppearance.setAppearanceLightStatusBars(false)
                }
                return disposableEffect.onDispose {
                    windowAppearance.setAppearanceLightStatusBars(isAppearanceLightStatusBars)
                }
            }
            else -> {
                val graphicsLayer = obj as ReusableGraphicsLayerScope
                // With the flag on, both scales follow the animated value, so 1.2 enlarges the
                // layer by a fifth; with it off the layer stays at 1.0. The value must be a
                // Number.
                val scale = if (wordHighlightEnabled) ((isPlayingDelegate as InfiniteTransition.TransitionAnimationState<*, *>).value as Number).toFloat() else 1.0f
                graphicsLayer.scaleX = scale
                graphicsLayer.scaleY = scale
                return Unit
            }
        }
    }
}
