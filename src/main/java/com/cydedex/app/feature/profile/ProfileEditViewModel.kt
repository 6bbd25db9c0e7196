/*
 * Loads the stored session once into a state flow that the UI reads through uiState, then, if a
 * token exists, fetches avatar choices and picks one to preview. save builds edit params from the
 * session ids and the current state, calls the repository, writes the new profile to preferences
 * on success, and publishes the outcome as a message. userId and userToken are set only by the
 * init coroutine, so a save before it finishes sends empty strings.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.DefaultProfileEditRepository
import com.cydedex.app.core.data.EditProfileParams
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ProfileEditViewModel(
    private val repository: DefaultProfileEditRepository,
    private val preferences: AppPreferences,
) : ViewModel() {

    /**
     * The initial state is positional: it starts loading, with empty text fields, no avatar
     * options, selected id 0 meaning nothing chosen, and zero nonces.
     */
    val _uiState = MutableStateFlow(
        ProfileEditUiState(true, false, "", "", "", "", emptyList(), 0, false, 0L, 0L)
    )
    val uiState: StateFlow<ProfileEditUiState> = _uiState.asStateFlow()

    private var userId: String = ""
    private var userToken: String = ""

    init {
        viewModelScope.launch {
            // first() takes a single session snapshot, so later session changes do not refresh
            // this form.
            val session = preferences.session.first()
            // A null userId becomes an empty string here.
            userId = session.userId?.toString().orEmpty()
            userToken = session.userToken
            // profileSyncNonce gets a new timestamp each time the session is copied into the
            // state.
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                name = session.displayName.orEmpty(),
                email = session.email.orEmpty(),
                avatarPreviewUrl = session.avatarUrl.orEmpty(),
                profileSyncNonce = System.currentTimeMillis(),
            )

            // Avatar options need an authenticated session.
            if (userToken.isNotBlank()) {
                loadAvatarOptions()
            }
        }
    }

    fun emitMessage(message: String) {
        _uiState.value = _uiState.value.copy(message = message)
    }

    private fun loadAvatarOptions() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(avatarsLoading = true)
            // On any thrown failure only the loading flag is cleared, and the previous options and
            // selection stay as they were.
            val loadedForm = runCatching { repository.fetchAvatarOptions() }.getOrElse {
                _uiState.value = _uiState.value.copy(avatarsLoading = false)
                return@launch
            }

            // Keep the current choice, else the server default, else the first option.
            val requestedAvatarId = _uiState.value.selectedAvatarId
            // Example: with no prior choice (0), a server default of 0 and options with ids 4 and
            // 7, the result is 4; with an empty option list it is 0.
            val selectedAvatarId = when {
                requestedAvatarId > 0 -> requestedAvatarId
                loadedForm.currentDefaultAvatarId > 0 -> loadedForm.currentDefaultAvatarId
                else -> loadedForm.options.firstOrNull()?.id ?: 0
            }
            // The preview URL falls back from the chosen option's url to the server's current url,
            // and to the existing preview if that url is blank.
            val selectedUrl = loadedForm.options.firstOrNull { it.id == selectedAvatarId }?.url
                ?: loadedForm.currentAvatarUrl.ifBlank { _uiState.value.avatarPreviewUrl }

            _uiState.value = _uiState.value.copy(
                avatarPreviewUrl = selectedUrl,
                avatarOptions = loadedForm.options,
                selectedAvatarId = selectedAvatarId,
                avatarsLoading = false,
            )
        }
    }

    fun save(displayName: String, email: String, password: String) {
        viewModelScope.launch {
            val params = EditProfileParams(
                userId = userId,
                token = userToken,
                currentEmail = _uiState.value.email,
                name = displayName,
                newEmail = email,
                password = password.takeIf(String::isNotBlank),
                defaultAvatarId = _uiState.value.selectedAvatarId,
            )
            // A thrown error shows its own message, or a fixed fallback text when the message is
            // null.
            val result = runCatching { repository.editProfile(params) }.getOrElse { throwable ->
                _uiState.value = _uiState.value.copy(
                    isSaving = false,
                    message = throwable.message
                        ?: "خطا در ارتباط با سرور. دوباره تلاش کنید.",
                )
                return@launch
            }

            if (result.success) {
                // Preferences are written only when the server reports success, but the on-screen
                // name and email below change either way.
                preferences.updateProfile(displayName, email, result.avatarUrl)
            }
            // saveSuccessNonce gets a fresh timestamp on each success and 0 on failure.
            _uiState.value = _uiState.value.copy(
                isSaving = false,
                message = result.message,
                name = displayName,
                email = email,
                saveSuccessNonce = if (result.success) System.currentTimeMillis() else 0L,
            )
        }
    }
}
