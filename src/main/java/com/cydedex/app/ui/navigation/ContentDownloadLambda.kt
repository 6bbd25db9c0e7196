/*
 * Wraps the download handler as a one-argument function, so it can be passed anywhere a
 * (ContentSummary) -> Unit is expected. The constructor fixes two view models, the nav controller,
 * the alert and snackbar state, and a coroutine scope. Each invoke forwards these unchanged,
 * together with the given summary, to handleContentDownload.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController

import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState

import kotlinx.coroutines.CoroutineScope

class ContentDownloadLambda(
    private val playerModel: NavigationPlayerViewModel,
    private val accessPolicyModel: AccessPolicyViewModel,
    private val navController: NavHostController,
    private val alertState: GlobalBottomSheetAlertState,
    private val snackbarHostState: SnackbarHostState,
    private val scope: CoroutineScope,
) : (ContentSummary) -> Unit {
    override fun invoke(summary: ContentSummary) {
        handleContentDownload(
            summary = summary,
            playerModel = playerModel,
            accessPolicyModel = accessPolicyModel,
            navController = navController,
            alertState = alertState,
            snackbarHostState = snackbarHostState,
            scope = scope,
        )
    }
}
