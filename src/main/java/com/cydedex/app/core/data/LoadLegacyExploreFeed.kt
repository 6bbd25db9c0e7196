/*
 * Builds a HomeFeed by running six section loaders concurrently in the caller's scope, then
 * putting a fixed recently played section first and keeping only loaded sections that have items
 * or are artists sections.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.HomeFeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.loadLegacyExploreFeed(repository: DefaultMusicRepository, userToken: String): HomeFeed {
    // awaitAll keeps the listed order, not completion order; if any loader fails it throws, so no
    // feed is returned.
    val sections = awaitAll(async { DefaultMusicRepositoryLoadLegacyExploreFeedSection1(repository, userToken)(this) }, async { DefaultMusicRepositoryLoadLegacyExploreFeedSection2(repository, userToken)(this) }, async { DefaultMusicRepositoryLoadLegacyExploreFeedSection3(repository, userToken)(this) }, async { DefaultMusicRepositoryLoadLegacyExploreFeedSection4(repository, userToken)(this) }, async { DefaultMusicRepositoryLoadLegacyExploreFeedSection5(repository, userToken)(this) }, async { DefaultMusicRepositoryLoadLegacyExploreFeedSection6(repository, userToken)(this) })

    // Empty sections are dropped, except the artists section
    val finalSections = listOf(ContentSection("recently_played", "پیش تر شنیده اید", sectionType = "recently_played")) + sections.filter { it.items.isNotEmpty() || it.sectionType == "artists" }

    return HomeFeed(sections = finalSections)
}
