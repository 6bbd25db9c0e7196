/*
 * Lets one class stand in for nine different composable calls: sleep timer sheet, artists archive,
 * downloads, public playlists, playlist card, my playlists, notifications screen, notifications
 * list and followed artists. Each constructor writes its arguments into four untyped slots plus a
 * boolean and a variant tag, and invoke reads them back with casts chosen by that tag. A slot's
 * content must match what invoke casts it to for that variant, or the cast fails at composition.
 */
package com.cydedex.app.feature.collection

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.tracing.Trace

import coil.decode.DecodeUtils
import coil.util._Collections

import com.cydedex.app.core.model.MyPlaylist
import com.cydedex.app.feature.artistsarchive.ArtistsArchiveViewModel
import com.cydedex.app.feature.downloads.DownloadsScreen
import com.cydedex.app.feature.downloads.DownloadsViewModel
import com.cydedex.app.feature.explore.PublicPlaylistsViewModel
import com.cydedex.app.feature.profile.FollowedArtistsViewModel
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.NotificationsViewModel

import kotlin.collections.MapsKt__MapsKt
import kotlin.text.HexFormatKt

// [variant] selects which screen the captured arguments are forwarded to.
class PlayerSheetContentLambda private constructor(
    val variant: Int,
    val flag: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : (ComposerImpl, Int) -> Unit {
    /**
     * Fixes variant 4: the playlist goes into slot second and the three callbacks into first,
     * third and fourth, matching the MyPlaylistCard call.
     */
    constructor(
        playlist: MyPlaylist,
        flag: Boolean,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        onTertiary: () -> Unit,
        flags: Int,
    ) : this(4, flag, onPrimary, playlist, onSecondary, onTertiary)

    /**
     * Caller supplies the variant; parameter order differs from slot order, so second is the fifth
     * argument, which suits variants 2 and 7 where second holds the view model or the selection
     * callback.
     */
    constructor(
        first: Any?,
        third: Any?,
        fourth: Any?,
        flag: Boolean,
        second: Any?,
        flags: Int,
        variant: Int,
    ) : this(variant, flag, first, second, third, fourth)

    /**
     * Fixes variant 6; the view model goes to second and the snackbar state to fourth.
     */
    constructor(
        onBack: () -> Unit,
        modifier: Modifier.Companion,
        flag: Boolean,
        snackbarHostState: SnackbarHostState,
        viewModel: NotificationsViewModel,
        flags: Int,
    ) : this(6, flag, onBack, viewModel, modifier, snackbarHostState)

    /**
     * Shared by screens taking back, select, modifier and view model in that slot order, such as
     * variants 1, 3, 5 and the default branch.
     */
    constructor(
        onBack: () -> Unit,
        onSelect: Function1<*, *>,
        modifier: Modifier,
        flag: Boolean,
        viewModel: ViewModel,
        flags: Int,
        variant: Int,
    ) : this(variant, flag, onBack, onSelect, modifier, viewModel)

    /**
     * Fixes variant 0 for the sleep timer sheet, with dismiss in first and select in second.
     */
    constructor(
        flag: Boolean,
        onDismiss: () -> Unit,
        onSelect: Function1<*, *>,
        onPrimary: () -> Unit,
        onSecondary: () -> Unit,
        flags: Int,
    ) : this(0, flag, onDismiss, onSelect, onPrimary, onSecondary)

    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        // Variants above 7, and any negative value, fall through to the followed artists screen.
        when (variant) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                SleepTimerPickerSheet(flag, first as () -> Unit, second as Function1<*, *>, third as () -> Unit, fourth as () -> Unit, composer, updateChangedFlags)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                DecodeUtils.ArtistsArchiveScreen(first as () -> Unit, second as Function1<*, *>, third as Modifier, flag, fourth as ArtistsArchiveViewModel, composer, updateChangedFlags)
            }
            2 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // Here third and fourth swap roles compared with the other screens: third is a
                // callback and fourth the modifier.
                DownloadsScreen(first as () -> Unit, third as () -> Unit, fourth as Modifier, flag, second as DownloadsViewModel, composer, updateChangedFlags)
            }
            3 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                MapsKt__MapsKt.PublicPlaylistsScreen(first as () -> Unit, second as Function1<*, *>, third as Modifier, flag, fourth as PublicPlaylistsViewModel, composer, updateChangedFlags)
            }
            4 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                HexFormatKt.MyPlaylistCard(second as MyPlaylist, flag, first as () -> Unit, third as () -> Unit, fourth as () -> Unit, composer, updateChangedFlags)
            }
            5 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                HexFormatKt.MyPlaylistsScreen(first as () -> Unit, second as Function1<*, *>, third as Modifier, flag, fourth as MyPlaylistsViewModel, composer, updateChangedFlags)
            }
            6 -> {
                // This branch alone passes 3073 instead of 1 to updateChangedFlags.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(3073)
                _Collections.ProfileNotificationsScreen(first as () -> Unit, third as Modifier.Companion, flag, fourth as SnackbarHostState, second as NotificationsViewModel, composer, updateChangedFlags)
            }
            7 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // Slot first is the notification list and third and fourth are two sets, all
                // passed with the flag and the selection callback in second.
                _Collections.NotificationsList(first as List<*>, third as Set<*>, fourth as Set<*>, flag, second as Function1<*, *>, composer, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                Trace.FollowedArtistsScreen(first as () -> Unit, second as Function1<*, *>, third as Modifier.Companion, flag, fourth as FollowedArtistsViewModel, composer, updateChangedFlags)
            }
        }
    }
}
