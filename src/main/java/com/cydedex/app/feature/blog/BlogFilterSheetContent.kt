/*
 * Composable helpers that wire caller-owned state and controller or view-model callbacks into
 * shared UI pieces: a player queue sheet, an explore rail, a playlist list, an OTP step, a
 * settings list and one multi-purpose content class. The functions receive State and MutableState
 * holders and read `.value` during composition, so they recompose when those holders change.
 * Dialog and sheet visibility lives in MutableState<Boolean> flags owned by the caller; these
 * functions only read or flip them. The private class picks its layout from an integer fixed at
 * construction and casts its untyped arguments to the types that branch needs.
 */
package com.cydedex.app.feature.blog

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.collection.QueueSheetContent
import com.cydedex.app.feature.explore.ExploreContentRail
import com.cydedex.app.feature.profile.AuthPrimaryButton
import com.cydedex.app.feature.profile.MyPlaylistsUiState
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.OtpCodeField
import com.cydedex.app.feature.profile.ProfileAuthUiState
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.profile.ProfileSettingsViewModel
import com.cydedex.app.feature.profile.ProfileUiState
import com.cydedex.app.feature.profile.myPlaylistsItems
import com.cydedex.app.feature.profile.profileSettingsItems
import com.cydedex.app.ui.navigation.AppNavGraphAction
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppBackground

/**
 * Forwards queue actions from the sheet straight to PlayerController and limits the sheet to 80%
 * of the available height.
 */
@Composable
internal fun PlayerQueueSheetContent(
    controller: PlayerController,
    snapshot: State<PlayerSnapshot>,
    queueListState: LazyListState,
    showQueue: MutableState<Boolean>,
    showSleepTimer: MutableState<Boolean>,
) {
    // Arguments are positional, so their order must match QueueSheetContent's parameter list
    // exactly; swapping two callbacks of the same shape would still compile.
    QueueSheetContent(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.8f)
            .padding(horizontal = 18.dp, vertical = 14.dp),
        snapshot.value,
        queueListState,
        controller::moveQueueItem,
        controller::removeQueueItem,
        { index: Int -> controller.playQueueItem(index) },
        controller::clearUpcomingQueue,
        controller::togglePlayback,
        controller::toggleShuffle,
        {
            // Clearing the queue flag before setting the timer flag swaps one sheet for the other,
            // so this action leaves only the sleep timer open.
            showQueue.value = false
            showSleepTimer.value = true
        },
        // A sleep timer counts as active when it has a remaining time or stops at the end of the track.
        snapshot.value.sleepTimerRemainingMs != null || snapshot.value.sleepTimerEndOfTrack,
    )
}

/**
 * Chooses the rail's "see all" action from the section type: "public_playlists" opens the public
 * playlists, "artists" opens the artists, and any other section with at least one filter opens
 * itself through onOpenSection. Otherwise it passes null, so a section of another type with an
 * empty filter list gets no "see all" action.
 */
@Composable
internal fun ExploreSectionItem(
    section: ContentSection,
    onOpenPublicPlaylists: () -> Unit,
    onOpenArtists: () -> Unit,
    onOpenSection: (ContentSection) -> Unit,
    onOpenItem: (String, String) -> Unit,
) {
    val isPublicPlaylists = section.sectionType == "public_playlists"
    val isArtists = section.sectionType == "artists"
    val onSeeAll: (() -> Unit)? = when {
        isPublicPlaylists -> onOpenPublicPlaylists
        isArtists -> onOpenArtists
        // The outer braces are the when-branch block and the inner braces are the lambda value,
        // which captures this section for the later call.
        section.filters.isNotEmpty() -> { { onOpenSection(section) } }
        else -> null
    }
    ExploreContentRail(section.title, section.items, onOpenItem, section.subtitle, onSeeAll)
}

/**
 * Adds LocalBottomChromeInset to the bottom padding so the last playlist can scroll clear of the
 * bottom chrome; the rows themselves come from myPlaylistsItems.
 */
@Composable
internal fun MyPlaylistsList(
    listState: LazyListState,
    uiState: State<MyPlaylistsUiState>,
    viewModel: MyPlaylistsViewModel,
    onOpenPlaylist: (String) -> Unit,
    showCreateDialog: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 8.dp,
            end = 16.dp,
            bottom = LocalBottomChromeInset.current + 8.dp,
        ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        myPlaylistsItems(uiState, viewModel, onOpenPlaylist, showCreateDialog)
    }
}

/**
 * The ColumnScope receiver is what allows Modifier.align on the resend button. The field writes
 * every edit back into the caller's otp state, and submit sends whatever that state holds at the
 * moment of the click.
 */
@Composable
internal fun ColumnScope.OtpVerificationContent(
    otp: MutableState<String>,
    onSubmitCode: (String) -> Unit,
    viewModel: ProfileAuthViewModel,
    phone: String,
    uiState: State<ProfileAuthUiState>,
) {
    OtpCodeField(otp.value, { code -> otp.value = code })
    Spacer(Modifier.height(20.dp))
    AuthPrimaryButton(
        text = "تایید کد",
        isLoading = uiState.value.isLoading,
        onClick = { onSubmitCode(otp.value) },
    )
    Spacer(Modifier.height(10.dp))
    // Resend is enabled only when no request is loading and canResendOtp is true; for example,
    // isLoading = false with canResendOtp = false still leaves it disabled.
    TextButton(
        onClick = { viewModel.resendOtp(phone) },
        modifier = Modifier.align(Alignment.CenterHorizontally),
        enabled = !uiState.value.isLoading && uiState.value.canResendOtp,
    ) {
        Text("ارسال مجدد کد")
    }
}

/**
 * The list's top padding is the caller's inner top padding plus 12dp, so the first item sits below
 * whatever that padding reserves; the bottom adds 28dp to the chrome inset.
 */
@Composable
internal fun ProfileSettingsList(
    innerPadding: PaddingValues,
    showThemeDialog: MutableState<Boolean>,
    showLanguageDialog: MutableState<Boolean>,
    viewModel: ProfileSettingsViewModel,
    context: Context,
    showLogoutDialog: MutableState<Boolean>,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(AppBackground),
        contentPadding = PaddingValues(
            start = 20.dp,
            top = innerPadding.calculateTopPadding() + 12.dp,
            end = 20.dp,
            bottom = 28.dp + LocalBottomChromeInset.current,
        ),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        profileSettingsItems(showLanguageDialog, showThemeDialog, viewModel, context, showLogoutDialog)
    }
}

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
    /**
     * The operator lets an instance be called like a composable lambda. What each constructor
     * argument means depends on classId: in the profile branch categoryDelegate is a UserSession
     * and searchDelegate is a State<ProfileUiState>.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (classId) {
            // The list content comes from BlogFilterSheetLambda0, which receives all six values
            // plus its own discriminator 0.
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
                    // Weight 1f makes the apply button take all of the row's width left over after
                    // the clear button. Its click handler is an AppNavGraphAction built from the
                    // filter values with discriminator 1.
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
                // Every classId other than 0 or 1 lands here, which requires categoryDelegate to
                // be a UserSession.
                val session = categoryDelegate as UserSession
                if (session.isLoggedIn) {
                    // A blank display name, such as "  ", is replaced by a fixed fallback string.
                    // The three subscription fields are all read from the same profile State in
                    // one composition.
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
                    // For guests, onApply becomes the primary action and the state argument
                    // becomes the create-account callback.
                    GuestProfileCard(
                        onPrimaryAction = onApply as () -> Unit,
                        onCreateAccount = state as () -> Unit,
                    )
                }
            }
        }
    }
}
