/*
 * Applies a one-shot archive tag: when a slug is given, the filters are replaced by that tag
 * alone, the view model refreshes, and the slug is reported consumed.
 */
package com.cydedex.app.feature.blog

import kotlin.text.trim

import kotlinx.coroutines.flow.update

internal class BlogArchiveTagEffect(
    private val archiveTagSlug: String,
    private val viewModel: BlogViewModel,
    private val onArchiveTagConsumed: () -> Unit,
) {
    fun run() {
        if (archiveTagSlug.isNotBlank()) {
            val normalized = archiveTagSlug.trim()
            // A slug of only whitespace fails this check, so nothing is applied, yet the consumed
            // callback below still runs.
            if (normalized.isNotBlank()) {
                // Replace all filters with just the archive tag and clear the search text.
                viewModel._state.update { current ->
                    current.copy(
                        filters = BlogFilters(tag = normalized),
                        searchInput = "",
                    )
                }
                viewModel.refresh()
            }
            onArchiveTagConsumed()
        }
    }
}
