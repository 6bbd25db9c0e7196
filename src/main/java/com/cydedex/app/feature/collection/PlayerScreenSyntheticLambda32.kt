/*
 * Lets a no-argument callback be used where a Function0 returning a value is expected. It runs the
 * callback, drops whatever the callback returns and always returns Unit.
 */
package com.cydedex.app.feature.collection

import kotlin.jvm.functions.Function0

// Runs the wrapped callback; the last two variants tolerate a missing callback.
class PlayerScreenSyntheticLambda32 : Function0<Any?> {
    /**
     * Selects the branch in invoke. Values 0 to 3 require a callback, while 4 and every other
     * value, negatives included, check for null first.
     */
    @JvmField val variant: Int
    @JvmField val callback: Function0<*>?

    constructor(variant: Int, callback: Function0<*>?) {
        this.variant = variant
        this.callback = callback
    }

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                // With a null callback this throws NullPointerException, so variants 0 to 3 must
                // be built with a non-null callback.
                callback!!.invoke()
                return Unit
            }
            1 -> {
                callback!!.invoke()
                return Unit
            }
            2 -> {
                callback!!.invoke()
                return Unit
            }
            3 -> {
                callback!!.invoke()
                return Unit
            }
            4 -> {
                if (callback != null) {
                    callback.invoke()
                }
                return Unit
            }
            else -> {
                if (callback != null) {
                    callback.invoke()
                }
                return Unit
            }
        }
    }
}
