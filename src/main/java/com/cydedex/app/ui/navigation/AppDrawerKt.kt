/*
 * Builds the app's side navigation drawer in Jetpack Compose: a brand header, a scrollable list of
 * menu rows and a footer pinned under it. Menu rows come from the built-in entries, optionally
 * reshaped by a backend menu that can reorder, hide or relabel them. The footer shows an optional
 * subscription card, login and register buttons for signed-out users, social icons and a version
 * label. Every navigation action goes out through one `onNavigate` callback as a route string,
 * while social icons open their URL with a system view intent.
 */
package com.cydedex.app.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.PlaylistPlay
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Article
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Login
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.material.icons.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.R
import com.cydedex.app.core.model.DrawerMenuItem
import com.cydedex.app.core.model.SocialLinks
import com.cydedex.app.core.model.UserSession
import com.cydedex.app.ui.components.BrandMark
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appPrimarySoft
import com.cydedex.app.ui.theme.appSurface
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.appWarning
import java.util.Locale

/**
 * Built-in drawer entries. Backend [DrawerMenuItem]s are matched against
 * these by `id`; an empty backend menu falls back to this list.
 */
private val defaultDrawerMenuEntries: List<DrawerMenuEntry> = listOf(
    DrawerMenuEntry("home", "home", "خانه", Icons.Rounded.Home),
    DrawerMenuEntry("explore", "explore", "اکسپلور", Icons.Rounded.Explore),
    DrawerMenuEntry("blog", "blog", "وبلاگ", Icons.Rounded.Article),
    DrawerMenuEntry("search", "search", "جستجو", Icons.Rounded.Search),
    DrawerMenuEntry("downloads", "downloads/folders", "دانلودها", Icons.Rounded.Download),
    DrawerMenuEntry("playlists", "profile/playlists", "پلی\u200Cلیست\u200Cهای من", Icons.AutoMirrored.Rounded.PlaylistPlay),
    DrawerMenuEntry("likes", "profile/likes", "علاقه\u200Cمندی\u200Cها", Icons.Rounded.Favorite),
    DrawerMenuEntry("followed_artists", "profile/followed_artists", "هنرمندان دنبال\u200Cشده", Icons.Rounded.Groups),
    DrawerMenuEntry("artists_archive", "artists_archive", "آرشیو هنرمندان", Icons.Rounded.Groups),
    DrawerMenuEntry("notifications", "profile/notifications", "اعلان\u200Cها", Icons.Rounded.Notifications),
    DrawerMenuEntry("transactions", "profile/transactions", "تراکنش\u200Cها", Icons.Rounded.ReceiptLong),
    DrawerMenuEntry("profile", "profile", "پروفایل من", Icons.Rounded.AccountCircle),
    DrawerMenuEntry("settings", "profile/settings", "تنظیمات", Icons.Rounded.Settings),
)

/**
 * Menu rows pass their entry's `route` to `onNavigate`, and the footer passes the fixed routes
 * `profile/subscription`, `profile/login` and `profile/register`. The subscription flags and day
 * count are handed to the footer unchanged.
 */
@Composable
fun AppDrawerContent(
    session: UserSession,
    socialLinks: SocialLinks,
    menuItems: List<DrawerMenuItem>,
    showBlog: Boolean,
    showSubscription: Boolean,
    isSubscriptionActive: Boolean,
    subscriptionDaysRemain: Int,
    /** The currently selected route, so we can highlight it in the list. */
    selectedRoute: String?,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Header, list and footer are stacked here; because only the middle column takes `weight(1f)`,
    // the list fills whatever height is left and scrolls, which keeps the footer at the bottom.
    Column(
        modifier = modifier
            .background(appSurface)
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        // Header: brand logo.
        DrawerHeader()

        // Menu list, scrollable.
        val rows = run {
            // Only a truly empty backend list falls back to the defaults, in their built-in order.
            // A non-empty list whose items are all hidden still yields no rows rather than the
            // defaults.
            val base = if (menuItems.isEmpty()) {
                defaultDrawerMenuEntries
            } else {
                // Lookup from built-in id to entry, so each backend item can borrow the route and
                // icon it cannot supply itself.
                val entriesById = defaultDrawerMenuEntries.associateBy { it.id }
                // Hidden items are dropped first, then items whose id has no built-in match are
                // dropped by `mapNotNull`. The result follows the backend's order, and a repeated
                // id gives a repeated row.
                menuItems.filter { it.visible }.mapNotNull { item ->
                    val entry = entriesById[item.id.trim().lowercase(Locale.ROOT)]
                    // A non-blank backend label replaces the built-in label but keeps the built-in
                    // id, route and icon. For example, an item with id " Home " and label "Start"
                    // becomes the home entry labelled "Start"; with a blank label, the home entry
                    // is used as it stands.
                    if (entry != null && item.label.isNotBlank()) {
                        DrawerMenuEntry(entry.id, entry.route, item.label, entry.icon)
                    } else {
                        entry
                    }
                }
            }
            // The blog switch applies to both the default and the backend-derived list, so the
            // blog row can be hidden even when the backend marks it visible.
            if (showBlog) base else base.filterNot { it.id == "blog" }
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(vertical = 8.dp),
        ) {
            for (entry in rows) {
                // Selection is exact string equality with the entry's route, so a null
                // `selectedRoute` highlights nothing. Likewise, "profile/settings" highlights only
                // the settings row and not the "profile" row.
                DrawerMenuRow(
                    entry = entry,
                    isSelected = selectedRoute == entry.route,
                    onClick = { onNavigate(entry.route) },
                )
            }
        }

        // Footer: subscription card, login/register, social links and version.
        DrawerFooter(
            session = session,
            socialLinks = socialLinks,
            showSubscription = showSubscription,
            isSubscriptionActive = isSubscriptionActive,
            subscriptionDaysRemain = subscriptionDaysRemain,
            onNavigate = onNavigate,
        )
    }
}

