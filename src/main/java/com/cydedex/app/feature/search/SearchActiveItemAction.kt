/*
 * Runs one of five click actions chosen by classId. It reuses three untyped fields whose meaning
 * differs per branch and is recovered by casts. Branch 0 resets a tab to "all" and searches a
 * term. Branch 1 resumes or pauses a download, and branch 2 toggles a download in a selection set.
 * The remaining branches hand a summary and a playback queue to a callback.
 */
package com.cydedex.app.feature.search

import androidx.compose.runtime.MutableState
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.collection.CollectionViewModel
import com.cydedex.app.feature.downloads.ResumableStatuses
import com.cydedex.app.feature.downloads.exitSelection
import com.cydedex.app.feature.profile.ProfileContentListState

class SearchActiveItemAction private constructor(
    private val classId: Int,
    private val viewModel: Any?,
    private val selectedTab: Any?,
    private val item: Any?,
) : Function0<Unit> {
    /**
     * The two secondary constructors route their second and third arguments to opposite fields:
     * here the second goes to selectedTab and the third to item, while the other overload puts its
     * second into item and its third into selectedTab. Callers must match the order the chosen
     * branch casts.
     */
    constructor(item: DownloadItem, tabState: Any?, action: Any?, classId: Int) : this(classId, item, tabState, action)
    constructor(viewModel: Any?, item: Any?, selectedTab: Any?, classId: Int) : this(classId, viewModel, selectedTab, item)

    override fun invoke() {
        val unit = Unit
        when (classId) {
            // Branch 0 uses selectedTab as the tab state and item as the search term: it resets
            // the tab to "all", then sets and submits the term.
            0 -> {
                val cardHeight = GenreCardHeight
                (selectedTab as MutableState<String>).value = "all"
                val model = viewModel as SearchViewModel
                val s = item as String
                model.onQueryChange(s)
                model.submit(s)
                return unit
            }
            // Branch 1 uses viewModel as the DownloadItem, selectedTab as the CollectionViewModel
            // and item as the id passed on. A null item or status does nothing, failed or paused
            // resumes, downloading or queued pauses, and any other status is ignored.
            1 -> {
                val downloadItem = viewModel as DownloadItem?
                val status = downloadItem?.status
                if (status != null) {
                    val model = selectedTab as CollectionViewModel
                    val s = item as String
                    when (status) {
                        "failed", "paused" -> {
                            model.resumeDownload(s)
                            return unit
                        }
                        "downloading", "queued" -> {
                            model.pauseDownload(s)
                            return unit
                        }
                        else -> return unit
                    }
                }
                return unit
            }
            // Branch 2 toggles the item's remoteUrl in the selected set: with {a, b}, tapping a
            // gives {b}, and tapping c gives {a, b, c}.
            2 -> {
                val set = ResumableStatuses
                val state = selectedTab as MutableState<Set<String>>
                val value = state.value
                val remoteUrl = (viewModel as DownloadItem).remoteUrl
                state.value = if (value.contains(remoteUrl)) state.value - remoteUrl else state.value + remoteUrl
                // Once the last entry is removed, selection mode ends through exitSelection, with
                // the mode state held in item.
                if (state.value.isEmpty()) {
                    exitSelection(item as MutableState<*>, state)
                }
                return unit
            }
            // Branch 3 builds a queue with a fixed title that holds every item of the profile
            // list, so the callback gets the whole list along with the tapped summary.
            3 -> {
                val context = PlaybackQueueContext("لایک\u200cهای من", (selectedTab as ProfileContentListState).items)
                val summary = item as ContentSummary
                (viewModel as Function2<ContentSummary?, PlaybackQueueContext?, Unit?>).invoke(summary, context)
                return unit
            }
            else -> {
                val context = PlaybackQueueContext("پیش تر شنیده اید", selectedTab as List<ContentSummary>)
                (viewModel as Function2<ContentSummary?, PlaybackQueueContext?, Unit?>).invoke(item as ContentSummary, context)
                return unit
            }
        }
    }
}
