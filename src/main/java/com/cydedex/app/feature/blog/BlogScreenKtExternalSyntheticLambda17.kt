/*
 * Defers a call to MetaItem with a captured ImageVector and String until a ComposerImpl arrives as
 * invoke's first argument. Both branches make the same call with updateChangedFlags(1), so classId
 * does not change what is drawn, and invoke returns Unit.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.vector.ImageVector
import kotlin.io.CloseableKt

class BlogScreenKtExternalSyntheticLambda17 : Function2<Any?, Any?, Any?> {
    // Selects which composable this shared lambda class calls.
    @JvmField val classId: Int
    @JvmField val arg0: ImageVector
    @JvmField val arg1: String

    /**
     * classId comes from the caller and may be any value, since anything other than 0 takes the
     * else branch, which makes the identical call.
     */
    constructor(vector: ImageVector, str: String, i: Int, classId: Int) {
        this.classId = classId
        this.arg0 = vector
        this.arg1 = str
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = classId
        val impl = obj as ComposerImpl
        when (i) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                CloseableKt.MetaItem(arg0, arg1, impl, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                CloseableKt.MetaItem(arg0, arg1, impl, updateChangedFlags)
            }
        }
        return Unit
    }
}
