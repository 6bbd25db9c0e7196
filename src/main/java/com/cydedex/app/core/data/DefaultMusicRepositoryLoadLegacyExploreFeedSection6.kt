package com.cydedex.app.core.data

import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection6(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> HomeSectionData {
    override suspend operator fun invoke(scope: CoroutineScope): HomeSectionData {
        // Like playlistsSection, this delegates with no key, title or filter arguments.
        return repository.artistsSection()
    }
}
