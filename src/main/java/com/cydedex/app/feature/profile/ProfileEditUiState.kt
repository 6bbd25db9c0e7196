/*
 * Immutable profile editing state with no defaults, holding form text, avatar choices and
 * selection, loading and saving flags, and two Long nonces.
 */
package com.cydedex.app.feature.profile

import com.cydedex.app.core.data.AvatarOption

data class ProfileEditUiState(
    val isLoading: Boolean,
    val isSaving: Boolean,
    val message: String,
    val name: String,
    val email: String,
    val avatarPreviewUrl: String,
    val avatarOptions: List<AvatarOption>,
    val selectedAvatarId: Int,
    val avatarsLoading: Boolean,
    val profileSyncNonce: Long,
    val saveSuccessNonce: Long
)
