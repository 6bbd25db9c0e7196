/*
 * Builds the detail screen for an album, playlist or podcast: a palette-tinted header, a play and
 * shuffle hero, one row per track with download controls, and option sheets for the collection or
 * a single track. CollectionScreen collects three flows: the view model's UI state, its liked ids,
 * and the player snapshot. From them it derives, on every recomposition, which track is playing
 * and which download belongs to each track. Downloads are always looked up by a track's
 * downloadUrl, or by its streamUrl when downloadUrl is blank. Playback and download requests go
 * out through the callbacks and view-model calls; the helper composables below only draw what they
 * are given.
 */
package com.cydedex.app.feature.collection

import com.cydedex.app.core.network.UiErrorMessage
import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.DownloadDone
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.ContentOptionsSheet
import com.cydedex.app.ui.components.ErrorBlock
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.components.PlaylistCollage
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppBackground
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppSurface
import com.cydedex.app.ui.theme.AppText
import com.cydedex.app.ui.theme.AppTokens
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.animated
import com.cydedex.app.ui.theme.blend
import com.cydedex.app.ui.theme.rememberArtworkPalette

/**
 * Statuses treated as an unfinished download. A track in one of these states gets a progress ring
 * instead of a plain icon, and a tap on it pauses or resumes. "completed" is left out, so a
 * finished download shows the done icon and its tap opens the track sheet instead.
 */
