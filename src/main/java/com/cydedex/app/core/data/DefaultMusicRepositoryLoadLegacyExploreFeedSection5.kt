package com.cydedex.app.core.data

import kotlinx.coroutines.CoroutineScope

class DefaultMusicRepositoryLoadLegacyExploreFeedSection5(
    private val repository: DefaultMusicRepository,
    private val userToken: String?,
) : suspend (CoroutineScope) -> HomeSectionData {
    override suspend operator fun invoke(scope: CoroutineScope): HomeSectionData {
        // Podcasts use type=podcast under key latest_podcasts, beside the album and single
        // sections.
        return repository.archiveSection("latest_podcasts", "آخرین پادکست‌ها", mapOf("type" to "podcast"))
    }
}
