package com.cydedex.app.feature.collection

import kotlin.jvm.functions.Function0

// Runs the wrapped callback; the last two variants tolerate a missing callback.
class PlayerScreenSyntheticLambda32 : Function0<Any?> {
    @JvmField val switching_field: Int
    @JvmField val `f$0`: Function0<*>?

    constructor(i: Int, function0: Function0<*>?) {
        this.switching_field = i
        this.`f$0` = function0
    }

    /**
     * Returns Unit whatever the callback returns, so callers never see its result.
     */
    override fun invoke(): Any? {
        val i = this.switching_field
        val function0 = this.`f$0`
        // Variants 0 to 3 require a callback and throw NullPointerException on null. Variant 4 and
        // any other value skip a null callback.
        when (i) {
            0 -> {
                function0!!.invoke()
                return Unit
            }
            1 -> {
                function0!!.invoke()
                return Unit
            }
            2 -> {
                function0!!.invoke()
                return Unit
            }
            3 -> {
                function0!!.invoke()
                return Unit
            }
            4 -> {
                if (function0 != null) {
                    function0.invoke()
                }
                return Unit
            }
            else -> {
                if (function0 != null) {
                    function0.invoke()
                }
                return Unit
            }
        }
    }
}