val DOWNLOAD_ACTIVE_STATUSES = setOf("downloading", "queued", "paused", "failed")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollectionScreen(
    playerController: PlayerController,
    onContentClick: (ContentSummary) -> Unit,
    onPlayCollection: (CollectionDetail, CollectionTrack?, Boolean, Boolean) -> Unit,
    onDownloadTrack: (CollectionTrack, CollectionDetail, List<CollectionTrack>) -> Unit,
    onDownloadAll: (List<CollectionTrack>, CollectionDetail) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CollectionViewModel = hiltViewModel(),
) {
    // Each flow is collected only while the lifecycle is at least started, so the screen
    // recomposes when the detail, downloads, liked ids or player state change.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val playerSnapshot by playerController.snapshot.collectAsStateWithLifecycle()
    val likedTrackIds by viewModel.likedTrackIds.collectAsStateWithLifecycle()
    val tokens = AppTokens
    val context = LocalContext.current
    val view = LocalView.current
    // Preview rendering (edit mode) skips this. On a real window it forces the status bar visible
    // with dark icons for a light background. The dispose block is empty, so these settings stay
    // in place after the screen leaves.
    if (!view.isInEditMode) {
        DisposableEffect(view) {
            val window = (view.context as? Activity)?.window
            if (window != null) {
                val controller = WindowCompat.getInsetsController(window, view)
                controller.show(WindowInsetsCompat.Type.statusBars())
                controller.isAppearanceLightStatusBars = true
            }
            onDispose { }
        }
    }

    // A detail id of 0 means no collection has loaded yet, so the whole screen is replaced by the
    // spinner. Once a detail is present, a later reload keeps the list on screen rather than
    // blanking it.
    if (state.isLoading && state.detail.id == 0L) {
        LoadingBlock(modifier = modifier)
        return
    }
    // Errors replace the screen only before any detail exists, and retry calls refresh. An error
    // after a successful load leaves the loaded content in place.
    if (state.error != null && state.detail.id == 0L) {
        ErrorBlock(
            error = UiErrorMessage(state.error.orEmpty(), "", null),
            modifier = modifier,
            onRetry = viewModel::refresh,
        )
        return
    }

    val detail = state.detail
    // Attach the local file of finished downloads to each track.
    val detailTracks = remember(detail, state.downloads) {
        detail.tracks.map { track ->
            val resolved = state.downloads[track.downloadUrl.takeIf { it.isNotBlank() } ?: track.streamUrl]
            track.copy(localPath = resolved?.localPath?.takeIf { it.isNotBlank() })
        }
    }
    // This is positional: the player's currentIndex is used as an index into this collection's
    // track list. If the index is out of range it yields null, and the palette seed then falls
    // back to the collection artwork.
    val currentTrack = detailTracks.getOrNull(playerSnapshot.currentIndex)
    // The collection counts as playing when the player's source title equals this detail's title
    // and its queue is non-empty. Rows and the hero play button use this to decide between
    // toggling playback and starting new playback.
    val collectionIsCurrent = playerSnapshot.sourceTitle == detail.title &&
        playerSnapshot.queue.isNotEmpty()
    // While a playlist is the active queue, the palette follows the playing track's artwork.
    val seed = remember(detail, currentTrack, collectionIsCurrent) {
        // Example: a playlist is the active queue and its current track has blank artwork. The
        // seed then falls back to the playlist artwork, then to the first collage image, and
        // finally to an empty string. Albums and podcasts never use the track artwork.
        if (detail.type == "playlist" && collectionIsCurrent) {
            currentTrack?.artworkUrl?.takeIf { it.isNotBlank() }
                ?: detail.artworkUrl.takeIf { it.isNotBlank() }
                ?: detail.playlistCollage.firstOrNull().orEmpty()
        } else {
            detail.artworkUrl.takeIf { it.isNotBlank() }
                ?: detail.playlistCollage.firstOrNull().orEmpty()
        }
    }
    // The colours come from the seed image, so they change whenever the seed changes.
    val palette = rememberArtworkPalette(seed).value.animated()
    // This is the id of the queue entry actually playing. Rows compare their track id to it to
    // decide which row is highlighted.
    val currentQueueId = playerSnapshot.queue.getOrNull(playerSnapshot.currentIndex)?.id
    // Three pieces of local UI state: the track whose option sheet is open (null hides it),
    // whether the collection sheet is open, and whether the download-all dialog is shown.
    var sheetTrack by remember { mutableStateOf<CollectionTrack?>(null) }
    var collectionOptions by remember { mutableStateOf(false) }
    var confirmCollectionDownload by remember { mutableStateOf(false) }
    // Both option sheets share this one sheet state. Skipping the partially expanded state makes
    // each sheet open fully.
    val collectionSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Box(modifier = modifier.fillMaxSize()) {
        val systemInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
        // The gradient box is shifted up by the status-bar height, so its first colour stop starts
        // that far above the content. It fades from the artwork glow colours into the plain app
        // background.
        Box(modifier = Modifier
            .fillMaxSize()
            .offset(y = -systemInset)
            .background(
                Brush.verticalGradient(
                    listOf(
                        palette.topGlow.copy(alpha = 0.96f),
                        palette.deepGlow.copy(alpha = 0.98f),
                        palette.containerEnd.blend(0.30f, AppBackground),
                        AppBackground,
                    ),
                ),
            ),
        )
        LazyColumn(
            contentPadding = PaddingValues(
                start = tokens.spacing.lg,
                top = tokens.spacing.xs,
                end = tokens.spacing.lg,
                // Keep the last rows clear of the bottom chrome.
                bottom = LocalBottomChromeInset.current + 50.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            item {
                SimpleTopBar(
                    title = detail.title,
                    palette = palette,
                    onBack = onBack,
                )
            }
            item {
                // darkEnabled drives the play button icon: it shows pause only while this
                // collection is the player source and is playing. Tapping play toggles an
                // already-current collection. Otherwise it starts from the first track with
                // shuffle off. Shuffle passes a null start track with the shuffle flag set.
                CollectionHero(
                    detail = detail,
                    palette = palette,
                    trackCount = detailTracks.size,
                    artworkUrl = seed,
                    darkEnabled = collectionIsCurrent && playerSnapshot.isPlaying,
                    onOpen = { detail.artist?.let(onContentClick) },
                    onMore = { collectionOptions = true },
                    onPlay = {
                        if (collectionIsCurrent) {
                            playerController.togglePlayback()
                        } else {
                            onPlayCollection(detail, detailTracks.firstOrNull(), false, false)
                        }
                    },
                    onShuffle = { onPlayCollection(detail, null, true, false) },
                )
            }
            // Each row looks up its download again by the same key as above. A tap on the current
            // track toggles playback instead of restarting it. A tap on any other track starts the
            // collection from that track.
            items(detailTracks) { track ->
                val download = state.downloads[track.downloadUrl.takeIf { it.isNotBlank() } ?: track.streamUrl]
                // Both checks are needed: an id match alone could come from another source whose
                // queue holds the same track id.
                val isCurrentTrack = collectionIsCurrent && track.id == currentQueueId
                TrackRow(
                    track = track,
                    isCurrent = isCurrentTrack,
                    palette = palette,
                    download = download,
                    isPlaying = isCurrentTrack && playerSnapshot.isPlaying,
                    onClick = {
                        if (isCurrentTrack) {
                            playerController.togglePlayback()
                        } else {
                            onPlayCollection(detail, track, false, false)
                        }
                    },
                    onMore = { sheetTrack = track },
                    onLongClick = { sheetTrack = track },
                    onDownload = {
                        if (download != null && download.status in DOWNLOAD_ACTIVE_STATUSES) {
                            // "paused" and "failed" both resume, while "downloading" and "queued"
                            // pause. This matches the icon DownloadProgressButton shows for the
                            // same states.
                            if (download.status == "paused" || download.status == "failed") {
                                viewModel.resumeDownload(download.remoteUrl)
                            } else {
                                viewModel.pauseDownload(download.remoteUrl)
                            }
                        } else {
                            // Without an active download (none, completed or any other status),
                            // the download button opens the track sheet. That sheet offers a
                            // download only when the track is not completed.
                            sheetTrack = track
                        }
                    },
                )
            }
        }

        // The collection sheet's download action only opens the confirmation dialog; nothing is
        // queued until the user confirms.
        val openCollectionDownload = {
            confirmCollectionDownload = true
        }

        // Blank fields fall back in turn: the title to the type label, and the artists to the
        // owner name and then the type label. The liked check looks up the collection id, as a
        // string, in the same liked-id set used for tracks.
        if (collectionOptions) {
            ContentOptionsSheet(
                title = detail.title.ifBlank { typeLabel(detail) },
                artists = detail.artistNames.ifBlank { detail.ownerName.ifBlank { typeLabel(detail) } },
                imageUrl = seed.ifBlank { detail.artworkUrl },
                isLiked = detail.id.toString() in likedTrackIds,
                sheetState = collectionSheetState,
                onDismiss = { collectionOptions = false },
                onLike = { viewModel.toggleFavorite(detail.id, detail.id.toString()) },
                onDownload = openCollectionDownload,
                onShare = {
                    context.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, detail.title),
                            null,
                        ),
                    )
                },
                onOpenArtist = detail.artist?.let { artist -> { onContentClick(artist) } },
                onAddToQueue = { detailTracks.forEach(playerController::enqueue) },
                appSurface = AppSurface,
                appText = AppText,
                appMuted = AppMuted,
            )
        }
        if (confirmCollectionDownload) {
            // Only completed tracks are excluded, so queued, running, paused or failed ones are
            // handed to onDownloadAll again. Example: 10 tracks with 3 completed gives 7 selected.
            // When the list is empty the confirm button is disabled, and the message switches to
            // the all-done text.
            val selectedTracks = detailTracks.filter { track ->
                val resolved = state.downloads[track.downloadUrl.takeIf { it.isNotBlank() } ?: track.streamUrl]
                resolved?.status != "completed"
            }
            AlertDialog(
                onDismissRequest = { confirmCollectionDownload = false },
                title = { Text("دانلود همه") },
                text = {
                    Text(
                        when {
                            selectedTracks.isEmpty() -> "همه قطعه‌ها در صف یا پایان دانلود هستند."
                            else -> "${selectedTracks.size} قطعه برای دانلود اضافه می‌شود."
                        },
                    )
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            confirmCollectionDownload = false
                            onDownloadAll(selectedTracks, detail)
                        },
                        enabled = selectedTracks.isNotEmpty(),
                    ) { Text("شروع دانلود") }
                },
                dismissButton = {
                    TextButton(onClick = { confirmCollectionDownload = false }) { Text("انصراف") }
                },
                containerColor = AppSurface,
                titleContentColor = AppText,
                textContentColor = AppMuted,
            )
        }
        // The sheet for one track. Its download action is null for a completed download and
        // otherwise calls onDownloadTrack with the whole resolved list. Liking uses the track's
        // source post id together with its track id.
        sheetTrack?.let { track ->
            val download = state.downloads[track.downloadUrl.takeIf { it.isNotBlank() } ?: track.streamUrl]
            // Only the exact status "completed" counts as downloaded. An in-progress download
            // still leaves the download action available here.
            val isDownloaded = download?.status == "completed"
            ContentOptionsSheet(
                title = track.title,
                artists = track.artistNames.ifBlank { detail.title.ifBlank { "گوشه" } },
                imageUrl = track.artworkUrl.ifBlank { detail.artworkUrl },
                isLiked = track.id in likedTrackIds,
                sheetState = collectionSheetState,
                onDismiss = { sheetTrack = null },
                onLike = { viewModel.toggleFavorite(track.sourcePostId, track.id) },
                onDownload = if (isDownloaded) null else ({ onDownloadTrack(track, detail, detailTracks) }),
                onShare = {
                    context.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, track.title),
                            null,
                        ),
                    )
                },
                onOpenArtist = detail.artist?.let { artist -> { onContentClick(artist) } },
                onAddToQueue = { playerController.enqueue(track) },
                appSurface = AppSurface,
                appText = AppText,
                appMuted = AppMuted,
            )
        }
    }
}

