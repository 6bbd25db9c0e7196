/*
 * Holds the whole sign-in screen state in one StateFlow that every action replaces with a modified
 * copy, and turns phone, OTP and credential actions into repository calls whose outcomes become
 * loading flags and messages. Each message bumps a nonce, so the same text shown twice still
 * counts as a new event. A successful sign-in stores the session and sets a nonzero
 * authSuccessNonce, which the screen clears through onAuthNavigationHandled. One shared countdown
 * job controls when the OTP can be resent.
 */
package com.cydedex.app.feature.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.data.AuthResult
import com.cydedex.app.core.data.DefaultAuthRepository
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.preferences.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class ProfileAuthViewModel @Inject constructor(
    val authRepository: DefaultAuthRepository,
    val preferences: AppPreferences,
    accessPolicyRepository: AccessPolicyRepository
) : ViewModel() {

    /**
     * Starts idle with no message and the countdown label already at "01:00", the text the timer's
     * first tick writes for 60 seconds.
     */
    val _uiState = MutableStateFlow(
        ProfileAuthUiState(false, "", AuthMessageKind.Info, 0L, "", 0L, false, "01:00", "", "")
    )
    val uiState: StateFlow<ProfileAuthUiState> = _uiState.asStateFlow()

    var resendTimerJob: Job? = null

    init {
        viewModelScope.launch {
            accessPolicyRepository.state.collect { }
        }
    }

    fun consumeMessage() {
        // Only the text is cleared; the nonce is kept, so the next message still gets a higher
        // nonce.
        _uiState.value = _uiState.value.copy(message = "")
    }

    fun emitError(message: String) {
        _uiState.value = _uiState.value.copy(
            message = message,
            messageKind = AuthMessageKind.Error,
            messageNonce = _uiState.value.messageNonce + 1L
        )
    }

    fun onAuthNavigationHandled() {
        _uiState.value = _uiState.value.copy(authSuccessNonce = 0L)
    }

    fun prepareOtpVerification(phone: String, forceRefresh: Boolean) {
        // Without forceRefresh, a countdown that is still running is left alone rather than
        // restarted.
        if (!forceRefresh && resendTimerJob?.isActive == true) return
        
        resendTimerJob?.cancel()
        // Counts the resend window down from 60 seconds, one tick per second.
        resendTimerJob = viewModelScope.launch {
            // Ticks run from 60 down to 0, which is 61 updates about a second apart: 60 gives
            // "01:00", 59 gives "00:59", and only 0 gives "00:00" with resend allowed.
            var seconds = 60
            while (seconds >= 0) {
                _uiState.value = _uiState.value.copy(
                    canResendOtp = seconds == 0,
                    resendCountdownLabel = String.format("%02d:%02d", seconds / 60, seconds % 60)
                )
                delay(1000)
                seconds--
            }
        }
        _uiState.value = _uiState.value.copy(
            otpSentPhone = phone.normalizePhone()
        )
    }

    fun sendOtp(phone: String) {
        val normalizedPhone = phone.normalizePhone()
        // Accepts only 10 or 11 digits after normalizing, so "0912 345 6789" passes as 11 digits,
        // while 9 or 12 digits are rejected before any request.
        if (normalizedPhone.length < 10 || normalizedPhone.length >= 12) {
            emitError("شماره موبایل معتبر وارد کنید.")
            return
        }

        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            // Every branch below clears isLoading, whether the call succeeds, is refused or
            // throws.
            runCatching {
                authRepository.sendOtp(normalizedPhone)
            }.onSuccess { result ->
                if (result.success) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        otpSentPhone = normalizedPhone
                    ).setMessage(result.message.ifBlank { "کد تایید ارسال شد." }, AuthMessageKind.Success)
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                        .setMessage(result.message.ifBlank { "ارسال کد تایید ناموفق بود." }, AuthMessageKind.Error)
                }
            }.onFailure { throwable ->
                _uiState.value = _uiState.value.copy(isLoading = false)
                    .setMessage(throwable.message ?: "خطا در ارسال کد تایید.", AuthMessageKind.Error)
            }
        }
    }

    fun launchAuth(operation: suspend () -> AuthResult) {
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            runCatching {
                operation()
            }.onSuccess { result ->
                if (result.success && result.session != null) {
                    preferences.storeSession(result.session)
                    // A failed device token sync is swallowed, so sign-in still completes.
                    runCatching { authRepository.syncCurrentDeviceToken() }
                    // The current time gives a nonzero value that differs between successes, so
                    // the screen can tell a new sign-in from one it already handled.
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        authSuccessNonce = System.currentTimeMillis()
                    ).setMessage(
                        result.message.takeIf { it.isNotBlank() } ?: "خوش آمدید",
                        AuthMessageKind.Success
                    )
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false).setMessage(
                        result.message.takeIf { it.isNotBlank() } ?: "عملیات ناموفق بود.",
                        AuthMessageKind.Error
                    )
                }
            }.onFailure { throwable ->
                _uiState.value = _uiState.value.copy(isLoading = false).setMessage(
                    throwable.message ?: "خطا در ارتباط با سرور.",
                    AuthMessageKind.Error
                )
            }
        }
    }

    companion object {
        fun ProfileAuthUiState.setMessage(message: String, kind: AuthMessageKind): ProfileAuthUiState {
            return this.copy(
                message = message,
                messageKind = kind,
                messageNonce = this.messageNonce + 1L
            )
        }
    }
}

/**
 * Keeps only the digits of a typed phone number, Persian and Arabic-Indic digits turned into ASCII,
 * so spaces, dashes and other separators are dropped.
 */
internal fun String.normalizePhone(): String = buildString {
    for (c in this@normalizePhone) {
        // Character.digit returns -1 for any character that is not a decimal digit, so "+98 912"
        // becomes "98912".
        val digit = Character.digit(c, 10)
        if (digit >= 0) append(digit)
    }
}
