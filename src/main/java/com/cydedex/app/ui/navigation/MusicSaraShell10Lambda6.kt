/*
 * Navigation callback that first sets the shared boolean state to false, then pushes a route with
 * navigatePushed. Variant 0 expects a Long artist id, and any other variant expects an
 * ArchiveSeed.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.cydedex.app.feature.archive.ArchiveSeed
import com.cydedex.app.feature.archive.ArchiveSeedStore

/** Clears the flag state, then opens the artist (variant 0) or archive (other variants) route. */
class MusicSaraShell10Lambda6(
    val navController: NavHostController,
    val flagState: MutableState<Boolean>,
    val variant: Int,
) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (variant) {
            0 -> {
                val artistId = p0 as Long
                flagState.value = false
                // The artist route is built with an empty second argument.
                navigatePushed(navController, com.cydedex.app.ui.navigation.Routes.artist(artistId, ""))
            }
            else -> {
                val archiveSeed = p0 as ArchiveSeed
                flagState.value = false
                // The seed itself is not put in the route. It is stored in ArchiveSeedStore, and
                // the value put returns becomes the route argument.
                navigatePushed(navController, com.cydedex.app.ui.navigation.Routes.archive(ArchiveSeedStore.put(archiveSeed)))
            }
        }
    }
}
