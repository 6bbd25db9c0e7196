/*
 * Repeats a SeekFeedback call for the captured number of seconds whenever it is invoked with a
 * composer.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class VideoPlayerScreenKtExternalSyntheticLambda6(
    @JvmField val seconds: Int,
    changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val impl = composer as ComposerImpl
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        // SeekFeedback takes the flags before the composer.
        VideoPlayerScreenKt.SeekFeedback(seconds, updateChangedFlags, impl)
        return Unit
    }
}