/**
 * Fixed header holding only the brand mark; it takes no parameters and does not depend on the
 * session.
 */
@Composable
private fun DrawerHeader() {
    // Just the brand logo.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 24.dp),
    ) {
        // Tinted with the main text colour rather than the primary colour, so the logo matches the
        // row labels.
        BrandMark(
            size = 32.dp,
            tint = appText,
        )
    }
}

/**
 * One tappable menu row; selection changes the background, the icon and label colour, and the
 * label weight.
 */
@Composable
private fun DrawerMenuRow(
    entry: DrawerMenuEntry,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // Unselected rows are transparent so they show the drawer's surface colour underneath.
    val bg = if (isSelected) appPrimarySoft else Color.Transparent
    // Shared by the icon and the label, so both switch to the primary colour together when the row
    // is selected.
    val iconTint = if (isSelected) appPrimary else appText
    // Modifier order matters here. The outer padding sets the gap between rows, and the clip comes
    // before the background and `clickable`, so both the highlight and the ripple are rounded. The
    // inner padding then sits inside the tappable area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 3.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Decorative only, since the label text next to it names the row.
        Icon(
            imageVector = entry.icon,
            contentDescription = null,
            tint = iconTint,
            modifier = Modifier.size(22.dp),
        )
        Spacer(Modifier.width(14.dp))
        Text(
            text = entry.label,
            color = iconTint,
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
        )
    }
}

/**
 * Footer content in fixed order: divider, optional subscription card, login and register row,
 * social icons and the version label. Spacers are added only where a preceding element exists.
 */
