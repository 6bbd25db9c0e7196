package com.cydedex.app.feature.downloads

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

// Content of the AnimatedVisibility that shows the active downloads pill.
internal fun activeDownloadsPillContent(
    activeCount: Int,
    onOpenActiveDownloads: () -> Unit,
): @Composable AnimatedVisibilityScope.() -> Unit = {
    ActiveDownloadsPill(activeCount, onOpenActiveDownloads)
}
