/*
 * Holds every argument of one AuthPasswordField call. When invoked with a Composer, it calls
 * AuthPasswordField again with the same values and ignores the flags argument it receives.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.text.input.ImeAction

internal class AuthPasswordFieldRestart(
    @JvmField public val value: String,
    @JvmField public val onValueChange: (String) -> Unit,
    @JvmField public val label: String,
    @JvmField public val placeholder: String,
    @JvmField public val showPassword: Boolean,
    @JvmField public val onToggleVisibility: () -> Unit,
    public val imeAction: ImeAction,
    @JvmField public val onSubmit: (() -> Unit)?,
    @JvmField public val isError: Boolean,
    @JvmField public val supportingText: String?,
    changed: Int,
    @JvmField public val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
      // The captured arguments go back in their original order with defaultMask unchanged, while
      // the change flags come from a constant passed through updateChangedFlags.
      AuthPasswordField(
          value = this.value,
          onValueChange = this.onValueChange,
          label = this.label,
          placeholder = this.placeholder,
          showPassword = this.showPassword,
          onToggleVisibility = this.onToggleVisibility,
          imeAction = this.imeAction,
          onSubmit = this.onSubmit,
          isError = this.isError,
          supportingText = this.supportingText,
          composer = composer,
          changed = updateChangedFlags(1576321),
          default = this.defaultMask
      )
    }
}
