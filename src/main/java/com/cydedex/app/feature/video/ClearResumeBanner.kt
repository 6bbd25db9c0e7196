package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableLongState
import kotlinx.coroutines.delay

// Auto-dismiss the resume banner after a few seconds.
suspend fun clearResumeBanner(resumeBannerMs: MutableLongState) = run {
    // Zero means no banner, so the five-second wait is skipped.
    if (resumeBannerMs.longValue > 0) {
        delay(5000)
        resumeBannerMs.longValue = 0L
    }
}
