/*
 * Replays QueueRowSwipeBackground with a stored Float, Boolean and Modifier whenever Compose
 * invokes it with a composer.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.jvm.functions.Function2

// Recomposes the swipe background of a queue row with the captured arguments.
class PlayerScreenSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Float
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Modifier?

    constructor(f: Float, z: Boolean, modifier: Modifier?, i: Int, i2: Int) {
        // The id is taken from the last argument, but both branches in invoke make the same call,
        // so the id does not change what is drawn.
        this.`$r8$classId` = i2
        this.`f$0` = f
        this.`f$1` = z
        this.`f$2` = modifier
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        // Any first argument other than a ComposerImpl or null throws ClassCastException.
        val composer = obj as ComposerImpl?
        val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
        val z = this.`f$1`
        val i = this.`$r8$classId`
        val modifier = this.`f$2`
        when (i) {
            0 -> {
                PlayerScreenKt.QueueRowSwipeBackground(this.`f$0`, z, modifier, composer, updateChangedFlags)
                return Unit
            }
            else -> {
                PlayerScreenKt.QueueRowSwipeBackground(this.`f$0`, z, modifier, composer, updateChangedFlags)
                return Unit
            }
        }
    }
}
