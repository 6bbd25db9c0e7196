/*
 * Builds the profile screen's state by merging the stored session with the access-policy state,
 * and handles logout. The state starts from the stored session with the VIP flags off, plus
 * version and device labels that are computed once. The init block then replaces the whole state
 * on every combined emission, carrying those two labels forward. Logout removes the device token,
 * hashes the session token, clears the session and deletes cached API entries for that hash.
 */
package com.cydedex.app.feature.profile

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.analytics.DeviceInfoProvider
import com.cydedex.app.core.data.DefaultAuthRepository
import com.cydedex.app.core.database.ApiCacheDao_Impl
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.network.OfflineCacheInterceptor
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val preferences: AppPreferences,
    private val accessPolicyRepository: AccessPolicyRepository,
    private val authRepository: DefaultAuthRepository,
    private val apiCacheDao: ApiCacheDao_Impl,
    deviceInfoProvider: DeviceInfoProvider
) : ViewModel() {
    val session: StateFlow<UserSession> = preferences.session

    private val _uiState = MutableStateFlow(
        ProfileUiState(
            session = preferences.peekSession(),
            vipEnabled = false,
            isSubscriber = false,
            remainingDays = 0,
            playlistsPanelVisible = true,
            profileLinks = emptyList<Any>(),
            appVersionLabel = deviceInfoProvider.collect().run { "$appVersion ($appVersionCode)" },
            // "Android <release>  •  <manufacturer> <model>", skipping blank parts
            deviceLabel = run {
                val manufacturer = Build.MANUFACTURER.orEmpty().trim()
                val model = Build.MODEL.orEmpty().trim()
                // When the release is blank, trimming leaves just "Android", so this part is never
                // blank. For example, release "14", manufacturer "Google" and model "Pixel 7" give
                // "Android 14  •  Google Pixel 7".
                val androidVersion = "Android ${Build.VERSION.RELEASE.orEmpty().trim()}".trim()
                val device = listOf(manufacturer, model).filter { !it.isBlank() }.joinToString(" ")
                listOf(androidVersion, device).filter { !it.isBlank() }.joinToString("  \u2022  ")
            }
        )
    )
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            combine(
                session,
                accessPolicyRepository.state
            ) { session, policyState ->
                val isVipByServer = policyState.isReady && policyState.subscription.isActive
                // The labels are only computed at construction, so they are copied from the
                // current state.
                val currentState = _uiState.value
                ProfileUiState(
                    session = session,
                    vipEnabled = policyState.config.activeVip,
                    isSubscriber = if (policyState.isReady) isVipByServer else session.isSubscriber,
                    remainingDays = if (policyState.isReady) {
                        policyState.subscription.remainingDays
                    } else {
                        session.subscriptionDaysRemain
                    },
                    playlistsPanelVisible = policyState.config.playlists.panelVisible,
                    profileLinks = policyState.config.profileLinks,
                    appVersionLabel = currentState.appVersionLabel,
                    deviceLabel = currentState.deviceLabel
                )
            }.collect { profileState ->
                _uiState.value = profileState
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // A failed token removal is ignored so that logout still clears local data.
            runCatching { authRepository.removeCurrentDeviceToken() }
            // The token must be read before clearSession, which discards it.
            val token = preferences.peekSession().userToken
            val tokenHash = OfflineCacheInterceptor.sha256(token.trim())
            preferences.clearSession()
            // The deletion is skipped when the hash is empty, and any failure is ignored.
            runCatching { if (tokenHash.isNotEmpty()) apiCacheDao.deleteForToken(tokenHash) }
        }
    }
}
