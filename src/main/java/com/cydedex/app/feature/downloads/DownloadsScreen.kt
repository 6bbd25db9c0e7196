/*
 * Shows the download list from the view model's downloads flow, sorted by status, with per-row
 * controls and a long-press multi-select mode for batch actions. DownloadsScreen holds the only
 * mutable UI state, a selecting flag and a set of selected remote URLs. It passes callbacks down
 * to DownloadRow and DownloadsSelectionBar, which hold no selection state of their own. Every
 * single or batch action becomes a DownloadsViewModel call keyed by remote URL, and the screen
 * never edits the list itself; it changes only when the flow emits again. Status strings drive
 * sorting, labels, colors, icons and which buttons appear, and the formatters at the end turn byte
 * counts and speeds into Persian-digit text.
 */
package com.cydedex.app.feature.downloads

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.CloudDownload
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Deselect
import androidx.compose.material.icons.rounded.FolderOpen
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.Schedule
import androidx.compose.material.icons.rounded.SelectAll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.ui.components.AppEmptyState
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.haptics.LocalAppHaptics
import com.cydedex.app.ui.navigation.LocalBottomChromeInset
import com.cydedex.app.ui.theme.AppBackground
import com.cydedex.app.ui.theme.AppBorder
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.AppPrimary
import com.cydedex.app.ui.theme.AppSuccess
import com.cydedex.app.ui.theme.AppSurface
import com.cydedex.app.ui.theme.AppText
import com.cydedex.app.ui.theme.AppWarning

/**
 * Label and color pair that DownloadRow picks for each status string, used for the status dot, the
 * status text and the percentage color.
 */
private data class StatusMeta(val label: String, val color: Color)

/**
 * Shared red used for the failed status, every delete button and the failure message, so all
 * destructive and error cues match.
 */
internal val DownloadErrorColor = Color(0xFFFF6B6B)

/**
 * Toolbar icon button, tinted with the theme's onBackground unless a color is given.
 */
@Composable
private fun BarIconButton(
    icon: ImageVector,
    description: String,
    onClick: () -> Unit,
    color: Color = MaterialTheme.colorScheme.onBackground,
) {
    /**
     * The description becomes the icon's content description, so the Persian strings callers pass
     * are what accessibility services read out.
     */
    IconButton(onClick = onClick) {
        Icon(icon, contentDescription = description, tint = color)
    }
}

/** Resumable / pausable status groupings — drive the batch toolbar actions. */
internal val ResumableStatuses = setOf("paused", "failed")
/**
 * Queued counts as pausable, matching the pause button DownloadRow shows for queued rows.
 * Completed and unknown statuses are in neither set, so a selection of only those items leaves
 * delete as the sole bulk action.
 */
internal val PausableStatuses = setOf("downloading", "queued")

/**
 * A small solid circular action button used inline in a download row
 * (pause / resume / retry / delete).
 */
@Composable
private fun CircleActionButton(
    icon: ImageVector,
    description: String,
    background: Color,
    tint: Color,
    onClick: () -> Unit,
) {
    // The whole 40dp circle is the touch target because clickable is applied after clip, while the
    // icon inside stays at 24dp.
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(background)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(icon, contentDescription = description, tint = tint, modifier = Modifier.size(24.dp))
    }
}

/** Sort order of the download list: active first, then queued, paused, failed and the rest. */
private fun statusOrder(status: String): Int = when (status) {
    "downloading" -> 0
    "queued" -> 1
    "paused" -> 2
    "failed" -> 3
    else -> 4
}

/**
 * The downloads screen.
 *
 * Lists the downloads sorted by status. Each row shows its progress plus its own
 * pause / resume / retry / delete controls. A long press turns the list into
 * multi-select mode so batches of items can be acted on at once.
 */
