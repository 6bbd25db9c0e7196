/*
 * Re-runs one composable call, chosen by classId, using the arguments captured at construction.
 * classId 0 calls CloseableKt.BlogArticle, and any other value calls
 * DecodeUtils.SubscriptionScreenScaffold. Both branches take the composer from p1, never read p2
 * and return Unit.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier

import coil.decode.DecodeUtils

import kotlin.io.CloseableKt
import kotlin.Unit

/** Recomposition lambdas of the blog article and the subscription scaffold, selected by [classId]. */
class BlogScreenLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Function<*>,
    val sixth: Function<*>,
    val flags: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                // Bit 0 is set on the stored flags before they pass through updateChangedFlags,
                // and the result becomes the changed-mask argument of the call.
                val c = p1 as ComposerImpl; val s = AnchoredGroupPath.updateChangedFlags(flags or 1)
                CloseableKt.BlogArticle(first as BlogPostDetail, second as LazyListState, third as Function1<*, *>, fourth as Function1<*, *>, fifth as Function1<*, *>, sixth as Function1<*, *>, c, s)
            }

            else -> {
                val c = p1 as ComposerImpl; val s = AnchoredGroupPath.updateChangedFlags(flags or 1)
                // fifth and sixth are typed only as Function, so they must be ComposableLambdaImpl
                // instances here or the cast throws.
                val topBar = fifth as ComposableLambdaImpl
                val body = sixth as ComposableLambdaImpl
                DecodeUtils.SubscriptionScreenScaffold(first as Function0<*>, second as Function0<*>, third as SnackbarHostState, fourth as Modifier, topBar, body, c, s)
            }
        }
        return Unit
    }
}
