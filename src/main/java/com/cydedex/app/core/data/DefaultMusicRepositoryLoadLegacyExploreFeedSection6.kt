/*
 * Builds one explore-feed section by returning the repository's artistsSection result unchanged,
 * with no arguments passed.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.ContentSection
import kotlinx.coroutines.CoroutineScope

/**
 * As a suspend function type, an instance is called like a lambda with a CoroutineScope.
 */
class DefaultMusicRepositoryLoadLegacyExploreFeedSection6(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> ContentSection {
    override suspend operator fun invoke(scope: CoroutineScope): ContentSection {
        return repository.artistsSection()
    }
}
