/*
 * Replays PlayerIconButton_iJQMabo for id 0, or PlayerGhostButton_iJQMabo for any other id, with
 * the stored click callback, Long and composable content. Both calls pass the same arguments,
 * including the fixed 385 through updateChangedFlags, so the id is the only difference between
 * them.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Recomposes either a player icon button or a player ghost button with the captured arguments.
class PlayerScreenSyntheticLambda6 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Function0<*>?
    @JvmField val `f$1`: Long
    @JvmField val `f$2`: ComposableLambdaImpl?

    constructor(function0: Function0<*>?, j: Long, composableLambdaImpl: ComposableLambdaImpl?, i: Int, i2: Int) {
        // The id comes from the last constructor argument. The Int before it is not kept.
        this.`$r8$classId` = i2
        this.`f$0` = function0
        this.`f$1` = j
        this.`f$2` = composableLambdaImpl
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val composer = obj as ComposerImpl?
                PlayerScreenKt.PlayerIconButton_iJQMabo(this.`f$0`, this.`f$1`, this.`f$2`, composer, AnchoredGroupPath.updateChangedFlags(385))
                return Unit
            }
            else -> {
                val composer2 = obj as ComposerImpl?
                PlayerScreenKt.PlayerGhostButton_iJQMabo(this.`f$0`, this.`f$1`, this.`f$2`, composer2, AnchoredGroupPath.updateChangedFlags(385))
                return Unit
            }
        }
    }
}
