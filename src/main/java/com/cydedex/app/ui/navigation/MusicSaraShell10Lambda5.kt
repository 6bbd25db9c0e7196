/*
 * Two download handlers share one two-argument function, chosen by variant, and both return Unit.
 * Variant 0 checks the access policy for one queue entry and passes the download to
 * performAccessDecision as a block. Other variants check every collection track first. They start
 * downloads only when no track is blocked, one download per track, and then show a notice with the
 * count.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.policy.AccessAction
import com.cydedex.app.core.policy.AccessDecision
import com.cydedex.app.core.policy.evaluateAccess
import com.cydedex.app.core.policy.toAccessSubject
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

/** Download handlers for a single queue entry (variant 0) or a whole collection (other variants). */
class MusicSaraShell10Lambda5(
    val playerViewModel: NavigationPlayerViewModel,
    val accessPolicyViewModel: AccessPolicyViewModel,
    val navController: NavHostController,
    val alertState: GlobalBottomSheetAlertState,
    val snackbarHostState: SnackbarHostState,
    val scope: CoroutineScope,
    val variant: Int,
) : (Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (variant) {
            0 -> {
                val entry = p0 as PlayerQueueEntry
                val albumTitle = p1 as String
                // performAccessDecision receives the Download decision together with the
                // download action.
                val decision: AccessDecision = evaluateAccess(accessPolicyViewModel.state.value, entry.toAccessSubject(), AccessAction.Download, null, null)
                // startEntryDownload is passed as the block, so performAccessDecision's handling
                // of the decision controls whether the download starts.
                performAccessDecision(decision, navController, alertState, snackbarHostState, scope) {
                    startEntryDownload(playerViewModel, entry, albumTitle, navController, snackbarHostState, scope)
                }
            }
            else -> {
                val detail = p0 as CollectionDetail
                val tracks = p1 as List<CollectionTrack>
                // First track the access policy does not allow, if any.
                val collectionTrack = tracks.firstOrNull { !accessPolicyViewModel.decide(it, detail, null).isAllowed }
                if (collectionTrack != null) {
                    // Only the first blocked track's decision is shown. The empty block means no
                    // track in the collection downloads, including the allowed ones.
                    performAccessDecision(accessPolicyViewModel.decide(collectionTrack, detail, null), navController, alertState, snackbarHostState, scope) {}
                } else if (!tracks.isEmpty()) {
                    for (track in tracks) {
                        // Every track is downloaded under the collection title as its album title.
                        val albumTitle = detail.title
                        playerViewModel.startDownload(track, albumTitle)
                    }
                    // The notice text is the track count followed by a fixed label, for example 12
                    // tracks give "12 " plus the label.
                    showDownloadStartedNotice("" + tracks.size + " آهنگ", navController, snackbarHostState, scope)
                }
            }
        }
        return Unit
    }
}