@Composable
fun DownloadsScreen(
    onOpenDownloadedFolders: () -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean = false,
    downloadsViewModel: DownloadsViewModel = hiltViewModel(),
) {
    // Collected with lifecycle awareness, so collection pauses while the screen is below the
    // started state and resumes with the latest list.
    val allDownloads by downloadsViewModel.downloads.collectAsStateWithLifecycle()
    // Kotlin's sortedBy is stable, so items with the same status keep the order the view model
    // emitted. For example, two downloading items stay in their original order ahead of any queued
    // ones.
    val items = allDownloads.sortedBy { statusOrder(it.status) }
    val haptics = LocalAppHaptics.current

    // ── Multi-select state ───────────────────────────────────────────────────
    var selecting by remember { mutableStateOf(false) }
    // remoteUrl is the stable identity of a download row.
    var selectedUrls by remember { mutableStateOf<Set<String>>(emptySet()) }

    // Both fields are always cleared together, so selection mode never survives with a stale set,
    // and leaving and re-entering starts with nothing selected.
    fun exitSelection() {
        selecting = false
        selectedUrls = emptySet()
    }

    // Leave selection mode once the list is empty.
    LaunchedEffect(items, selecting) {
        // Keyed on items and selecting, so the check reruns whenever the list changes or the mode
        // flips. If the last download is removed while selecting, the bar is replaced by the
        // normal top bar.
        if (items.isEmpty()) exitSelection()
    }
    // Only enabled while selecting, so outside selection mode the back press goes to the
    // surrounding navigation instead of being consumed here.
    BackHandler(enabled = selecting) { exitSelection() }

    // Built from the current items rather than the raw URL set, so resume and pause act only on
    // URLs that are still listed, with their current statuses.
    val selectedItems = items.filter { it.remoteUrl in selectedUrls }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppBackground)
            .navigationBarsPadding(),
    ) {
        if (selecting) {
            // The isNotEmpty check stops an empty list from counting as all selected, since 0 == 0
            // would otherwise show the deselect icon.
            val allSelected = selectedUrls.size == items.size && items.isNotEmpty()
            // Resume and pause buttons appear only when at least one selected item is in the
            // matching status set. Delete always appears and sends every selected URL regardless
            // of status.
            DownloadsSelectionBar(
                count = selectedUrls.size,
                allSelected = allSelected,
                canResume = selectedItems.any { it.status in ResumableStatuses },
                canPause = selectedItems.any { it.status in PausableStatuses },
                onClose = { exitSelection() },
                onSelectAll = {
                    if (selectedUrls.size == items.size) exitSelection()
                    else selectedUrls = items.map { it.remoteUrl }.toSet()
                },
                // Only items whose status allows the action are sent, by remote URL.
                onResume = {
                    downloadsViewModel.resumeAll(selectedItems.filter { it.status in ResumableStatuses }.map { it.remoteUrl })
                    exitSelection()
                },
                onPause = {
                    downloadsViewModel.pauseAll(selectedItems.filter { it.status in PausableStatuses }.map { it.remoteUrl })
                    exitSelection()
                },
                onDelete = {
                    downloadsViewModel.removeAll(selectedUrls.toList())
                    exitSelection()
                },
            )
        } else {
            // The title and folder-button description are Persian literals; the trailing lambda
            // fills the bar's actions slot.
            DownloadsTopBar(
                title = "دانلودها",
                onBack = onBack,
                showBackButton = showBackButton,
            ) {
                // Only shown outside selection mode, because the selection bar takes this row's
                // place.
                BarIconButton(Icons.Rounded.FolderOpen, "باز کردن پوشه دانلودها", onOpenDownloadedFolders)
            }
        }

        if (items.isEmpty()) {
            // Rendered whenever the list is empty, including the moment a bulk delete removes
            // everything.
            Box(
                modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp),
                contentAlignment = Alignment.Center,
            ) {
                EmptyDownloadsState()
            }
        } else {
            // Bottom padding so the last row clears the bottom chrome.
            val bottomClearance = 24.dp + LocalBottomChromeInset.current
            // With 24dp plus an inset of, say, 80dp, the last row can scroll up to 104dp above the
            // bottom edge.
            LazyColumn(
                Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, top = 8.dp, bottom = bottomClearance),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keys are remote URLs, so they must be unique within the list; LazyColumn rejects
                // duplicate keys. Stable keys also keep each row's state, such as the pulsing
                // dot's animation, attached to the right download when the sort order changes.
                items(items, key = { it.remoteUrl }) { item ->
                    DownloadRow(
                        item = item,
                        selectionMode = selecting,
                        selected = item.remoteUrl in selectedUrls,
                        onToggleSelect = {
                            selectedUrls = if (item.remoteUrl in selectedUrls) selectedUrls - item.remoteUrl
                            else selectedUrls + item.remoteUrl
                        },
                        onLongPress = {
                            haptics.longPress()
                            if (!selecting) {
                                // A long press enters selection mode with the pressed item already
                                // selected. While already selecting, it only plays the haptic, and
                                // taps toggle the selection instead.
                                selecting = true
                                // Adds to the set rather than replacing it; the set is empty here
                                // anyway because exitSelection always clears it.
                                selectedUrls = selectedUrls + item.remoteUrl
                            }
                        },
                        onPause = { downloadsViewModel.pause(item.remoteUrl) },
                        onResume = { downloadsViewModel.resume(item.remoteUrl) },
                        onDelete = { downloadsViewModel.remove(item.remoteUrl) },
                    )
                }
            }
        }

    }
}

