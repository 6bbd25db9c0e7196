/*
 * Stores the icon, texts, click handler, tint and flag values of one OptionRow_yrwZFoE call and
 * repeats that call each time it is invoked with a composer.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.vector.ImageVector

class VideoPlayerScreenKtExternalSyntheticLambda15(
    @JvmField val icon: ImageVector,
    @JvmField val title: String,
    @JvmField val subtitle: String,
    @JvmField val onClick: Function0<Any?>,
    @JvmField val tint: Long,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        val impl = composer as ComposerImpl
        // The lowest bit of the stored changed value is set before updateChangedFlags, so 0
        // becomes 1 and 6 stays 7 after becoming 7 from 6; defaults is passed on exactly as
        // stored.
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.changed or 1)
        VideoPlayerScreenKt.OptionRow_yrwZFoE(icon, title, subtitle, onClick, tint, impl, updateChangedFlags, defaults)
        return Unit
    }
}
