/*
 * Calls one of three composables that each take a Boolean, a String and a no-argument callback.
 * classId is fixed by which constructor was used: 0, 1 or 2. invoke casts its first argument to
 * ComposerImpl and returns Unit.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import coil.util.DrawableUtils
import kotlin.io.CloseableKt

class BlogScreenKtExternalSyntheticLambda16 : Function2<Any?, Any?, Any?> {
    // Selects which composable this shared lambda class calls.
    @JvmField val classId: Int
    @JvmField val arg0: Boolean
    @JvmField val arg1: Function0<*>
    @JvmField val arg2: String
    /**
     * Serves as the changed flags for branches 0 and 1, but is passed as a plain argument to
     * SubscriptionSummary in branch 2.
     */
    @JvmField val arg3: Int

    constructor(str: String, z: Boolean, function0: Function0<*>, i: Int) {
        this.classId = 1
        this.arg2 = str
        this.arg0 = z
        this.arg1 = function0
        this.arg3 = i
    }

    /**
     * Sets classId to 2, where i is stored in arg3 as a data value for SubscriptionSummary rather
     * than as flags.
     */
    constructor(z: Boolean, str: String, i: Int, function0: Function0<*>, i2: Int) {
        this.classId = 2
        this.arg0 = z
        this.arg2 = str
        this.arg3 = i
        this.arg1 = function0
    }

    constructor(z: Boolean, function0: Function0<*>, str: String, i: Int) {
        this.classId = 0
        this.arg0 = z
        this.arg1 = function0
        this.arg2 = str
        this.arg3 = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val impl = obj as ComposerImpl
        when (classId) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg3 or 1)
                // BlogFilterChip and ArtistBio take the flags first and the Boolean last, the
                // reverse of field order. A stored arg3 of 2 becomes 3 before updateChangedFlags.
                CloseableKt.BlogFilterChip(updateChangedFlags, impl, arg2, arg1, arg0)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg3 or 1)
                DrawableUtils.ArtistBio(updateChangedFlags, impl, arg2, arg1, arg0)
            }
            else -> {
                // A fixed 1 is used here because arg3 is passed on as data, not as flags.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                CloseableKt.SubscriptionSummary(arg0, arg2, arg3, arg1, impl, updateChangedFlags)
            }
        }
        return Unit
    }
}
