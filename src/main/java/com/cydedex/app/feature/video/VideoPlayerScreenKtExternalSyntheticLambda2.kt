/*
 * Repeats a ResumeBanner call from a captured position and onResume callback whenever it is
 * invoked with a composer.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class VideoPlayerScreenKtExternalSyntheticLambda2(
    changed: Int,
    @JvmField val position: Long,
    @JvmField val onResume: Function0<Any?>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val impl = composer as ComposerImpl
        // ResumeBanner takes the flags first and the composer third, between position and
        // onResume.
        VideoPlayerScreenKt.ResumeBanner(AnchoredGroupPath.updateChangedFlags(1), position, impl, onResume)
        return Unit
    }
}
