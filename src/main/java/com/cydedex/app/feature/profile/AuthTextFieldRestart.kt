/*
 * Captures every argument of one AuthTextField call, including both change-flag words and the
 * default mask. When invoked with a Composer, it calls AuthTextField again with them; the flags
 * passed to invoke are ignored.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.VisualTransformation

internal class AuthTextFieldRestart(
    @JvmField public val value: String,
    @JvmField public val onValueChange: (String) -> Unit,
    @JvmField public val label: String,
    @JvmField public val placeholder: String,
    @JvmField public val modifier: Modifier,
    @JvmField public val leadingIcon: ImageVector?,
    @JvmField public val trailingIcon: ComposableLambdaImpl?,
    @JvmField public val keyboardOptions: KeyboardOptions,
    @JvmField public val keyboardActions: KeyboardActions,
    @JvmField public val visualTransformation: VisualTransformation,
    @JvmField public val isError: Boolean,
    @JvmField public val supportingText: String?,
    @JvmField public val singleLine: Boolean,
    @JvmField public val changed: Int,
    @JvmField public val changed1: Int,
    @JvmField public val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
      // Arguments return in declaration order, along with the Composer supplied to this invoke.
      AuthTextField(
          value = this.value,
          onValueChange = this.onValueChange,
          label = this.label,
          placeholder = this.placeholder,
          modifier = this.modifier,
          leadingIcon = this.leadingIcon,
          trailingIcon = this.trailingIcon,
          keyboardOptions = this.keyboardOptions,
          keyboardActions = this.keyboardActions,
          visualTransformation = this.visualTransformation,
          isError = this.isError,
          supportingText = this.supportingText,
          singleLine = this.singleLine,
          composer = composer,
          changed = updateChangedFlags(this.changed or 1),
          changed1 = updateChangedFlags(this.changed1),
          default = this.defaultMask
      )
    }
}