@Composable
private fun DrawerFooter(
    session: UserSession,
    socialLinks: SocialLinks,
    showSubscription: Boolean,
    isSubscriptionActive: Boolean,
    subscriptionDaysRemain: Int,
    onNavigate: (String) -> Unit,
) {
    // The footer background is the alternate surface colour at 40% opacity, which sets it apart
    // from the list above.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appSurfaceAlt.copy(alpha = 0.4f)),
    ) {
        // Thin divider above the footer background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(1.dp)
                .height(1.dp)
                .background(appBorder),
        )

        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        ) {
            // Subscription card, shown for both logged-in and anonymous users.
            if (showSubscription) {
                SubscriptionCard(
                    isActive = isSubscriptionActive,
                    subscriptionDaysRemain = subscriptionDaysRemain,
                    onClick = { onNavigate("profile/subscription") },
                )
            }

            // Login + Register row: only when the user is not logged in.
            if (!session.isLoggedIn) {
                // The gap is added only when the card sits above, so the buttons do not start with
                // empty space when the card is off.
                if (showSubscription) Spacer(Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Both buttons take `weight(1f)`, so login and register split the row evenly,
                    // with a 10dp spacer between them.
                    OutlinedButton(
                        onClick = { onNavigate("profile/login") },
                        modifier = Modifier.weight(1f),
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Login,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = appPrimary,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text("ورود", color = appPrimary, fontWeight = FontWeight.SemiBold)
                    }
                    Spacer(Modifier.width(10.dp))
                    // Filled primary-coloured button, which sets register apart from the outlined
                    // login button beside it.
                    Button(
                        onClick = { onNavigate("profile/register") },
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.PersonAdd,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                        )
                        Spacer(Modifier.width(6.dp))
                        Text("ثبت\u200Cنام", fontWeight = FontWeight.SemiBold)
                    }
                }
            }

            // Social links row; only rendered when at least one link is set.
            val socialEntries = buildList {
                // Each link is added only when non-blank, so the icons always appear in the order
                // Instagram, Telegram, X, skipping any that are unset. Each triple holds the
                // drawable id, the content description and the resolved URL.
                if (socialLinks.instagram.isNotBlank()) {
                    add(
                        Triple(
                            R.drawable.ic_brand_instagram,
                            "اینستاگرام",
                            toSocialUrl(socialLinks.instagram, "https://instagram.com/"),
                        ),
                    )
                }
                if (socialLinks.telegram.isNotBlank()) {
                    add(
                        Triple(
                            R.drawable.ic_brand_telegram,
                            "تلگرام",
                            toSocialUrl(socialLinks.telegram, "https://t.me/"),
                        ),
                    )
                }
                if (socialLinks.twitter.isNotBlank()) {
                    add(
                        Triple(
                            R.drawable.ic_brand_x,
                            "ایکس",
                            toSocialUrl(socialLinks.twitter, "https://x.com/"),
                        ),
                    )
                }
            }
            // With no links set, neither the row nor its top spacer is composed.
            if (socialEntries.isNotEmpty()) {
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Each triple is destructured into icon, description and URL. The spacer is
                    // added only before the second and later icons, so the centred group has no
                    // leading gap.
                    socialEntries.forEachIndexed { index, (iconRes, contentDesc, url) ->
                        if (index > 0) Spacer(Modifier.width(18.dp))
                        SocialIconButton(
                            icon = iconRes,
                            contentDescription = contentDesc,
                            url = url,
                        )
                    }
                }
            }

            // The version label is composed whether or not the card, buttons or social icons are
            // present.
            Spacer(Modifier.height(12.dp))
            Text(
                text = "نسخه 1.0.0",
                color = appMuted.copy(alpha = 0.75f),
                style = MaterialTheme.typography.labelSmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Circular icon button that opens `url` outside the app when tapped.
 */
@Composable
private fun SocialIconButton(
    icon: Int,
    contentDescription: String,
    url: String,
) {
    // The context is read during composition and captured by the click lambda below, because
    // composition locals cannot be read inside `onClick`.
    val context = LocalContext.current
    // Soft circular tile behind each icon.
    Surface(
        modifier = Modifier.size(40.dp),
        shape = CircleShape,
        color = appSurfaceAlt,
    ) {
        // Fires an `ACTION_VIEW` intent for the parsed URL and lets the system choose which app
        // handles it.
        IconButton(
            onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = contentDescription,
                tint = appMuted,
                modifier = Modifier.size(18.dp),
            )
        }
    }
}

/**
 * Tappable card that has two states: active, using primary colours with a renew action and a day
 * count, or inactive, using warning colours with a buy prompt.
 */
@Composable
private fun SubscriptionCard(
    isActive: Boolean,
    subscriptionDaysRemain: Int,
    onClick: () -> Unit,
) {
    // The clip comes before `clickable` so the ripple stays inside the 16dp rounded corners that
    // `shape` also draws.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(16.dp),
        color = if (isActive) appPrimarySoft else appWarning.copy(alpha = 0.14f),
    ) {
        Row(
            modifier = Modifier.padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Rounded.WorkspacePremium,
                contentDescription = null,
                modifier = Modifier.size(26.dp),
                tint = if (isActive) appPrimary else appWarning,
            )
            Spacer(Modifier.width(12.dp))
            // The text column takes `weight(1f)` so it absorbs the free width, which keeps the
            // trailing action label at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = if (isActive) "اشتراک ویژه فعال" else "اشتراک ویژه نداری",
                    color = appText,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // When active, the day count is interpolated as given, so a value of 5 shows "5"
                // followed by the suffix text. No range check is applied to this number.
                Text(
                    text = if (isActive) {
                        "$subscriptionDaysRemain روز تا پایان اشتراک"
                    } else {
                        "با خرید اشتراک به همه آهنگ\u200Cها دسترسی کامل داشته باش"
                    },
                    color = appMuted,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            Spacer(Modifier.width(8.dp))
            // The action label reuses the same active or warning colour choice as the icon.
            Text(
                text = if (isActive) "تمدید" else "خرید",
                color = if (isActive) appPrimary else appWarning,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Converts a social link string into a tappable URL: values that already
 * start with `http://` or `https://` are used as they are, anything else is
 * treated as a handle and appended to [base].
 */
private fun toSocialUrl(handle: String, base: String): String {
    return when {
        handle.startsWith("http://") -> handle
        handle.startsWith("https://") -> handle
        else -> base + handle
    }
}
