/*
 * Stores the seed, back callback, content slot and view model of a VideoPlayerScreen call and,
 * when invoked with a composer, repeats that call with flags from a fixed constant.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class VideoPlayerScreenKtExternalSyntheticLambda24(
    @JvmField val seed: VideoSeed,
    @JvmField val onBack: Function0<Any?>,
    @JvmField val content: Function2<Any?, Any?, Any?>,
    @JvmField val viewModel: VideoPlayerViewModel,
    changed: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Each branch performs the same cast and the same call with the same four captured values,
        // so the result does not depend on classId; values other than 0 and 1 reach the else
        // branch rather than failing.
        when (classId) {
            0 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                VideoPlayerScreenKt.VideoPlayerScreen(seed, onBack, content, viewModel, impl, updateChangedFlags)
                return Unit
            }
            1 -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                VideoPlayerScreenKt.VideoPlayerScreen(seed, onBack, content, viewModel, impl, updateChangedFlags)
                return Unit
            }
            else -> {
                val impl = composer as ComposerImpl
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                VideoPlayerScreenKt.VideoPlayerScreen(seed, onBack, content, viewModel, impl, updateChangedFlags)
                return Unit
            }
        }
    }
}
