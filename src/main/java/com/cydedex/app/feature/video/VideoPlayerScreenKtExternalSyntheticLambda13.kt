/*
 * Captures a playback speed with its selection and dismiss callbacks and, when invoked with a
 * composer, calls SpeedSheet with them, so the sheet can be drawn again from the stored values
 * alone.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class VideoPlayerScreenKtExternalSyntheticLambda13(
    @JvmField val speed: Float,
    @JvmField val onSpeedSelected: Function1<Any?, Any?>,
    @JvmField val onDismiss: Function0<Any?>,
    changed: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        // The cast throws ClassCastException if the composer passed in is not a ComposerImpl.
        val impl = composer as ComposerImpl
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(433)
        VideoPlayerScreenKt.SpeedSheet(speed, onSpeedSelected, onDismiss, impl, updateChangedFlags)
        return Unit
    }
}
