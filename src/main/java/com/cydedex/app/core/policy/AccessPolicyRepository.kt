/*
 * Keeps the app's access state (config, session, subscription, daily free-play count and
 * readiness) in one StateFlow and decides whether a stream may play. The init block starts
 * background collectors. They refresh config and subscription when the session token changes,
 * mirror the stored free-play count, write the resolver's free-play stats into preferences, and
 * clear the resolver's cache when the token or subscription changes. authorizeStream checks access
 * against a snapshot and rereads the stored count only when a free play might be used. It then
 * claims one through preferences and returns the decision with a notice.
 */
package com.cydedex.app.core.policy

import com.cydedex.app.core.data.DefaultBootstrapRepository
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.core.model.AudioAdsConfig
import com.cydedex.app.core.model.BlogConfig
import com.cydedex.app.core.model.ContentAccessConfig
import com.cydedex.app.core.model.PlayerConfig
import com.cydedex.app.core.model.PlaylistsConfig
import com.cydedex.app.core.model.SocialLinks
import com.cydedex.app.core.model.StreamPolicy
import com.cydedex.app.core.model.SubscriptionStatus
import com.cydedex.app.core.model.TabBarConfig
import com.cydedex.app.core.model.ViewerInfo
import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccessPolicyRepository(
    private val bootstrapRepository: DefaultBootstrapRepository,
    val preferences: AppPreferences,
    private val mediaUrlResolver: MediaUrlResolver
) {
    /**
     * SupervisorJob keeps one failing collector from cancelling the others; nothing here cancels
     * the scope, so the collectors run for the repository's lifetime.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Seeds from cached config and subscription when present so readers have values before the
     * first refresh; isReady is false and the count is 0 until the collectors update them.
     */
    private val _state = MutableStateFlow(
        AccessState(
            config = bootstrapRepository.cachedAppConfig ?: AppConfig(
                false, "", false, false, null, emptySet(), ContentAccessConfig(),
                StreamPolicy(), ViewerInfo(), AudioAdsConfig(), SocialLinks("", "", ""),
                PlaylistsConfig(), "", "", emptyList(), emptyList(), BlogConfig(true, true),
                TabBarConfig(), PlayerConfig(true, true), AppearanceConfig()
            ),
            session = preferences.peekSession(),
            subscription = bootstrapRepository.cachedSubscriptionStatus ?: SubscriptionStatus(),
            isReady = false,
            freeSinglePlaysToday = 0
        )
    )
    val state: StateFlow<AccessState> = _state.asStateFlow()

    init {
        scope.launch {
            // Only token changes trigger a refresh. collectLatest cancels a refresh still running
            // for the previous token, and isReady stays false until the new refresh
            // succeeds.
            preferences.session
                .distinctUntilChangedBy { it.userToken }
                .collectLatest { session ->
                    _state.update { it.copy(session = session, isReady = false) }
                    // Runs inside collectLatest, so a new token cancels this call mid-request.
                    refresh(session.userToken)
                }
        }

        scope.launch {
            preferences.freeSinglePlaysToday.collectLatest { count ->
                _state.update { it.copy(freeSinglePlaysToday = count) }
            }
        }

        scope.launch {
            // collect, not collectLatest, so every stats emission is written to preferences in
            // order.
            mediaUrlResolver.freePlays.collect { stats ->
                preferences.syncFreeSinglePlayWindow(stats.windowStartedAtMs, stats.used)
            }
        }

        scope.launch {
            // The key pairs the token with the whole subscription, so a change to either clears
            // the cache; a StateFlow emits its current value on collection, so this also clears it
            // once at startup.
            state.distinctUntilChangedBy { it.session.userToken to it.subscription }.collect {
                mediaUrlResolver.cache.clear()
            }
        }
    }

    suspend fun refresh(userToken: String) {
        // Failures are swallowed, so config and status keep their previous values and
        // isReady is not set.
        runCatching {
            val config = bootstrapRepository.loadAppConfig()
            val status = if (userToken.isBlank()) {
                SubscriptionStatus()
            } else {
                bootstrapRepository.checkSubscription(userToken).status
            }
            // Config, status and isReady change in one update, so observers never see them out of
            // step.
            _state.update {
                it.copy(
                    config = config,
                    subscription = status,
                    isReady = true
                )
            }
        }
    }

    /**
     * Fire-and-forget; the token is read when the coroutine runs, not when a later refresh starts.
     */
    fun refreshSubscription() {
        scope.launch {
            refreshSubscriptionOnly(_state.value.session.userToken)
        }
    }

    /**
     * Unlike refresh, keeps the current config and replaces only the subscription, yet still sets
     * isReady true on success.
     */
    private suspend fun refreshSubscriptionOnly(userToken: String) {
        runCatching {
            val status = if (userToken.isBlank()) {
                SubscriptionStatus()
            } else {
                bootstrapRepository.checkSubscription(userToken).status
            }
            _state.update {
                it.copy(
                    subscription = status,
                    isReady = true
                )
            }
        }
    }

    suspend fun authorizeStream(subject: AccessSubject): AccessDecision {
        val action = AccessAction.Stream
        val initialSnapshot = _state.value
        val initialDecision = evaluateAccess(
            state = initialSnapshot,
            subject = subject,
            action = action,
            freeSinglePlaysToday = initialSnapshot.freeSinglePlaysToday
        )
        // Fast path: an allowed decision that does not use a free play needs no fresh count.
        if (initialDecision.resolution == AccessResolution.Allowed && !initialDecision.countsAsDailyFreePlay) {
            return initialDecision
        }

        // Rereads the stored count because the state copy may lag the preferences flow, e.g. state
        // holds 2 while storage already holds 3.
        val latestPlayCount = preferences.freeSinglePlaysToday.first()
        _state.update { it.copy(freeSinglePlaysToday = latestPlayCount) }

        val refreshedSnapshot = _state.value
        val refreshedDecision = evaluateAccess(
            state = refreshedSnapshot,
            subject = subject,
            action = action,
            freeSinglePlaysToday = latestPlayCount
        )
        // Only a decision that would use a free play goes on to claim one; every other result
        // returns here.
        if (!refreshedDecision.countsAsDailyFreePlay) {
            return refreshedDecision
        }

        // A negative configured limit is clamped to 0 before the claim.
        val freeTracksLimit = refreshedSnapshot.config.streamPolicy.freeTracksLimit.coerceAtLeast(0)
        val claim = preferences.claimFreeSinglePlay(freeTracksLimit)
        // Stores the claim's count even when refused, so state matches storage.
        _state.update { it.copy(freeSinglePlaysToday = claim.window.playCount) }
        if (!claim.allowed) {
            // On refusal, evaluates again with the claim's count instead of returning the earlier
            // decision.
            return evaluateAccess(
                state = _state.value,
                subject = subject,
                action = action,
                freeSinglePlaysToday = claim.window.playCount
            )
        }

        val remaining = claim.remaining
        // Chooses the notice by remaining: a message with the remaining count when above 0,
        // otherwise a last-free-track message.
        val reason = if (remaining > 0) {
            "امروز $remaining ترک رایگان دیگر می\u200cتوانید بدون اشتراک گوش دهید."
        } else {
            "این آخرین ترک رایگان شما در بازه ۲۴ ساعته است."
        }

        // Keeps the refreshed decision's fields and only adds the notice.
        return AccessDecision(
            resolution = refreshedDecision.resolution,
            previewLimitMs = refreshedDecision.previewLimitMs,
            message = refreshedDecision.message,
            notice = reason,
            countsAsDailyFreePlay = refreshedDecision.countsAsDailyFreePlay
        )
    }
}
