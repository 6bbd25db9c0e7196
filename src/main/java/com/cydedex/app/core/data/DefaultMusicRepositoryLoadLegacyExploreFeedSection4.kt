/*
 * Builds one explore-feed section through the repository's archiveSection. The class is invoked as
 * a suspend function that takes a scope.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.ContentSection
import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection4(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> ContentSection {
    override suspend operator fun invoke(scope: CoroutineScope): ContentSection {
        // Passes the key latest_music, a Persian title and type=single, which sets it apart from
        // the album variant's type=album.
        return repository.archiveSection("latest_music", "آخرین آهنگ‌ها", mapOf("type" to "single"))
    }
}
