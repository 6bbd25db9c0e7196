/*
 * Decides whether the item the player just moved to may play, then either completes the transition
 * or blocks it. Ids in dailyQuotaMediaIds go through the repository's authorizeStream; others are
 * evaluated against the current access state. The result is dropped if transitionAuthorizationId
 * has moved on or the player now holds another item.
 */
package com.cydedex.app.core.player

import androidx.media3.common.Player
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.notice.NoticeAction
import com.cydedex.app.core.policy.AccessAction
import com.cydedex.app.core.policy.AccessResolution
import com.cydedex.app.core.policy.evaluateAccess
import com.cydedex.app.core.policy.toAccessSubject

internal suspend fun PlayerController.runAuthorizeTransition(
    mediaId: String,
    track: PlayerQueueEntry,
    transitionId: Long,
    selectedPlayer: Player,
    shouldResumeAfterTransition: Boolean,
    requestedIndex: Int
) {
    val decision = if (mediaId in dailyQuotaMediaIds) {
        accessPolicyRepository.authorizeStream(track.toAccessSubject())
    } else {
        evaluateAccess(accessPolicyRepository.state.value, track.toAccessSubject(), AccessAction.Stream, null, null)
    }
    if (transitionId != transitionAuthorizationId) return
    if (selectedPlayer.currentMediaItem?.mediaId != mediaId) return
    when (decision.resolution) {
        AccessResolution.Demo, AccessResolution.Allowed -> {
            blockedMediaId = null
            blockedRequiresLogin = false
            applyPreviewPolicy(decision.previewLimitMs, decision.message)
            completeAuthorizedTransition(selectedPlayer, mediaId)
            if (shouldResumeAfterTransition) {
                selectedPlayer.playWhenReady = true
                selectedPlayer.play()
            }
        }
        else -> {
            val fallbackIndex = lastAuthorizedIndex
            // Every resolution other than Demo, Allowed and LoginRequired takes the subscription
            // notice with the OpenSubscription action; each notice has a built-in default when the
            // message is blank.
            blockedRequiresLogin = decision.resolution == AccessResolution.LoginRequired
            if (blockedRequiresLogin) {
                noticeCenter.post(decision.message.ifBlank { "\u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0627\u06cc\u0646 \u0645\u062d\u062a\u0648\u0627 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0634\u0648\u06cc\u062f." }, "\u0648\u0631\u0648\u062f", NoticeAction.OpenAuth)
            } else {
                noticeCenter.post(decision.message.ifBlank { "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u067e\u062e\u0634\u060c \u0627\u0634\u062a\u0631\u0627\u06a9 \u0648\u06cc\u0698\u0647 \u062a\u0647\u06cc\u0647 \u06a9\u0646\u06cc\u062f." }, "\u062e\u0631\u06cc\u062f \u0627\u0634\u062a\u0631\u0627\u06a9", NoticeAction.OpenSubscription)
            }
            selectedPlayer.playWhenReady = false
            // The fallback id is added to preauthorizedMediaIds before seeking back. For example,
            // a block at index 4 with lastAuthorizedIndex 2 seeks to 2, while -1 or an equal index
            // leaves the player paused on the blocked item.
            if (fallbackIndex in queueEntries.indices && fallbackIndex != requestedIndex) {
                preauthorizedMediaIds += queueEntries[fallbackIndex].id
                selectedPlayer.seekToDefaultPosition(fallbackIndex)
            }
        }
    }
    updateSnapshot()
}
