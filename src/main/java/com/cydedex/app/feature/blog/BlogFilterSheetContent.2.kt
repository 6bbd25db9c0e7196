package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cydedex.app.core.model.UserSession
import com.cydedex.app.feature.profile.ProfileUiState
import com.cydedex.app.ui.navigation.AppNavGraphAction

// classId selects the content: 0 = filter sheet list, 1 = apply/clear row, else = profile card item.
private class BlogFilterSheetContent(
    private val classId: Int,
    private val searchDelegate: Any?,
    private val onApply: Any?,
    private val state: Any?,
    private val categoryDelegate: Any?,
    private val orderDelegate: Any?,
    private val onClear: Any?,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        // Each branch reads the same constructor slots as different types, so callers must pass
        // values that match the chosen classId or the casts fail at runtime.
        when (classId) {
            // Items sit 16.dp apart, and the 32.dp bottom padding keeps the last item clear of the
            // sheet's lower edge.
            0 ->
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentPadding = PaddingValues(bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    content = BlogFilterSheetLambda0(state, onApply, searchDelegate, categoryDelegate, orderDelegate, onClear, 0),
                )

            1 ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Weight 1f lets Apply fill whatever width the clear button's natural size
                    // leaves.
                    Button(
                        onClick = AppNavGraphAction(onApply, state, searchDelegate, categoryDelegate, orderDelegate, 1),
                        modifier = Modifier.weight(1f),
                        content = `ComposableSingletons$BlogScreenKt`.lambda_8,
                    )
                    TextButton(
                        onClick = onClear as () -> Unit,
                        content = `ComposableSingletons$BlogScreenKt`.lambda_9,
                    )
                }

            else -> {
                // In this branch categoryDelegate must hold a UserSession and searchDelegate a
                // State<ProfileUiState>, whatever the slot names suggest.
                val session = categoryDelegate as UserSession
                if (session.isLoggedIn) {
                    // Reading ProfileUiState through State.value here means changes to the VIP,
                    // subscriber or remaining-days fields recompose this card. A blank display
                    // name falls back to a fixed placeholder label.
                    LoggedInProfileCard(
                        displayName = session.displayName.ifBlank { "کاربر نمونه" },
                        avatarUrl = session.avatarUrl,
                        email = session.email,
                        vipEnabled = (searchDelegate as State<ProfileUiState>).value.vipEnabled,
                        isSubscriber = (searchDelegate as State<ProfileUiState>).value.isSubscriber,
                        subscriptionStateLabel = session.subscriptionStateLabel,
                        remainingDays = (searchDelegate as State<ProfileUiState>).value.remainingDays,
                        onOpenProfile = onClear as () -> Unit,
                        onOpenOrders = orderDelegate as () -> Unit,
                    )
                } else {
                    // The guest card uses onApply and state as its two callbacks.
                    GuestProfileCard(
                        onPrimaryAction = onApply as () -> Unit,
                        onCreateAccount = state as () -> Unit,
                    )
                }
            }
        }
    }
}
