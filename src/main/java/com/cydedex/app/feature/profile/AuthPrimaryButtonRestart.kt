/*
 * Captures the arguments of one AuthPrimaryButton call. When invoked with a Composer, it calls
 * AuthPrimaryButton again with them and ignores the flags it is given.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class AuthPrimaryButtonRestart(
    @JvmField public val text: String,
    @JvmField public val isLoading: Boolean,
    @JvmField public val modifier: Modifier,
    @JvmField public val showArrow: Boolean,
    @JvmField public val onClick: () -> Unit,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
      // The change flags come from a constant passed through updateChangedFlags, not from captured
      // state.
      AuthPrimaryButton(
          text = this.text,
          isLoading = this.isLoading,
          modifier = this.modifier,
          showArrow = this.showArrow,
          onClick = this.onClick,
          composer = composer,
          changed = updateChangedFlags(7)
      )
    }
}
