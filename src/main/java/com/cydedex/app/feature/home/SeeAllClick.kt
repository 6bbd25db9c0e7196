/*
 * Click handler that builds an ArchiveSeed from the section's title and filters and passes it to
 * onSeeAll on each invoke.
 */
package com.cydedex.app.feature.home

import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.feature.archive.ArchiveSeed

private class SeeAllClick(
    val onSeeAll: (ArchiveSeed) -> Unit,
    val section: ContentSection,
) : () -> Unit {
    override fun invoke() {
        onSeeAll(ArchiveSeed(section.title, section.filters)) }
}
