/*
 * Runs one of many navigation callbacks, picked by classId, with value cast to the type that
 * branch expects. Most branches build a route from the value and hand it to controller. Archive
 * branches first put the seed into ArchiveSeedStore and carry only the returned key in the route.
 * Branch 0 only sets options on a NavOptionsBuilder, and branch 2 reuses it for its own
 * navigation. The last branch writes a tag into the blog entry's saved state and pops back to it.
 */
package com.cydedex.app.ui.navigation

import android.net.Uri
import androidx.compose.animation.AnimatedContentScope
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.FollowedArtist
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.feature.archive.ArchiveSeedStore
import com.cydedex.app.feature.blog.BlogTerm

/** Navigation callbacks of the app's nav graph, selected by [classId]. */
class AppNavGraphLambda19(
    private val controller: NavHostController,
    private val classId: Int,
) : (Any?) -> Unit {

    /**
     * The scope is ignored, and classId 17 falls through to the else branch, so this constructor
     * always yields the blog-tag callback.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(scope: AnimatedContentScope, controller: NavHostController) : this(controller, 17)

    /**
     * A value of the wrong type for the chosen branch fails its cast with ClassCastException
     * before any navigation happens.
     */
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                // Top-level tab switch: pop to the start destination, keeping and restoring state.
                val builder = value as NavOptionsBuilder
                builder.popUpTo(controller.graph.findStartDestination().id) {
                    saveState = true
                }
                builder.launchSingleTop = true
                builder.restoreState = true
            }
            1 -> {
                val phone = value as String
                // Uri.encode escapes characters such as '/' or '+', so the phone stays one path
                // segment.
                controller.navigate("profile/mobile_verify/" + Uri.encode(phone))
            }
            2 -> {
                val route = value as String
                // The options lambda runs branch 0 on the builder, so a route given here behaves
                // as a tab switch.
                controller.navigate(route) { AppNavGraphLambda19(controller, 0)(this) }
            }
            3 -> {
                val seed = value as ArchiveSeed
                controller.navigatePushed(Routes.archive(ArchiveSeedStore.put(seed)))
            }
            4 -> {
                val folderName = value as String
                controller.navigatePushed("downloads/folder/" + Uri.encode(folderName))
            }
            5 -> {
                val artist = value as FollowedArtist
                controller.navigatePushed(Routes.artist(artist.id, artist.slug))
            }
            6 -> {
                val initialQuery = value as String
                controller.navigatePushed("search/active?initialQuery=" + Uri.encode(initialQuery))
            }
            7 -> {
                val seed = value as ArchiveSeed
                controller.navigatePushed(Routes.archive(ArchiveSeedStore.put(seed)))
            }
            8 -> {
                val phone = value as String
                controller.navigatePushed("profile/mobile_verify/" + Uri.encode(phone))
            }
            9 -> {
                val seed = value as ArchiveSeed
                val seedKey = ArchiveSeedStore.put(seed)
                // The key goes into a query parameter, encoded so characters such as '&' cannot
                // split it.
                controller.navigatePushed("browse_archive_tabs?seedKey=" + Uri.encode(seedKey))
            }
            10 -> {
                val seed = value as ArchiveSeed
                controller.navigatePushed(Routes.archive(ArchiveSeedStore.put(seed)))
            }
            11 -> {
                val item = value as ContentSummary
                // Prefer the item's artist; an artist item itself falls back to its own id.
                val positiveArtistId = item.artistId?.takeIf { it > 0L }
                // For example, artistId 0 with type "artist" and id 42 gives 42, while a
                // non-artist item with no positive artistId passes null.
                val artistId = positiveArtistId ?: if (item.type == "artist") item.id else null
                controller.navigatePushed(Routes.artist(artistId, item.artistSlug))
            }
            12 -> {
                val item = value as ContentSummary
                val positiveArtistId = item.artistId?.takeIf { it > 0L }
                val artistId = positiveArtistId ?: if (item.type == "artist") item.id else null
                controller.navigatePushed(Routes.artist(artistId, item.artistSlug))
            }
            13 -> {
                val artist = value as FollowedArtist
                controller.navigatePushed(Routes.artist(artist.id, artist.slug))
            }
            14 -> {
                val postId = value as Long
                // A Long needs no encoding, so postId 7 gives "blog/7".
                controller.navigatePushed("blog/$postId")
            }
            15 -> {
                val seed = value as ArchiveSeed
                controller.navigatePushed(Routes.archive(ArchiveSeedStore.put(seed)))
            }
            16 -> {
                val postId = value as Long
                val route = "blog/$postId"
                // Only navigate from a settled (resumed) screen.
                if (controller.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED) {
                    // launchSingleTop is false, so an equal blog route already on top gets a
                    // second copy.
                    controller.navigate(route, AppNavGraphLambda20(false))
                }
            }
            else -> {
                val tag = value as BlogTerm
                // Hand the chosen tag back to the blog screen and return to it.
                val entry = runCatching { controller.getBackStackEntry("blog") }.getOrNull()
                entry?.savedStateHandle?.set("blog_tag_filter", tag.slug)
                if (entry != null) {
                    // inclusive = false pops only the screens above blog, leaving blog on top to
                    // read the filter.
                    controller.popBackStack("blog", inclusive = false)
                }
            }
        }
    }
}
