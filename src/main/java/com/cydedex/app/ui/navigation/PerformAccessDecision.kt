/*
 * Turns an access decision from the policy layer into UI. Allowed and demo decisions run the
 * caller's action at once and queue any notice on the given scope, so the caller never waits for
 * the snackbar. Blocked decisions only set the shared alert sheet's config; the sheet's single
 * button pushes either the login route or the subscription route.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Login
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavHostController
import com.cydedex.app.core.policy.AccessDecision
import com.cydedex.app.core.policy.AccessResolution
import com.cydedex.app.ui.components.GlobalBottomSheetAlertAction
import com.cydedex.app.ui.components.GlobalBottomSheetAlertConfig
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.theme.brandPrimary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Acts on an access decision: an allowed one (full or demo) runs [onAllowed] and shows the
 * decision's notice, if any; a blocked one shows the alert sheet that leads to login or to the
 * subscription page.
 */
internal fun performAccessDecision(
    decision: AccessDecision,
    navController: NavHostController,
    bottomSheetAlertState: GlobalBottomSheetAlertState,
    snackbarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    onAllowed: () -> Unit,
) {
    when (decision.resolution) {
        AccessResolution.Allowed, AccessResolution.Demo -> {
            // onAllowed runs before the notice is launched, so the action never waits on the
            // snackbar.
            onAllowed()
            // A null or blank notice shows nothing.
            decision.notice?.takeIf { it.isNotBlank() }?.let { notice ->
                coroutineScope.launch { performAccessDecisionNotice(snackbarHostState, notice) }
            }
        }
        // Setting config is the only effect of a blocked decision, and onAllowed never runs for
        // one. The button uses navigatePushed, so a login screen already on top is not stacked
        // again.
        AccessResolution.LoginRequired -> bottomSheetAlertState.config = GlobalBottomSheetAlertConfig(
            title = "ورود",
            message = decision.message,
            icon = Icons.Rounded.Login,
            accent = brandPrimary,
            primaryAction = GlobalBottomSheetAlertAction(
                label = "ورود",
                onClick = { navController.navigatePushed("profile/login") },
            ),
        )
        // The title and the button label use the same text here. The message comes from the
        // decision, as in the login case.
        AccessResolution.SubscriptionRequired -> bottomSheetAlertState.config = GlobalBottomSheetAlertConfig(
            title = "خرید اشتراک",
            message = decision.message,
            icon = Icons.Rounded.WorkspacePremium,
            accent = brandPrimary,
            primaryAction = GlobalBottomSheetAlertAction(
                label = "خرید اشتراک",
                onClick = { navController.navigatePushed("profile/subscription") },
            ),
        )
    }
}
