/*
 * Turns loosely written MDI-style icon names into one canonical key and maps those keys to Compose
 * Material rounded ImageVectors. The mdiIcons map passes each of its literal keys through
 * normalizeMdiName when it is built, so a caller that normalizes a name the same way lands on the
 * matching entry. Many keys share one vector, and some literal keys collapse onto others after
 * normalization, such as "email-outline" onto "email", "share-variant" onto "share" and "help-box"
 * onto "help". associate keeps the last pair for a repeated key, and in each of these collapsed
 * pairs both sides hold the same vector. Both top-level values are built once and hold no mutable
 * state.
 */
package com.cydedex.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.automirrored.rounded.FactCheck
import androidx.compose.material.icons.automirrored.rounded.HelpOutline
import androidx.compose.material.icons.automirrored.rounded.LibraryBooks
import androidx.compose.material.icons.automirrored.rounded.ListAlt
import androidx.compose.material.icons.automirrored.rounded.MenuBook
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Album
import androidx.compose.material.icons.rounded.AlternateEmail
import androidx.compose.material.icons.rounded.Apartment
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.BugReport
import androidx.compose.material.icons.rounded.Campaign
import androidx.compose.material.icons.rounded.CardGiftcard
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ContactSupport
import androidx.compose.material.icons.rounded.Copyright
import androidx.compose.material.icons.rounded.CreditCard
import androidx.compose.material.icons.rounded.DarkMode
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Diamond
import androidx.compose.material.icons.rounded.Discount
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Feedback
import androidx.compose.material.icons.rounded.Gavel
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.Handshake
import androidx.compose.material.icons.rounded.Headphones
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Language
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.LiveHelp
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Map
import androidx.compose.material.icons.rounded.Message
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.NewReleases
import androidx.compose.material.icons.rounded.Newspaper
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Paid
import androidx.compose.material.icons.rounded.Payments
import androidx.compose.material.icons.rounded.People
import androidx.compose.material.icons.rounded.Percent
import androidx.compose.material.icons.rounded.Phone
import androidx.compose.material.icons.rounded.Podcasts
import androidx.compose.material.icons.rounded.Policy
import androidx.compose.material.icons.rounded.PrivacyTip
import androidx.compose.material.icons.rounded.Public
import androidx.compose.material.icons.rounded.QuestionAnswer
import androidx.compose.material.icons.rounded.Radio
import androidx.compose.material.icons.rounded.RssFeed
import androidx.compose.material.icons.rounded.Rule
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material.icons.rounded.Shield
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material.icons.rounded.Store
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material.icons.rounded.TaskAlt
import androidx.compose.material.icons.rounded.Translate
import androidx.compose.material.icons.rounded.Update
import androidx.compose.material.icons.rounded.VerifiedUser
import androidx.compose.material.icons.rounded.Wallet
import androidx.compose.material.icons.rounded.Web
import androidx.compose.material.icons.rounded.Whatsapp
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The same vector the map holds under "open-in-new", kept as a named value that needs no lookup;
 * being the AutoMirrored variant, it flips horizontally in right-to-left layouts.
 */
val DefaultRemoteLinkIcon: ImageVector = Icons.AutoMirrored.Rounded.OpenInNew

/**
 * Returns a canonical key and never throws: blank or empty input comes back as "". Outer
 * whitespace is trimmed and case is folded before any prefix check, so "MDI-Home" becomes "home".
 * Each of the three prefixes is removed at most once, in the order written. Underscores and spaces
 * become hyphens only after prefix removal, so the "mdi " prefix can still match its space. Only a
 * space or underscore turns into a hyphen, so a tab inside a name is kept as it is.
 */
fun String.normalizeMdiName(): String {
    // Each suffix is tried once, in list order, so "link-variant-outline" loses "-outline" and
    // then "-variant" to give "link", while "link-outline-variant" loses only "-variant" and ends
    // as "link-outline". The length check stops a name that equals a suffix from being emptied:
    // "-box" stays whole, and the final trim gives "box". A trailing hyphen blocks suffix removal,
    // because trim('-') runs last: "email-outline-" ends as "email-outline". That final trim also
    // cleans up doubled spaces: "mdi  home" loses "mdi ", becomes "-home" and then "home".
    return trim()
        .lowercase()
        .removePrefix("mdi-")
        .removePrefix("mdi:")
        .removePrefix("mdi ")
        .replace('_', '-')
        .replace(' ', '-')
        .let { name ->
            listOf("-outline", "-variant", "-bold", "-box").fold(name) { current, ending ->
                if (current.length > ending.length) current.removeSuffix(ending) else current
            }
        }
        .trim('-')
}

