package com.cydedex.app.feature.video

import androidx.lifecycle.viewModelScope

import com.cydedex.app.core.model.ContentSummary

import kotlinx.coroutines.launch

internal fun VideoPlayerViewModel.seedLikeIfNeeded(video: ContentSummary) {
    // Only positive ids that are already liked are seeded; this never clears a like.
    if (video.id > 0 && video.isLiked) {
        viewModelScope.launch { setLiked(video.id, true) }
    }
}