/**
 * The header block: the artwork, a right-to-left title row with the options button, the artist or
 * owner line, the type label with the track count, and the play and shuffle buttons. All values
 * arrive precomputed from CollectionScreen.
 */
@Composable
fun CollectionHero(
    detail: CollectionDetail,
    palette: ArtworkPalette,
    trackCount: Int,
    artworkUrl: String,
    darkEnabled: Boolean,
    onOpen: () -> Unit,
    onMore: () -> Unit,
    onPlay: () -> Unit,
    onShuffle: () -> Unit,
) {
    val tokens = AppTokens
    Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        HeroArtwork(
            detail = detail,
            artworkUrl = artworkUrl,
            modifier = Modifier.size(302.dp),
        )
        // The rows are forced right-to-left whatever the device locale. The title's weight lets it
        // take the remaining width, pushing the options button to the far edge.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    detail.title,
                    color = palette.textPrimary,
                    style = MaterialTheme.typography.displaySmall.copy(fontWeight = FontWeight.ExtraBold),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                GhostCircleButton(onClick = onMore) {
                    Icon(
                        Icons.Filled.MoreVert,
                        contentDescription = null,
                        tint = palette.textPrimary,
                    )
                }
            }
        }
        ArtistOwnerRow(detail, palette, onOpen)
        // Right-aligned text made of the type label, a separator, and the count of resolved
        // tracks.
        Text(
            "${typeLabel(detail)} . $trackCount قطعه",
            color = palette.textSecondary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Right,
        )
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(tokens.spacing.sm),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // With right-to-left layout, play comes first from the right and shuffle after it.
                SolidPlayButton(palette, darkEnabled, onPlay)
                GhostTextButton(Icons.Filled.Shuffle, palette, onShuffle)
            }
        }
    }
}

