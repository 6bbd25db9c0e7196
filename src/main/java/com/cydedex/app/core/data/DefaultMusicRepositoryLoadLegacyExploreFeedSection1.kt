/*
 * Builds one explore-feed section by delegating to the repository's archiveSection. The class
 * implements a suspend function type, so callers invoke an instance directly with a scope.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.ContentSection
import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection1(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> ContentSection {
    override suspend operator fun invoke(scope: CoroutineScope): ContentSection {
        // Passes the key featured_music, a fixed Persian title and the one-entry map special=true.
        // The repository's section is returned unchanged.
        return repository.archiveSection("featured_music", "آهنگ‌های ویژه", mapOf("special" to "true"))
    }
}
