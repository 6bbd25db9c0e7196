/*
 * A composable function value that calls DownloadProgressBar with the progress, showLabel,
 * animated and modifier values captured at construction. The Int passed to invoke is ignored, as
 * is the one given to the constructor.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class DownloadProgressBarLambda(
    private val progress: Float,
    private val showLabel: Boolean,
    private val animated: Boolean,
    private val modifier: Modifier,
    // Not read; the flags passed on are constant.
    changed: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(1)

        DownloadProgressBar(progress, showLabel, animated, modifier, composer, updatedFlags)
    }
}
