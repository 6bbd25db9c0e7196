/*
 * Builds one explore-feed section by delegating to the repository's archiveSection. It has the
 * same shape as its sibling section classes; only the arguments differ.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.ContentSection
import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection3(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> ContentSection {
    override suspend operator fun invoke(scope: CoroutineScope): ContentSection {
        // Passes the key latest_albums, a fixed Persian title and the one-entry map type=album.
        // The result is returned as is.
        return repository.archiveSection("latest_albums", "آخرین آلبوم‌ها", mapOf("type" to "album"))
    }
}
