/*
 * Renders one track row in a collection list. The class forwards its nine fields to TrackRow with
 * a fixed changed value and does not use the incoming one. The composable of the same name lays
 * out the row: artwork, a weighted title/artist column, a download indicator and a more-options
 * button. The indicator shows a check when isDownloaded is true, a progress button only for a
 * non-null download whose status is in DOWNLOAD_ACTIVE_STATUSES, and nothing otherwise; isCurrent
 * switches the title and more icon to accentStrong.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.ui.theme.ArtworkPalette
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.theme.AppSuccess

internal class TrackRowContent(
    private val track: CollectionTrack,
    private val isPlaying: Boolean,
    private val palette: ArtworkPalette,
    private val item: DownloadItem?,
    private val isDownloaded: Boolean,
    private val onPlay: () -> Unit,
    private val onPause: () -> Unit,
    private val onMore: () -> Unit,
    private val onRemove: () -> Unit,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        TrackRow(
            track,
            isPlaying,
            palette,
            item,
            isDownloaded,
            onPlay,
            onPause,
            onMore,
            onRemove,
            composer,
            updateChangedFlags(1)
        )
    }
}

/**
 * Holds no state of its own: the current-track flag and the download item must both come from the
 * caller on each recomposition.
 */
@Composable
internal fun TrackRowContent(
    track: CollectionTrack,
    isDownloaded: Boolean,
    download: DownloadItem?,
    palette: ArtworkPalette,
    onTogglePauseResume: () -> Unit,
    onMoreClick: () -> Unit,
    isCurrent: Boolean
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Artwork(
            track.artworkUrl,
            Modifier.size(56.dp),
            10.dp
        )
        Spacer(modifier = Modifier.size(12.dp))
        // weight(1f) gives the text column whatever width the 56dp artwork, the 12dp gap, the
        // indicator and the more button leave, so long titles ellipsize instead of pushing the
        // buttons out.
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            // Title line, preceded by a VIP badge for tracks that require it
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (track.requiresVip) {
                    // A 999dp corner radius is far larger than half the badge height, so the badge
                    // gets fully rounded pill ends at any text size.
                    Surface(
                        shape = RoundedCornerShape(999.dp),
                        color = palette.line.copy(alpha = 0.22f)
                    ) {
                        Text(
                            text = "VIP",
                            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            color = palette.accentStrong,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
                // The title is limited to one line with an ellipsis and uses accentStrong only for
                // the current track.
                Text(
                    text = track.title,
                    modifier = Modifier,
                    color = if (isCurrent) palette.accentStrong else palette.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Right,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Spacer(
                modifier = Modifier.height(2.dp)
            )
            // Blank artist names, including ones made only of whitespace, fall back to a fixed
            // placeholder label.
            Text(
                text = track.artistNames.ifBlank { "بدون نام خواننده" },
                modifier = Modifier,
                color = palette.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Right,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The downloaded state wins: a row marked downloaded never shows progress, even if a
        // download item is still passed in.
        if (isDownloaded) {
            Icon(
                imageVector = Icons.Default.CheckCircle,
                contentDescription = "دانلود شده",
                modifier = Modifier.size(20.dp),
                tint = AppSuccess
            )
        } else {
            val currentDownload: DownloadItem? = download
            // A null download, or one whose status is not in DOWNLOAD_ACTIVE_STATUSES, leaves the
            // indicator slot empty.
            if (currentDownload != null && DOWNLOAD_ACTIVE_STATUSES.contains(currentDownload.status)) {
                DownloadProgressButton(
                    currentDownload,
                    palette,
                    onTogglePauseResume
                )
            }
        }
        // The more button is shown in every state and only reports the tap through onMoreClick.
        IconButton(
            onClick = onMoreClick
        ) {
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "گزینه‌های آهنگ",
                tint = if (isCurrent) palette.accentStrong else palette.textSecondary
            )
        }
    }
}