/**
 * The collage is drawn only for a playlist whose passed artworkUrl is blank and whose collage list
 * is non-empty. Every other case draws a single image, using the collection artwork when
 * artworkUrl is blank. Both paths clip to the same 14dp rounded corners.
 */
@Composable
fun HeroArtwork(
    detail: CollectionDetail,
    artworkUrl: String,
    modifier: Modifier,
) {
    val images = detail.playlistCollage
    if (detail.type == "playlist" && artworkUrl.isBlank() && images.isNotEmpty()) {
        PlaylistCollage(images, modifier.clip(RoundedCornerShape(14.dp)))
    } else {
        Artwork(
            url = artworkUrl.ifBlank { detail.artworkUrl },
            modifier = modifier.clip(RoundedCornerShape(14.dp)),
            cornerRadius = 14,
        )
    }
}

/**
 * The whole row is clickable through onOpen. CollectionScreen makes that a no-op when the detail
 * has no artist.
 */
@Composable
fun ArtistOwnerRow(detail: CollectionDetail, palette: ArtworkPalette, onOpen: () -> Unit) {
    val artist = detail.artist
    // The artist image is used when it is non-blank; otherwise the owner avatar. The name falls
    // back from artist names to owner name to a fixed label.
    val image = artist?.imageUrl?.takeIf { it.isNotBlank() } ?: detail.ownerAvatarUrl
    val name = detail.artistNames.ifBlank {
        detail.ownerName.ifBlank { "گوشه" }
    }
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onOpen),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Artwork(image, Modifier.size(28.dp).clip(CircleShape), 14)
            Text(
                name,
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * One track line: artwork, title and artists, a play or pause marker when it is the current track,
 * an options button, and a download control. A tap calls onClick and a long press calls
 * onLongClick. Both the options button and the long press open the same sheet in CollectionScreen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TrackRow(
    track: CollectionTrack,
    isCurrent: Boolean,
    palette: ArtworkPalette,
    download: DownloadItem?,
    isPlaying: Boolean,
    onClick: () -> Unit,
    onMore: () -> Unit,
    onLongClick: () -> Unit,
    onDownload: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(
                onLongClickLabel = "گزینه\u200cهای ترک",
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .padding(vertical = 4.dp),
    ) {
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            ) {
                Artwork(track.artworkUrl, Modifier.size(44.dp), 8)
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    // The current track's title switches to the strong accent colour, so the
                    // highlight follows the player without changing the row layout.
                    Text(
                        track.title,
                        color = if (isCurrent) palette.accentStrong else palette.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(track.artistNames, color = palette.textSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                }
                // The marker shows the player's state for the current row only: pause while
                // playing, play while stopped.
                if (isCurrent) {
                    Icon(
                        if (isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = palette.textPrimary,
                    )
                }
                GhostCircleButton(onClick = onMore) {
                    Icon(
                        Icons.Filled.MoreVert,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = palette.textPrimary,
                    )
                }
                // The check repeats the set used by CollectionScreen's onDownload, so what the row
                // draws and what the tap does come from the same rule.
                if (download != null && download.status in DOWNLOAD_ACTIVE_STATUSES) {
                    // Queued, running, paused or failed downloads show a progress ring.
                    DownloadProgressButton(download, palette, onDownload)
                } else {
                    // Shown for no download, a completed one or any other status. It carries the
                    // done icon only for "completed".
                    GhostCircleButton(onClick = onDownload) {
                        Icon(
                            if (download?.status == "completed") Icons.Filled.DownloadDone else Icons.Filled.Download,
                            contentDescription = null,
                            modifier = Modifier.size(15.dp),
                            tint = palette.textPrimary,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Any type other than "playlist" or "podcast", including an unknown one, gets the album label.
 */
fun typeLabel(detail: CollectionDetail): String =
    when (detail.type) {
        "playlist" -> "پلی\u200cلیست"
        "podcast" -> "پادکست"
        else -> "آلبوم"
    }

/**
 * A right-to-left bar with the back button first and a single-line title that fills the remaining
 * width.
 */
@Composable
fun SimpleTopBar(title: String, palette: ArtworkPalette, onBack: () -> Unit) {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GhostCircleButton(onClick = onBack) {
                Icon(
                    Icons.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = palette.textPrimary,
                )
            }
            Text(
                title,
                color = palette.textPrimary,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 8.dp),
            )
        }
    }
}

/**
 * A 52dp circular accent button whose gradient runs from the accent to the accent darkened toward
 * black. Its shadow is tinted with the accent. When `playing` is true it shows the pause icon with
 * a matching description; otherwise it shows play.
 */
@Composable
fun SolidPlayButton(palette: ArtworkPalette, playing: Boolean, onClick: () -> Unit) {
    val shape = CircleShape
    val accentStrong = palette.accentStrong
    Box(
        modifier = Modifier
            .size(52.dp)
            .shadow(
                elevation = 10.dp,
                shape = shape,
                ambientColor = accentStrong,
                spotColor = accentStrong,
            )
            .clip(shape)
            .background(Brush.linearGradient(listOf(accentStrong, accentStrong.blend(0.32f, Color.Black))))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow,
            contentDescription = if (playing) "توقف" else "پخش",
            modifier = Modifier.size(24.dp),
            tint = Color.White,
        )
    }
}

/**
 * A pill-shaped button showing the given icon followed by a fixed label. The label does not change
 * with the icon passed in.
 */
@Composable
fun GhostTextButton(icon: ImageVector, palette: ArtworkPalette, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Icon(icon, null, modifier = Modifier.size(20.dp), tint = palette.textPrimary)
        Text(
            "تصادفی",
            color = palette.textPrimary,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * A fixed 28dp tap target around any content. It has no clip or background, so the content decides
 * its own look.
 */
@Composable
fun GhostCircleButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(28.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

/**
 * Compact ring showing a track's download progress; tapping it pauses or
 * resumes the download.
 */
@Composable
fun DownloadProgressButton(
    download: DownloadItem,
    palette: ArtworkPalette,
    onClick: () -> Unit,
) {
    // "failed" is grouped with "paused": both show the play icon, matching the resume branch in
    // CollectionScreen.
    val isPaused = download.status == "paused" || download.status == "failed"
    Box(
        modifier = Modifier
            .size(32.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The ring is determinate and reads download.progress through a lambda. The track colour
        // is the palette line colour at 30% alpha.
        CircularProgressIndicator(
            progress = { download.progress },
            modifier = Modifier.size(30.dp),
            color = palette.accentStrong,
            strokeWidth = 2.5.dp,
            trackColor = palette.line.copy(alpha = 0.30f),
        )
        Icon(
            if (isPaused) Icons.Filled.PlayArrow else Icons.Filled.Pause,
            contentDescription = if (isPaused) "ادامه دانلود" else "توقف دانلود",
            modifier = Modifier.size(14.dp),
            tint = palette.textPrimary,
        )
    }
}
