/*
 * Holds one section and three callbacks as a composable function object. Invoking it renders
 * ContentRail with those values unchanged, so the object can be passed wherever a composable
 * lambda is expected.
 */
package com.cydedex.app.feature.home

import androidx.compose.runtime.Composable
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.PlaybackQueueContext
import com.cydedex.app.feature.archive.ArchiveSeed

private class ContentRailContent(
    private val section: ContentSection,
    private val onContentClick: (ContentSummary, PlaybackQueueContext) -> Unit,
    private val onSeeAll: (ArchiveSeed) -> Unit,
    private val onTitleClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ContentRail(section = section, onContentClick = onContentClick, onSeeAll = onSeeAll, onTitleClick = onTitleClick)
    }
}
