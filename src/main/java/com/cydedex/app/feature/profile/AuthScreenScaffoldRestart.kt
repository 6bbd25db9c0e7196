/*
 * Replays one AuthScreenScaffold call. The twelve captured arguments and the stored change flags
 * sit in fields, and invoke hands them back to AuthScreenScaffold with the Composer it is given,
 * ignoring the incoming flags.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

internal class AuthScreenScaffoldRestart(
    @JvmField public val title: String,
    @JvmField public val subtitle: String,
    @JvmField public val message: String,
    @JvmField public val messageKind: AuthMessageKind,
    @JvmField public val homeBackgroundColor: Long,
    @JvmField public val onBack: () -> Unit,
    @JvmField public val primaryActionText: Function0<Unit>,
    @JvmField public val primaryActionIcon: ImageVector,
    @JvmField public val modifier: Modifier,
    @JvmField public val computeLoginPrimaryLabel: String,
    @JvmField public val footerText: String,
    @JvmField public val content: ComposableLambdaImpl,
    @JvmField public val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
      // The or 1 sets bit 0 and keeps every other stored bit: a stored changed of 6 (binary 110)
      // becomes 7 (binary 111) before updateChangedFlags sees it.
      AuthScreenScaffold(
          title = this.title,
          subtitle = this.subtitle,
          message = this.message,
          messageKind = this.messageKind,
          homeBackgroundColor = this.homeBackgroundColor,
          onBack = this.onBack,
          primaryActionText = this.primaryActionText,
          primaryActionIcon = this.primaryActionIcon,
          modifier = this.modifier,
          computeLoginPrimaryLabel = this.computeLoginPrimaryLabel,
          footerText = this.footerText,
          content = this.content,
          composer = composer,
          changed = updateChangedFlags(this.changed or 1)
      )
    }
}
