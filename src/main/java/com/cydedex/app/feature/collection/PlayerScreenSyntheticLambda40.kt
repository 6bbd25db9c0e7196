/*
 * Replays either QueueSectionHeader or StatusPill with a stored String and Boolean when invoked
 * with a composer. The two constructors take the same types in opposite order, and that order
 * alone decides which composable runs.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import coil.util._Collections
import kotlin.Unit
import kotlin.jvm.functions.Function2

// Recomposes either a queue section header or a status pill with the captured arguments.
class PlayerScreenSyntheticLambda40 : Function2<Any?, Any?, Any?> {
    @JvmField val switching_field: Int
    @JvmField val `f$1`: String?
    @JvmField val `f$0`: Boolean

    constructor(z: Boolean, str: String?, i: Int) {
        this.switching_field = 0
        this.`f$0` = z
        this.`f$1` = str
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composer = obj as ComposerImpl?
        when (this.switching_field) {
            0 -> {
                PlayerScreenKt.QueueSectionHeader(AnchoredGroupPath.updateChangedFlags(1), composer, this.`f$1`, this.`f$0`)
                return Unit
            }
            else -> {
                _Collections.StatusPill(AnchoredGroupPath.updateChangedFlags(1), composer, this.`f$1`, this.`f$0`)
                return Unit
            }
        }
    }

    /**
     * Taking the String first selects id 1, which calls StatusPill. Both calls still pass the text
     * before the flag.
     */
    constructor(str: String?, z: Boolean, i: Int) {
        this.switching_field = 1
        this.`f$1` = str
        this.`f$0` = z
    }
}
