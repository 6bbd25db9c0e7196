/*
 * Builds one explore-feed section by delegating to the repository's archiveSection. The
 * constructor takes the same two parameters as its sibling section classes.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.ContentSection
import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection5(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> ContentSection {
    override suspend operator fun invoke(scope: CoroutineScope): ContentSection {
        // Passes the key latest_podcasts, a fixed Persian title and the one-entry map
        // type=podcast. The section comes back unchanged.
        return repository.archiveSection("latest_podcasts", "آخرین پادکست‌ها", mapOf("type" to "podcast"))
    }
}
