/*
 * Runs the intro screen's boot sequence and publishes its outcome as IntroUiState. Each bootstrap
 * run reports a session, starts a device token sync when a stored user token exists, and loads app
 * config, the home feed and subscription status in parallel. The result is held until at least 950
 * ms have passed, then becomes one of four states: an update offer, ready to enter main, offline
 * entry on network-type failures, or an error. Each run takes an attempt number, so only the
 * latest run publishes its final state. dismissUpdate turns an update offer into the ready state.
 */
package com.cydedex.app.feature.intro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cydedex.app.core.analytics.AnalyticsRepository
import com.cydedex.app.core.analytics.DeviceInfoProvider
import com.cydedex.app.core.data.DefaultAuthRepository
import com.cydedex.app.core.data.DefaultBootstrapRepository
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.preferences.AppPreferences
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class IntroViewModel(
    private val musicRepository: DefaultMusicRepository,
    private val bootstrapRepository: DefaultBootstrapRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val authRepository: DefaultAuthRepository,
    private val preferences: AppPreferences,
    private val deviceInfoProvider: DeviceInfoProvider
) : ViewModel() {
    internal val _uiState = MutableStateFlow(IntroUiState())
    /**
     * Counts bootstrap runs; a run publishes its final state only while its attempt number still
     * matches this counter.
     */
    private var bootAttempt = 0
    val uiState: StateFlow<IntroUiState> = _uiState.asStateFlow()

    init {
        bootstrap()
    }

    fun bootstrap() {
        // If retry is called while run 1 is still loading, this becomes 2, and run 1's result is
        // dropped when it arrives.
        val attempt = ++bootAttempt

        viewModelScope.launch {
            // Runs in its own coroutine, so the boot sequence never waits on session reporting.
            analyticsRepository.reportSession()
        }

        viewModelScope.launch {
            _uiState.value = IntroUiState(
                statusText = "در حال آماده سازی تجربه شما..."
            )

            // Started before any loading, so the 950 ms overlaps the network work and only pads
            // fast loads.
            val minimumSplashVisible = async {
                delay(950L)
            }

            val userToken = preferences.session.first().userToken
            if (userToken.isNotBlank()) {
                // Launched as a child with its errors swallowed, so a failed sync neither delays
                // nor fails the boot result.
                launch {
                    runCatching { authRepository.syncCurrentDeviceToken() }
                }
            }

            val result = runCatching {
                // The first await that throws ends the block, which cancels the other loads, and
                // runCatching captures the exception.
                supervisorScope {
                    _uiState.value = _uiState.value.copy()

                    val configDeferred = async { bootstrapRepository.loadAppConfig() }
                    val homeDeferred = async { musicRepository.loadHomeFeed() }
                    val subscriptionDeferred = async {
                        // A blank token yields null and makes no subscription request.
                        if (userToken.isBlank()) null else bootstrapRepository.checkSubscription(userToken)
                    }

                    val config = configDeferred.await()
                    // The feed's value is unused here; only its success or failure affects the
                    // outcome.
                    homeDeferred.await()
                    val subscription = subscriptionDeferred.await()

                    // Only a returned subscription that marks the session invalid clears the
                    // stored session.
                    if (subscription != null && !subscription.isSessionValid) {
                        preferences.clearSession()
                    }

                    // Yields the update only if it is active and strictly newer. For example,
                    // remote "1.10" against installed "1.9.2" gives [1,10] against [1,9,2], and 10
                    // > 9 means newer. "2.0" against "2" compares equal after zero padding.
                    // Non-numeric parts are dropped, so "1.x.3" becomes [1,3].
                    config.appUpdate?.takeIf { update ->
                        if (!update.active) return@takeIf false
                        // Compare dotted version parts numerically; missing parts count as zero.
                        val remoteParts = update.version.split('.').mapNotNull { it.toIntOrNull() }
                        val installedParts = deviceInfoProvider.collect().appVersion.split('.').mapNotNull { it.toIntOrNull() }
                        var isNewer = false
                        for (index in 0 until maxOf(remoteParts.size, installedParts.size)) {
                            val remotePart = remoteParts.getOrElse(index) { 0 }
                            val installedPart = installedParts.getOrElse(index) { 0 }
                            if (remotePart != installedPart) {
                                isNewer = remotePart > installedPart
                                break
                            }
                        }
                        isNewer
                    }
                }
            }

            // Awaited on both success and failure, so no outcome appears before the minimum splash
            // time.
            minimumSplashVisible.await()

            // return@launch leaves the whole coroutine, so a superseded run changes nothing.
            result.fold(
                onSuccess = { availableUpdate ->
                    if (attempt != bootAttempt) return@launch
                    _uiState.value = if (availableUpdate != null) {
                        IntroUiState(
                            statusText = "نسخه جدید در دسترس است",
                            updateInfo = availableUpdate
                        )
                    } else {
                        IntroUiState(
                            statusText = "همه چیز آماده است",
                            isReadyToEnterMain = true
                        )
                    }
                },
                onFailure = { throwable ->
                    if (attempt != bootAttempt) return@launch
                    val cause = throwable.cause
                    val isNetworkFailure = throwable is UnknownHostException ||
                        throwable is SocketTimeoutException ||
                        throwable is IOException ||
                        cause is UnknownHostException ||
                        cause is SocketTimeoutException ||
                        cause is IOException
                    if (isNetworkFailure) {
                        // The IOException checks cover both listed subclasses, on the exception
                        // itself or its direct cause.
                        _uiState.value = IntroUiState(
                            statusText = "ورود در حالت آفلاین",
                            isReadyToEnterMain = true
                        )
                    } else {
                        // This state does not set isReadyToEnterMain, so the user stays here until
                        // a retry succeeds.
                        _uiState.value = IntroUiState(
                            statusText = "آماده سازی اولیه کامل نشد",
                            errorText = throwable.message ?: "دریافت اطلاعات اولیه با خطا مواجه شد."
                        )
                    }
                }
            )
        }
    }

    /**
     * Starts a new numbered run that supersedes any run still in flight.
     */
    fun retry() = bootstrap()

    /** Closes an optional update offer and lets the app go on. */
    fun dismissUpdate() {
        // Keeps the current status text and marks ready even when no update was offered.
        _uiState.value = _uiState.value.copy(updateInfo = null, isReadyToEnterMain = true)
    }
}
