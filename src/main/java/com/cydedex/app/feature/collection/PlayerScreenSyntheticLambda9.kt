/*
 * Replays PlayerSlider with four stored Float values, an ArtworkPalette, a Function1 and a
 * Function0 whenever Compose invokes it with a composer.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Recomposes the player slider with the captured arguments.
class PlayerScreenSyntheticLambda9 : Function2<Any?, Any?, Any?> {
    @JvmField val `f$5`: Function1<*, *>?
    @JvmField val `f$6`: Function0<*>?
    @JvmField val `f$0`: Float
    @JvmField val `f$1`: Float
    @JvmField val `f$2`: Float
    @JvmField val `f$3`: Float
    @JvmField val `f$4`: ArtworkPalette?

    constructor(f: Float, f2: Float, f3: Float, f4: Float, artworkPalette: ArtworkPalette?, function1: Function1<*, *>?, function0: Function0<*>?, i: Int) {
        this.`f$0` = f
        this.`f$1` = f2
        this.`f$2` = f3
        this.`f$3` = f4
        this.`f$4` = artworkPalette
        this.`f$5` = function1
        this.`f$6` = function0
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as ComposerImpl?
        PlayerScreenKt.PlayerSlider(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, this.`f$6`, composer, AnchoredGroupPath.updateChangedFlags(1))
        return Unit
    }
}
