/*
 * Calls seedLike only for a video with a positive id that is already marked as liked.
 */
package com.cydedex.app.feature.video

import com.cydedex.app.core.model.ContentSummary

internal fun VideoPlayerViewModel.seedLikeIfNeeded(video: ContentSummary) {
    if (video.id > 0 && video.isLiked) {
        seedLike(video.id)
    }
}
