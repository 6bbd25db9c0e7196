/*
 * One restart object serves both auth screens. classId 0 re-runs ProfileLoginScreen and any other
 * value re-runs ProfileRegisterScreen, each with the same captured callbacks, modifier, flag and
 * view model, plus the Composer passed to invoke.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ProfileAuthScreenRestart(
    @JvmField public val onBack: () -> Unit,
    @JvmField public val onOpenMobileAuth: () -> Unit,
    @JvmField public val onSwitchMode: () -> Unit,
    @JvmField public val onAuthenticated: () -> Unit,
    @JvmField public val modifier: Modifier,
    @JvmField public val showAlternateMethod: Boolean,
    @JvmField public val viewModel: ProfileAuthViewModel,
    @JvmField public val changed: Int,
    @JvmField public val classId: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
      // For example, classId 1 and classId -1 both take the else branch, and changed gets bit 0
      // set either way, so 2 becomes 3.
      when(this.classId) {
      0 -> ProfileLoginScreen(
          onBack = this.onBack,
          onOpenMobileAuth = this.onOpenMobileAuth,
          onOpenRegister = this.onSwitchMode,
          onAuthenticated = this.onAuthenticated,
          modifier = this.modifier,
          showAlternateMethod = this.showAlternateMethod,
          viewModel = this.viewModel,
          composer = composer,
          changed = updateChangedFlags(this.changed or 1)
      )
      else -> ProfileRegisterScreen(
          onBack = this.onBack,
          onOpenMobileAuth = this.onOpenMobileAuth,
          onOpenLogin = this.onSwitchMode,
          onAuthenticated = this.onAuthenticated,
          modifier = this.modifier,
          showAlternateMethod = this.showAlternateMethod,
          viewModel = this.viewModel,
          composer = composer,
          changed = updateChangedFlags(this.changed or 1)
      )
      }
    }
}
