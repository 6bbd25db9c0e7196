/*
 * Replays the stored arguments of either PlayerMetaButton_iJQMabo or PlaylistBadge_XO_JAsU when
 * invoked with a composer. The constructor chosen fixes the id, and the id picks the call. Both
 * variants share the Long and Int slots, while f$0 and f$2 hold values of different types in each
 * variant.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.text.HexFormatKt

// Recomposes either a player meta button or a playlist badge with the captured arguments.
class PlayerScreenSyntheticLambda35 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$1`: Long
    /**
     * Caller flags. invoke ORs in 1 before passing them on, so 0 becomes 1 and 6 becomes 7, while
     * values whose lowest bit is already set pass through unchanged.
     */
    @JvmField val `f$3`: Int

    constructor(function0: Function0<*>?, j: Long, composableLambdaImpl: ComposableLambdaImpl?, i: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = function0
        this.`f$1` = j
        this.`f$2` = composableLambdaImpl
        this.`f$3` = i
    }

    /**
     * The Int comes first here, unlike in the id-0 constructor. f$0 gets the icon and f$2 the
     * text, so invoke's casts must follow this layout.
     */
    constructor(i: Int, j: Long, imageVector: ImageVector?, str: String?) {
        this.`$r8$classId` = 1
        this.`f$0` = imageVector
        this.`f$2` = str
        this.`f$1` = j
        this.`f$3` = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                val composer = obj as ComposerImpl?
                PlayerScreenKt.PlayerMetaButton_iJQMabo(this.`f$0` as Function0<*>?, this.`f$1`, this.`f$2` as ComposableLambdaImpl?, composer, AnchoredGroupPath.updateChangedFlags(this.`f$3` or 1))
                return Unit
            }
            else -> {
                val composer2 = obj as ComposerImpl?
                HexFormatKt.PlaylistBadge_XO_JAsU(this.`f$0` as ImageVector?, this.`f$2` as String?, this.`f$1`, composer2, AnchoredGroupPath.updateChangedFlags(this.`f$3` or 1))
                return Unit
            }
        }
    }
}