/**
 * Title bar of the downloads screens: an optional back button, the title and trailing actions.
 */
@Composable
internal fun DownloadsTopBar(
    title: String,
    onBack: () -> Unit,
    showBackButton: Boolean,
    actions: @Composable RowScope.() -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (showBackButton) {
            HeaderBackButton(onBack)
        }
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )
        actions()
    }
}

/**
 * Top bar shown in multi-select mode: close (cancel selection) + count + select-all +
 * the applicable bulk actions (resume for resumable, pause for active, delete).
 */
@Composable
private fun DownloadsSelectionBar(
    count: Int,
    allSelected: Boolean,
    canResume: Boolean,
    canPause: Boolean,
    onClose: () -> Unit,
    onSelectAll: () -> Unit,
    onResume: () -> Unit,
    onPause: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        BarIconButton(Icons.Rounded.Close, "بستن", onClose)

        Text(
            text = "${count.toString().withFaDigits()} انتخاب شده",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )

        BarIconButton(
            icon = if (allSelected) Icons.Rounded.Deselect else Icons.Rounded.SelectAll,
            description = if (allSelected) "لغو انتخاب همه" else "انتخاب همه",
            onClick = onSelectAll,
        )

        if (canResume) {
            BarIconButton(Icons.Rounded.PlayArrow, "ادامه دانلود", onResume)
        }
        if (canPause) {
            BarIconButton(Icons.Rounded.Pause, "توقف دانلود", onPause)
        }
        BarIconButton(Icons.Rounded.Delete, "حذف انتخاب‌شده‌ها", onDelete, DownloadErrorColor)
    }
}

@Composable
internal fun DownloadsEmptyState(
    icon: ImageVector,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    AppEmptyState(icon, title, modifier, subtitle)
}

