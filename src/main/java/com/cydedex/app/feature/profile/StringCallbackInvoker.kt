/*
 * Zero-argument wrapper that passes its stored string to callback. Both classId branches do the
 * same thing, so classId does not change the result.
 */
package com.cydedex.app.feature.profile

internal class StringCallbackInvoker(
    @JvmField public val classId: Int,
    @JvmField public val value: String,
    @JvmField public val callback: (String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
      when(this.classId) {
      0 -> this.callback(this.value)
      else -> this.callback(this.value)
      }
    }
}
