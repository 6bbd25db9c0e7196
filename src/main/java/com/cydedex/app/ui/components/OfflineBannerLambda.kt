/*
 * Recomposition callback for OfflineBanner that replays the stored modifier, retry handler,
 * retrying flag and defaults mask. It ignores the incoming flags and passes the stored changed
 * value with bit 0 forced on.
 */
package com.cydedex.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class OfflineBannerLambda(
    private val modifier: Modifier,
    private val onRetry: Function0<Unit>,
    private val isRetrying: Boolean,
    private val changed: Int,
    private val defaults: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val `$composer` = composer
        OfflineBanner(this.modifier, this.onRetry, this.isRetrying, `$composer`, updateChangedFlags(this.changed or 1), this.defaults)
    }
}
