/*
 * Replays the stored icon, flag, text and click callback into QueueFooterButton whenever Compose
 * invokes it with a composer. The second argument is not used.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Recomposes a queue footer button with the captured arguments.
class PlayerScreenSyntheticLambda36 : Function2<Any?, Any?, Any?> {
    @JvmField val `f$2`: String?
    @JvmField val `f$3`: Function0<*>?
    @JvmField val `f$0`: ImageVector?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$4`: Int

    constructor(imageVector: ImageVector?, z: Boolean, str: String?, function0: Function0<*>?, i: Int) {
        this.`f$0` = imageVector
        this.`f$1` = z
        this.`f$2` = str
        this.`f$3` = function0
        this.`f$4` = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as ComposerImpl?
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.`f$4` or 1)
        // QueueFooterButton takes the flags and composer first and the Boolean last. The fields
        // therefore go in a different order from how they were stored: icon, text, callback, then
        // flag.
        PlayerScreenKt.QueueFooterButton(updateChangedFlags, composer, this.`f$0`, this.`f$2`, this.`f$3`, this.`f$1`)
        return Unit
    }
}