@Composable
private fun EmptyDownloadsState() {
    DownloadsEmptyState(
        icon = Icons.Rounded.CloudDownload,
        title = "دانلودی در حال انجام نیست",
        subtitle = "وقتی آهنگی را دانلود کنید، وضعیتش همین‌جا نشان داده می‌شود.",
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun DownloadRow(
    item: DownloadItem,
    selectionMode: Boolean,
    selected: Boolean,
    onToggleSelect: () -> Unit,
    onLongPress: () -> Unit,
    onPause: () -> Unit,
    onResume: () -> Unit,
    onDelete: () -> Unit,
) {
    // Exact, case-sensitive string matches; any other status shows the muted unknown label and
    // sorts last through statusOrder.
    val meta = when (item.status) {
        "completed" -> StatusMeta("دانلود شده", AppSuccess)
        "downloading" -> StatusMeta("در حال دانلود", AppPrimary)
        "paused" -> StatusMeta("متوقف شده", AppWarning)
        "queued" -> StatusMeta("در صف", AppMuted)
        "failed" -> StatusMeta("خطا در دانلود", DownloadErrorColor)
        else -> StatusMeta("نامشخص", AppMuted)
    }
    // Clamps values from the model, so 1.2 shows as a full bar and 100%, and a negative value
    // shows as empty and 0%.
    val progress = item.progress.coerceIn(0f, 1f)
    val isDownloading = item.status == "downloading"
    val isQueued = item.status == "queued"
    val isPaused = item.status == "paused"
    val isFailed = item.status == "failed"
    // Completed and failed rows hide the progress line; failed rows show the error text further
    // down instead.
    val showProgress = isDownloading || isQueued || isPaused

    // Order matters: clip comes before background and border so both follow the 20dp corners, and
    // padding comes last so the click area covers the whole card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(if (selected) AppPrimary.copy(alpha = 0.14f) else AppSurface)
            .then(
                if (selected) Modifier.border(1.5.dp, AppPrimary.copy(alpha = 0.55f), RoundedCornerShape(20.dp))
                else Modifier
            )
            .combinedClickable(
                onLongClickLabel = "انتخاب برای عملیات گروهی",
                onLongClick = onLongPress,
                onClick = { if (selectionMode) onToggleSelect() },
            )
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Artwork with a status overlay for non-active rows.
            Box(
                modifier = Modifier.size(56.dp).clip(RoundedCornerShape(14.dp)),
                contentAlignment = Alignment.TopStart,
            ) {
                // The third argument is passed as a plain number, separate from the clip radius on
                // the enclosing Box.
                Artwork(item.artworkUrl, Modifier.fillMaxSize(), 14)
                // Every non-downloading status gets the darkened overlay. Completed and unknown
                // statuses fall to the cloud icon in the else branch below.
                if (!isDownloading) {
                    Box(
                        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.40f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            when {
                                isFailed -> Icons.Rounded.Refresh
                                isPaused -> Icons.Rounded.PlayArrow
                                isQueued -> Icons.Rounded.Schedule
                                else -> Icons.Rounded.CloudDownload
                            },
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Color.White,
                        )
                    }
                }
            }

            Spacer(Modifier.width(12.dp))

            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(5.dp)) {
                Text(
                    item.title,
                    color = AppText,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )

                // Status row: dot + label (with speed inline while actively downloading).
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Only the actively downloading row's dot animates; every other status shows a
                    // steady dot.
                    StatusDot(meta.color, pulse = isDownloading)
                    Text(
                        meta.label,
                        color = meta.color,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                    )
                    // Speed text needs both the downloading status and a positive speed, so a zero
                    // or negative reading hides the separator and speed together.
                    if (isDownloading && item.speedBytesPerSec > 0) {
                        Text("·", color = AppMuted, style = MaterialTheme.typography.labelMedium)
                        // For example, 1,572,864 bytes/s gives 1536 KB/s, which reaches the 1024
                        // threshold and shows as 1.5 MB/s. 512,000 bytes/s gives 500 KB/s,
                        // truncated to a whole number.
                        val kiloBytesPerSec = item.speedBytesPerSec / 1024.0
                        // The MB branch converts digits across the whole string and the KB branch
                        // only the number; both give the same result because the unit letters
                        // contain no digits.
                        val speedText = if (kiloBytesPerSec >= 1024.0) {
                            "${trimDecimal(kiloBytesPerSec / 1024.0)} MB/s".withFaDigits()
                        } else {
                            kiloBytesPerSec.toInt().toString().withFaDigits() + " KB/s"
                        }
                        // Left-to-right isolate so the Latin unit keeps its order inside RTL text.
                        Text(
                            text = "\u2066$speedText\u2069",
                            color = AppMuted,
                            style = MaterialTheme.typography.labelMedium,
                            maxLines = 1,
                        )
                    }
                }
            }

            Spacer(Modifier.width(10.dp))

            // Trailing controls: a selection check when selecting, otherwise per-state actions.
            if (selectionMode) {
                SelectionCheck(selected)
            } else {
                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // At most one branch applies. Completed and unknown statuses match none and
                    // show only the delete button below.
                    when {
                        isDownloading || isQueued -> CircleActionButton(
                            icon = Icons.Rounded.Pause,
                            description = "توقف دانلود",
                            background = AppPrimary.copy(alpha = 0.14f),
                            tint = AppPrimary,
                            onClick = onPause,
                        )
                        isPaused -> CircleActionButton(
                            icon = Icons.Rounded.PlayArrow,
                            description = "ادامه دانلود",
                            background = AppPrimary.copy(alpha = 0.14f),
                            tint = AppPrimary,
                            onClick = onResume,
                        )
                        // Retry calls the same resume callback as paused rows, so the view model's
                        // resume must handle failed items too.
                        isFailed -> CircleActionButton(
                            icon = Icons.Rounded.Refresh,
                            description = "تلاش دوباره",
                            background = AppPrimary.copy(alpha = 0.14f),
                            tint = AppPrimary,
                            onClick = onResume,
                        )
                        // other statuses fall through to delete-only
                    }
                    // Always present outside selection mode, whatever the status.
                    CircleActionButton(
                        icon = Icons.Rounded.Delete,
                        description = "حذف از دانلودها",
                        background = DownloadErrorColor.copy(alpha = 0.12f),
                        tint = DownloadErrorColor,
                        onClick = onDelete,
                    )
                }
            }
        }

        // Progress line: size, bar and percentage (or a waiting label while queued).
        if (showProgress) {
            // A total of zero or less is treated as unknown size. For example, total 0 and
            // downloaded 3,670,016 shows 3.5 megabytes alone, while a total of 10,485,760 gives
            // 3.5 of 10.
            val bytesTotal = item.bytesTotal
            val bytesDownloaded = item.bytesDownloaded
            val sizeText = if (bytesTotal <= 0L) {
                if (bytesDownloaded <= 0L) ""
                else "${trimDecimal(bytesDownloaded / 1024.0 / 1024.0)} مگابایت".withFaDigits()
            } else {
                "${trimDecimal(bytesDownloaded / 1024.0 / 1024.0)} از ${trimDecimal(bytesTotal / 1024.0 / 1024.0)} مگابایت".withFaDigits()
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Queued rows never show the size, and an empty size string from the zero-zero
                // case is skipped as well.
                if (!isQueued && sizeText.isNotBlank()) {
                    Text(
                        sizeText,
                        color = AppMuted,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                    )
                }
                // Takes the remaining width between the optional size text and the trailing label.
                DownloadProgressBar(progress, isQueued, isPaused, Modifier.weight(1f))
                if (isQueued) {
                    Text(
                        "در انتظار شروع",
                        color = AppMuted,
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                    )
                } else {
                    // The percentage is truncated, not rounded: a progress of 0.437 shows 43%, and
                    // only a full 1.0 reaches 100%.
                    Text(
                        (progress * 100).toInt().toString().withFaDigits() + "٪",
                        color = if (isPaused) AppMuted else meta.color,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1,
                    )
                }
            }
        }

        if (isFailed) {
            Text(
                "دانلود ناموفق بود؛ برای تلاش دوباره دکمه را بزنید.",
                color = DownloadErrorColor.copy(alpha = 0.9f),
                style = MaterialTheme.typography.bodySmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/** A small circular status dot — pulses while actively downloading. */
@Composable
private fun StatusDot(color: Color, pulse: Boolean) {
    // The transition is created only inside this branch, so a dot that stops pulsing drops its
    // animation and returns to full opacity.
    val alpha = if (pulse) {
        val transition = rememberInfiniteTransition(label = "statusDot")
        // Alpha runs from 0.30 to 1 over 850ms, then back in reverse, giving a 1.7-second
        // breathing cycle.
        val pulseAlpha by transition.animateFloat(
            initialValue = 0.30f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(850, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "statusDotAlpha",
        )
        pulseAlpha
    } else 1f
    // Clipping to a circle before the background draw makes the 7dp box a dot rather than a
    // square.
    Box(modifier = Modifier.size(7.dp).clip(CircleShape).background(color.copy(alpha = alpha)))
}

/** A round check badge shown in place of the row actions while multi-selecting. */
@Composable
private fun SelectionCheck(selected: Boolean) {
    // An unselected badge is a transparent circle with a muted outline; a selected one is filled
    // with the primary color and shows a white check.
    val outline = if (selected) AppPrimary else AppMuted
    Box(
        modifier = Modifier
            .size(26.dp)
            .clip(CircleShape)
            .background(if (selected) AppPrimary else Color.Transparent)
            .border(1.5.dp, outline, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) Icon(Icons.Rounded.Check, null, Modifier.size(16.dp), tint = Color.White)
    }
}

/**
 * A calm lightweight progress bar — queued items get a soft translucent shimmer,
 * paused items a muted color.
 */
@Composable
private fun DownloadProgressBar(
    progress: Float,
    queued: Boolean,
    paused: Boolean,
    modifier: Modifier = Modifier,
) {
    // Paused bars use the muted color so they read as stopped; downloading and queued bars use the
    // primary color.
    val active = if (paused) AppMuted else AppPrimary
    val track = AppBorder.copy(alpha = 0.5f)
    // Queued bars ignore the real progress and show an indicator whose fill swings between 15% and
    // 50% every 900ms, signaling waiting rather than a value.
    if (queued) {
        val transition = rememberInfiniteTransition(label = "queued")
        val shimmer by transition.animateFloat(
            initialValue = 0.15f,
            targetValue = 0.5f,
            animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
            label = "shimmer",
        )
        LinearProgressIndicator(
            progress = { shimmer },
            modifier = modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
            color = active.copy(alpha = 0.55f),
            trackColor = track,
        )
    } else {
        // Passing progress as a lambda lets the indicator read the value when it draws rather than
        // at composition time.
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)),
            color = active,
            trackColor = track,
        )
    }
}

// ── Formatters ────────────────────────────────────────────────────────────

/** Truncates to one decimal place, dropping a trailing ".0". */
internal fun trimDecimal(value: Double): String {
    // Truncates toward zero: 3.47 becomes 34.7, then 34 as an Int, then 3.4. The value must fit in
    // an Int after multiplying by ten.
    val rounded = (value * 10).toInt() / 10.0
    // 2.0 has no fractional part and returns "2", while 3.4 keeps its decimal and returns "3.4".
    return if (rounded % 1.0 == 0.0) rounded.toInt().toString() else rounded.toString()
}

/** Replaces ASCII digits with Persian digits. */
internal fun String.withFaDigits(): String {
    // Index i holds the Persian digit for ASCII digit i, which the lookup below depends on.
    val faDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')
    // c - '0' gives the digit's Int offset, so '7' maps to index 7. Every other character,
    // including the decimal point, passes through unchanged.
    return map { c -> if (c in '0'..'9') faDigits[c - '0'] else c }.joinToString("")
}