// Material icons keyed by normalized MDI name.
val mdiIcons: Map<String, ImageVector> = listOf(
    "gavel" to Icons.Rounded.Gavel,
    "scale-balance" to Icons.Rounded.Gavel,
    "script-text" to Icons.AutoMirrored.Rounded.Article,
    "file-document" to Icons.Rounded.Description,
    "file-document-edit" to Icons.Rounded.Description,
    "text-box" to Icons.AutoMirrored.Rounded.Article,
    "note-text" to Icons.AutoMirrored.Rounded.Article,
    "clipboard-text" to Icons.AutoMirrored.Rounded.ListAlt,
    "clipboard-check" to Icons.AutoMirrored.Rounded.FactCheck,
    "format-list-bulleted" to Icons.AutoMirrored.Rounded.ListAlt,
    "book-open" to Icons.AutoMirrored.Rounded.MenuBook,
    "book-open-page" to Icons.AutoMirrored.Rounded.MenuBook,
    "book" to Icons.AutoMirrored.Rounded.LibraryBooks,
    "bookmark" to Icons.Rounded.Bookmark,
    "copyright" to Icons.Rounded.Copyright,
    "rule" to Icons.Rounded.Rule,
    "receipt" to Icons.AutoMirrored.Rounded.ReceiptLong,
    "newspaper" to Icons.Rounded.Newspaper,
    "shield" to Icons.Rounded.Shield,
    "shield-account" to Icons.Rounded.VerifiedUser,
    "shield-check" to Icons.Rounded.VerifiedUser,
    "shield-lock" to Icons.Rounded.Security,
    "shield-key" to Icons.Rounded.Security,
    "security" to Icons.Rounded.Security,
    "lock" to Icons.Rounded.Lock,
    "lock-check" to Icons.Rounded.Lock,
    "incognito" to Icons.Rounded.PrivacyTip,
    "eye-off" to Icons.Rounded.PrivacyTip,
    "police-badge" to Icons.Rounded.Policy,
    "certificate" to Icons.Rounded.Policy,
    "check-decagram" to Icons.Rounded.VerifiedUser,
    "help" to Icons.AutoMirrored.Rounded.HelpOutline,
    "help-circle" to Icons.AutoMirrored.Rounded.HelpOutline,
    "help-box" to Icons.AutoMirrored.Rounded.HelpOutline,
    "frequently-asked-questions" to Icons.Rounded.LiveHelp,
    "comment-question" to Icons.Rounded.QuestionAnswer,
    "chat-question" to Icons.Rounded.QuestionAnswer,
    "message-question" to Icons.Rounded.QuestionAnswer,
    "lifebuoy" to Icons.Rounded.SupportAgent,
    "face-agent" to Icons.Rounded.SupportAgent,
    "headset" to Icons.Rounded.Headphones,
    "headphones" to Icons.Rounded.Headphones,
    "card-account-phone" to Icons.Rounded.ContactSupport,
    "phone" to Icons.Rounded.Phone,
    "phone-classic" to Icons.Rounded.Phone,
    "email" to Icons.Rounded.Email,
    "email-outline" to Icons.Rounded.Email,
    "at" to Icons.Rounded.AlternateEmail,
    "message" to Icons.Rounded.Message,
    "message-text" to Icons.Rounded.Message,
    "comment" to Icons.Rounded.Message,
    "bug" to Icons.Rounded.BugReport,
    "comment-alert" to Icons.Rounded.Feedback,
    "bullhorn" to Icons.Rounded.Campaign,
    "information" to Icons.Rounded.Info,
    "information-slab" to Icons.Rounded.Info,
    "about" to Icons.Rounded.Info,
    "domain" to Icons.Rounded.Apartment,
    "office-building" to Icons.Rounded.Apartment,
    "storefront" to Icons.Rounded.Store,
    "store" to Icons.Rounded.Store,
    "map-marker" to Icons.Rounded.Map,
    "map" to Icons.Rounded.Map,
    "account-group" to Icons.Rounded.Groups,
    "account-multiple" to Icons.Rounded.People,
    "handshake" to Icons.Rounded.Handshake,
    "account" to Icons.Rounded.AccountCircle,
    "account-circle" to Icons.Rounded.AccountCircle,
    "cog" to Icons.Rounded.Settings,
    "tune" to Icons.Rounded.Settings,
    "bell" to Icons.Rounded.Notifications,
    "translate" to Icons.Rounded.Translate,
    "theme-light-dark" to Icons.Rounded.DarkMode,
    "web" to Icons.Rounded.Web,
    "link" to Icons.Rounded.Link,
    "link-variant" to Icons.Rounded.Link,
    "open-in-new" to Icons.AutoMirrored.Rounded.OpenInNew,
    "earth" to Icons.Rounded.Public,
    "web-check" to Icons.Rounded.Language,
    "share" to Icons.Rounded.Share,
    "share-variant" to Icons.Rounded.Share,
    "whatsapp" to Icons.Rounded.Whatsapp,
    "rss" to Icons.Rounded.RssFeed,
    "crown" to Icons.Rounded.WorkspacePremium,
    "medal" to Icons.Rounded.WorkspacePremium,
    "trophy" to Icons.Rounded.WorkspacePremium,
    "diamond" to Icons.Rounded.Diamond,
    "star" to Icons.Rounded.Star,
    "heart" to Icons.Rounded.Favorite,
    "gift" to Icons.Rounded.CardGiftcard,
    "wallet" to Icons.Rounded.Wallet,
    "credit-card" to Icons.Rounded.CreditCard,
    "cash" to Icons.Rounded.Payments,
    "currency-usd" to Icons.Rounded.Paid,
    "sale" to Icons.Rounded.Discount,
    "ticket-percent" to Icons.Rounded.Percent,
    "check-circle" to Icons.Rounded.CheckCircle,
    "checkbox-marked" to Icons.Rounded.TaskAlt,
    "music" to Icons.Rounded.MusicNote,
    "music-note" to Icons.Rounded.MusicNote,
    "album" to Icons.Rounded.Album,
    "radio" to Icons.Rounded.Radio,
    "podcast" to Icons.Rounded.Podcasts,
    "microphone" to Icons.Rounded.Mic,
    "download" to Icons.Rounded.Download,
    "update" to Icons.Rounded.Update,
    "new-box" to Icons.Rounded.NewReleases
).associate { pair -> pair.first.normalizeMdiName() to pair.second }
