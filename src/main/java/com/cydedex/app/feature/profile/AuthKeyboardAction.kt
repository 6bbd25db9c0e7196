/*
 * Callback that ignores the KeyboardActionScope it receives and runs the stored onAction, so one
 * object can be passed wherever a (KeyboardActionScope) -> Unit is expected.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.text.KeyboardActionScope

internal class AuthKeyboardAction(
    @JvmField public val classId: Int,
    @JvmField public val onAction: (() -> Unit)?
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(scope: KeyboardActionScope) {
      // Only the first variant tolerates a missing action.
      when(this.classId) {
      0 -> this.onAction?.invoke()
      1 -> this.onAction!!.invoke()
      2 -> this.onAction!!.invoke()
      else -> this.onAction!!.invoke()
      }
    }
}
