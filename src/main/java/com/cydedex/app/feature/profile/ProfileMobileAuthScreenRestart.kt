/*
 * Calls ProfileMobileAuthScreen again with the captured callbacks, modifier, flag and view model,
 * plus the Composer given to invoke; invoke's own flags are ignored.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class ProfileMobileAuthScreenRestart(
    @JvmField public val onBack: () -> Unit,
    @JvmField public val onOpenLogin: () -> Unit,
    @JvmField public val onCodeSent: (String) -> Unit,
    @JvmField public val modifier: Modifier,
    @JvmField public val showAlternateMethod: Boolean,
    @JvmField public val viewModel: ProfileAuthViewModel,
    changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
      // The Composer comes from invoke, while the change flags are a constant passed through
      // updateChangedFlags.
      ProfileMobileAuthScreen(
          onBack = this.onBack,
          onOpenLogin = this.onOpenLogin,
          onCodeSent = this.onCodeSent,
          modifier = this.modifier,
          showAlternateMethod = this.showAlternateMethod,
          viewModel = this.viewModel,
          composer = composer,
          changed = updateChangedFlags(1)
      )
    }
}
