/*
 * Builds the profile tab from ProfileViewModel state: an account or guest card, two row sections
 * and a version footer in a LazyColumn. The row lists are rebuilt on each recomposition as
 * ProfileRowSpec values. Their click lambdas call onNavigate with a route string, open an external
 * link, or set a logout confirmation on the shared alertState. Which rows appear depends on the
 * playlistsPanelVisible and vipEnabled flags and on whether the session is logged in. Logout
 * itself is left to the alert's primary action, which calls viewModel.logout.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Logout
import androidx.compose.material.icons.automirrored.rounded.PlaylistPlay
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.ProfileLink
import com.cydedex.app.ui.components.GlobalBottomSheetAlertAction
import com.cydedex.app.ui.components.GlobalBottomSheetAlertConfig
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.components.openExternalLink
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSuccess

/**
 * The profile tab: the account card (or the guest sign-in card), the user's sections, the links
 * the config adds, logout and the version line. Every row reports its route through [onNavigate];
 * logout asks for confirmation on [alertState].
 */
@Composable
fun ProfileScreen(
    onNavigate: (String) -> Unit,
    alertState: GlobalBottomSheetAlertState,
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // Delegated state, so the session and the flags below are read from the latest value at each
    // recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Held in a local so that every check below reads the same session object.
    val session = uiState.session

    // The order of the add calls is the display order; only the playlists row is conditional, so
    // this section has five or six rows.
    val libraryRows = buildList {
        if (uiState.playlistsPanelVisible) {
            add(ProfileRowSpec("پلی\u200Cلیست\u200Cهای من", Icons.AutoMirrored.Rounded.PlaylistPlay) { onNavigate("profile/playlists") })
        }
        add(ProfileRowSpec("علاقه\u200Cمندی\u200Cها", Icons.Rounded.Favorite) { onNavigate("profile/likes") })
        add(ProfileRowSpec("هنرمندان دنبال\u200Cشده", Icons.Rounded.Groups) { onNavigate("profile/followed_artists") })
        add(ProfileRowSpec("اعلان\u200Cها", Icons.Rounded.Notifications) { onNavigate("profile/notifications") })
        add(ProfileRowSpec("دانلودها", Icons.Rounded.Download) { onNavigate("downloads") })
        add(ProfileRowSpec("اخیراً", Icons.Rounded.History) { onNavigate("recently_played") })
    }
    // With VIP on and a logged-in session, this list holds subscription, transactions, edit
    // profile, settings, the config links, then logout; a guest with VIP off sees only settings
    // and the links.
    val moreRows = buildList {
        // The transactions row needs both VIP enabled and a logged-in session, while the
        // subscription row needs only VIP enabled.
        if (uiState.vipEnabled) {
            add(ProfileRowSpec("اشتراک ویژه", Icons.Rounded.WorkspacePremium) { onNavigate("profile/subscription") })
            if (session.isLoggedIn) {
                add(ProfileRowSpec("تراکنش\u200Cها", Icons.Rounded.ReceiptLong) { onNavigate("profile/transactions") })
            }
        }
        if (session.isLoggedIn) {
            add(ProfileRowSpec("ویرایش پروفایل", Icons.Rounded.Edit) { onNavigate("profile/edit") })
        }
        add(ProfileRowSpec("تنظیمات", Icons.Rounded.Settings) { onNavigate("profile/settings") })
        // Links from the config open outside the app.
        uiState.profileLinks.filterIsInstance<ProfileLink>().forEach { link ->
            add(ProfileRowSpec(link.name, Icons.Rounded.Link) { context.openExternalLink(link.link) })
        }
        if (session.isLoggedIn) {
            // This only shows a confirmation sheet. Logout runs when its action is tapped.
            add(
                ProfileRowSpec("خروج از حساب کاربری", Icons.AutoMirrored.Rounded.Logout) {
                    // A new config object is built on every tap and replaces whatever alert config
                    // was set before.
                    alertState.config = GlobalBottomSheetAlertConfig(
                        title = "خروج از حساب کاربری",
                        message = "آیا مطمئن هستید که می\u200Cخواهید از حساب کاربری خود خارج شوید؟",
                        icon = Icons.AutoMirrored.Rounded.Logout,
                        accent = Color(0xFFEF4444),
                        primaryAction = GlobalBottomSheetAlertAction(
                            label = "خروج",
                            onClick = viewModel::logout,
                        ),
                    )
                },
            )
        }
    }

    // The bottom padding adds LocalBottomChromeInset to 28 dp so the last item clears the bottom
    // chrome, e.g. an inset of 56 dp gives 84 dp.
    LazyColumn(
        modifier = modifier.fillMaxSize().background(appBackground),
        contentPadding = PaddingValues(20.dp, 12.dp, 20.dp, 28.dp + LocalBottomChromeInset.current),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        item {
            // The card choice follows session.isLoggedIn, the same flag that gates the
            // transactions, edit and logout rows; the card's callbacks reuse the edit and
            // transactions routes.
            if (session.isLoggedIn) {
                // A blank display name falls back to a fixed placeholder label.
                LoggedInProfileCard(
                    displayName = session.displayName.orEmpty().ifBlank { "کاربر نمونه" },
                    avatarUrl = session.avatarUrl,
                    email = session.email,
                    vipEnabled = uiState.vipEnabled,
                    isSubscriber = uiState.isSubscriber,
                    subscriptionStateLabel = session.subscriptionStateLabel,
                    remainingDays = uiState.remainingDays,
                    onOpenProfile = { onNavigate("profile/edit") },
                    onOpenOrders = { onNavigate("profile/transactions") },
                )
            } else {
                // Guests are sent to the password login route or to the registration route.
                GuestProfileCard(
                    onPrimaryAction = { onNavigate("profile/login") },
                    onCreateAccount = { onNavigate("profile/register") },
                )
            }
        }
        item {
            // Both sections share one layout and differ only in label, rows and accent color; the
            // badge uses the accent at 14% alpha.
            ProfileSection(
                label = "پروفایل من",
                records = libraryRows,
                labelColor = appPrimary,
                badgeColor = appPrimary.copy(alpha = 0.14f),
            )
        }
        item {
            ProfileSection(
                label = "بیشتر",
                records = moreRows,
                labelColor = appSuccess,
                badgeColor = appSuccess.copy(alpha = 0.14f),
            )
        }
        item {
            // Joins with two spaces around a bullet, e.g. version "A" and device "B" give
            // "A  •  B".
            Text(
                uiState.appVersionLabel + "  •  " + uiState.deviceLabel,
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                color = appMuted.copy(alpha = 0.72f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
