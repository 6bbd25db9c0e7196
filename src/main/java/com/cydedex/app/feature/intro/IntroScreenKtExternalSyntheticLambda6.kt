/*
 * Draws the animated logo when invoked with a composer. The call passes the captured logo and flag
 * to _Bitmaps.AnimatedLogo, casts the composer to ComposerImpl and supplies the flags from
 * updateChangedFlags(1).
 */
package com.cydedex.app.feature.intro

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import coil.util._Bitmaps
import com.cydedex.app.core.appearance.CachedLogo

// Synthetic lambda class for closure implementation detail.
public class IntroScreenKtExternalSyntheticLambda6(
    @JvmField val logo: CachedLogo?,
    @JvmField val assetId: Boolean,
    changed: Int,
    @JvmField val classId: Int,
) : (Any, Any) -> Any? {
    /**
     * Both branches make the same AnimatedLogo call, so classId does not change what is drawn.
     */
    override fun invoke(composer: Any, changed: Any): Any? {
        val result: Any? = when (classId) {
            0 -> {
                _Bitmaps.AnimatedLogo(logo, assetId, composer as ComposerImpl, AnchoredGroupPath.updateChangedFlags(1))
            }
            else -> {
                _Bitmaps.AnimatedLogo(logo, assetId, composer as ComposerImpl, AnchoredGroupPath.updateChangedFlags(1))
            }
        }
        return result
    }
}
