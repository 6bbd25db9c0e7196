/*
 * One single-argument callback whose constructor classId picks the behaviour on each invoke. The
 * argument is cast to the type that branch expects. The branch then returns a key or field,
 * configures a navigation argument or option builder, or builds an animation. Key branches derive
 * list keys from model ids, types and titles, and builder branches make an argument string-typed
 * with a default. Branch 19 turns a tab configuration into a BottomDestination, and branch 21
 * chooses the enter transition between back stack entries using isSearchActivationTransition and
 * isTopLevelTransition. Passing an argument of the wrong type for the id fails with
 * ClassCastException.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.QueueMusic
import androidx.compose.material.icons.filled.Search
import androidx.media3.ui.PlayerView
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import com.cydedex.app.core.data.AvatarOption
import com.cydedex.app.core.model.AppNotification
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.core.model.PlaylistFilterOption
import com.cydedex.app.core.model.SubscriptionTransaction
import com.cydedex.app.core.model.TabBarItemConfig
import com.cydedex.app.feature.search.SearchTab
import java.util.Locale

/**
 * classId cannot change after construction, so each instance always runs the same branch; the else
 * branch covers every id above 28 and any negative id.
 */
internal class AppNavGraphLambda10(private val classId: Int) : Function1<Any?, Any?> {
  public override fun invoke(it: Any?): Any? {
    when (classId) {
      // Returns the tab's visible flag as a boxed Boolean.
      0 -> return (it as TabBarItemConfig).visible
      1 -> return (it as DownloadItem).remoteUrl
      2 -> {
        val summary = it as ContentSummary
        // Type and id are combined so items of different types sharing an id get distinct keys,
        // e.g. type song with id 7 gives song-7.
        return "${summary.type}-${summary.id}"
      }
      3 -> {
        val scope = it as LazyGridItemSpanScope
        // maxLineSpan is the full span of the current line, so the item fills the whole row of the
        // grid.
        return GridItemSpan(scope.maxLineSpan)
      }
      4 -> return (it as PlaylistFilterOption).key
      5 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        // A default value makes the argument optional, so the route can be navigated to without
        // it.
        builder.defaultValue = ""
        return Unit
      }
      6 -> {
        val builder = it as NavOptionsBuilder
        // Navigating to a destination already on top of the back stack reuses it instead of
        // pushing a second copy.
        builder.launchSingleTop = true
        return Unit
      }
      7 -> return (it as MyPlaylist).id
      8 -> return (it as AvatarOption).id
      9 -> {
        val notification = it as AppNotification
        val stableKey = notification.stableKey
        // stableKey is used unless it is blank, including whitespace only; then title and
        // createdAt are joined, e.g. title Hi and createdAt 100 give Hi-100.
        return if (stableKey.isBlank()) notification.title + "-" + notification.createdAt else stableKey
      }
      10 -> {
        val artist = it as FollowedArtist
        return artist.id
      }
      11 -> {
        val summary = it as ContentSummary
        return summary.id
      }
      12 -> return (it as SubscriptionTransaction).id
      13 -> return (it as ContentSummary).id
      14 -> {
        val text = it as String
        return text
      }
      15 -> {
        val summary = it as ContentSummary
        // Adding the title keeps keys distinct when the same type and id appear with different
        // titles.
        return "${summary.type}-${summary.id}-${summary.title}"
      }
      16 -> return (it as SearchTab).key
      // Clears the view's player reference so the view no longer holds the player.
      17 -> {
        (it as PlayerView).player = null
        return Unit
      }
      18 -> {
        // Both sides fade and scale between 0.6 and full size; the exit runs 120 ms, shorter than
        // the 180 ms enter.
        val enter = fadeIn(tween(durationMillis = 180)) + scaleIn(tween(durationMillis = 180), initialScale = 0.6f)
        val exit = fadeOut(tween(durationMillis = 120)) + scaleOut(tween(durationMillis = 120), targetScale = 0.6f)
        // togetherWith pairs the enter and exit into one ContentTransform for animated content.
        return enter togetherWith exit
      }
      19 -> {
        val config = it as TabBarItemConfig
        // Trimming and lowercasing with Locale.ROOT lets an id such as " Home " match home,
        // whatever the device locale.
        val key = config.id.trim().lowercase(Locale.ROOT)
        // Built-in destination for the configured tab id; unknown ids yield no tab
        val destination = when (key) {
          "playlists" -> BottomDestination(
            "profile/playlists",
            "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627",
            Icons.Filled.QueueMusic
          )
          "explore" -> BottomDestination("explore", "\u0627\u06a9\u0633\u067e\u0644\u0648\u0631", Icons.Filled.Explore)
          "search" -> BottomDestination("search", "\u062c\u0633\u062a\u062c\u0648", Icons.Filled.Search)
          "public_playlists" -> BottomDestination(
            "explore/public_playlists",
            "\u067e\u0644\u06cc\u200c\u0644\u06cc\u0633\u062a\u200c\u0647\u0627",
            Icons.Filled.Public
          )
          "profile" -> BottomDestination("profile", "\u067e\u0631\u0648\u0641\u0627\u06cc\u0644", Icons.Filled.AccountCircle)
          "followed_artists" -> BottomDestination(
            "profile/followed_artists",
            "\u0647\u0646\u0631\u0645\u0646\u062f\u0627\u0646",
            Icons.Filled.Groups
          )
          "blog" -> BottomDestination("blog", "\u0648\u0628\u0644\u0627\u06af", Icons.Filled.Article)
          "home" -> BottomDestination("home", "\u062e\u0627\u0646\u0647", Icons.Filled.Home)
          "likes" -> BottomDestination(
            "profile/likes",
            "\u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627",
            Icons.Filled.FavoriteBorder
          )
          "recently_played" -> BottomDestination(
            "recently_played",
            "\u0627\u062e\u06cc\u0631\u0627\u064b",
            Icons.Filled.History
          )
          "notifications" -> BottomDestination(
            "profile/notifications",
            "\u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627",
            Icons.Filled.Notifications
          )
          "downloads" -> BottomDestination("downloads", "\u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627", Icons.Filled.Download)
          "artists_archive" -> BottomDestination("artists_archive", "\u0622\u0631\u0634\u06cc\u0648", Icons.Filled.Mic)
          else -> null
        }
        // An id that matched none of the built-in tabs yields null instead of a destination.
        if (destination == null) {
          return null
        }
        // A non-blank configured label replaces the default one
        val label = config.label
        // Route and icon always come from the built-in destination; only the label may be
        // overridden, and a blank label keeps the default.
        return if (!label.isBlank()) BottomDestination(destination.route, label, destination.icon) else destination
      }
      // Returns the route string of a BottomDestination.
      20 -> return (it as BottomDestination).route
      21 -> {
        @Suppress("UNCHECKED_CAST")
        val scope = it as AnimatedContentTransitionScope<NavBackStackEntry>
        // Both routes are read from the destinations of the entries being left and entered; either
        // may be null and is passed on unchanged.
        val initialRoute = scope.initialState.destination.route
        val targetRoute = scope.targetState.destination.route
        val transition: EnterTransition
        // Search activation is checked first, so a pair that also counts as top-level still fades
        // in.
        if (isSearchActivationTransition(initialRoute, targetRoute)) {
          transition = fadeIn(tween(durationMillis = 250, easing = FastOutSlowInEasing))
        } else if (isTopLevelTransition(initialRoute, targetRoute)) {
          // Transitions between top-level routes get no enter animation.
          transition = EnterTransition.None
        } else {
          // Any other transition slides in vertically with the library's default offset over 250
          // ms.
          transition = slideInVertically(animationSpec = tween(durationMillis = 250, easing = FastOutSlowInEasing))
        }
        return transition
      }
      22 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        // This argument defaults to the string "-1" rather than an empty string when omitted.
        builder.defaultValue = "-1"
        return Unit
      }
      23 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
        return Unit
      }
      24 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
        return Unit
      }
      25 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        // This argument defaults to the string "nok" when omitted.
        builder.defaultValue = "nok"
        return Unit
      }
      26 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
        return Unit
      }
      27 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
        return Unit
      }
      28 -> {
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
        return Unit
      }
      else -> {
        // Ids not listed above fall back to the same optional string argument with an empty
        // default as branches 5 and 23 to 28.
        val builder = it as NavArgumentBuilder
        builder.type = NavType.StringType
        builder.defaultValue = ""
        return Unit
      }
    }
  }
}
