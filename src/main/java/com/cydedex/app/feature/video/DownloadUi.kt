package com.cydedex.app.feature.video

/**
 * Download progress state of a video: not downloaded, in progress, or finished.
 */
sealed interface DownloadUi {
    data object Idle : DownloadUi

    /**
     * percent is stored without a range check, so values outside 0 to 100 are kept as given.
     */
    data class Busy(val percent: Int) : DownloadUi

    data object Done : DownloadUi
}
