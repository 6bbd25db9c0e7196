package com.cydedex.app.core.data

import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection2(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> HomeSectionData {
    override suspend operator fun invoke(scope: CoroutineScope): HomeSectionData {
        // Unlike the archive sections, this delegates with no key, title or filter.
        return repository.playlistsSection()
    }
}
