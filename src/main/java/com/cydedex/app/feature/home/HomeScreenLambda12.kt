/*
 * Wraps a content summary and its tap callback as a composable lambda: selector 0 renders
 * CharsKt.HomePosterCard and any other value renders SearchResultRow. Both paths pass
 * updateChangedFlags(1) rather than the incoming Int.
 */
package com.cydedex.app.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.feature.search.SearchResultRow
import kotlin.text.CharsKt

class HomeScreenLambda12(
    val arg0: ContentSummary,
    val arg1: () -> Unit,
    changed: Int,
    val classId: Int,
) : (Composer, Int) -> Unit {
    private fun invoke1(
        composer: Composer,
    ) {
        CharsKt.HomePosterCard(arg0, arg1, composer, updateChangedFlags(1))
    }

    private fun invoke2(
        composer: Composer,
    ) {
        SearchResultRow(arg0, arg1, composer, updateChangedFlags(1))
    }

    override operator fun invoke(
        p1: Composer,
        p2: Int,
    ): Unit = when (classId) {
        0 -> invoke1(p1)
        else -> invoke2(p1)
    }
}
