/*
 * Wraps the content-click action as a function object of type (ContentSummary,
 * PlaybackQueueContext?) -> Unit, so it can be passed wherever a plain lambda is expected. It
 * captures navigation, player, access-policy, alert, snackbar and coroutine-scope dependencies
 * once, and forwards each call together with them to handleContentClick.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import kotlinx.coroutines.CoroutineScope

internal class ContentClickHandler(
    private val navController: NavHostController,
    private val playerController: PlayerController,
    private val accessPolicyModel: AccessPolicyViewModel,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope
) : (ContentSummary, PlaybackQueueContext?) -> Unit {
    override fun invoke(item: ContentSummary, queueContext: PlaybackQueueContext?) {
        // The queue context may be null and is passed through as given.
        handleContentClick(item, queueContext, navController, playerController, accessPolicyModel, alertState, snackbarHostState, scope)
    }
}
