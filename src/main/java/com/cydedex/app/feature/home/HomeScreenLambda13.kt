/*
 * Lets one composable lambda class render the home, active-search or payment-result screen. Each
 * public constructor fixes the selector and stores its arguments in shared untyped slots, and
 * invoke casts the slots back and calls the screen. The constructors fill the slots in different
 * orders, so each invoke helper must read them in its constructor's order or the casts fail.
 */
package com.cydedex.app.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import com.cydedex.app.feature.profile.PaymentResultViewModel
import com.cydedex.app.feature.search.SearchActiveScreen
import com.cydedex.app.feature.search.SearchViewModel
import kotlin.text.CharsKt
import kotlin.uuid.UuidKt

class HomeScreenLambda13 private constructor(
    val classId: Int,
    val arg0: Any?,
    val arg1: Any?,
    val arg2: () -> Unit,
    val arg3: Any?,
    val arg4: Modifier,
    val arg5: ViewModel,
) : (Composer, Int) -> Unit {
    /**
     * Selector 1: arg0 is the submitted reference, arg1 the resolve URL, arg2 onHome and arg3 the
     * default title.
     */
    constructor(
        submittedReference: String,
        resolveUrl: String,
        defaultTitle: String,
        onHome: () -> Unit,
        modifier: Modifier,
        viewModel: PaymentResultViewModel,
        changed: Int,
    ) : this(1, submittedReference, resolveUrl, onHome, defaultTitle, modifier, viewModel)

    /**
     * Selector 2: arg0 is onSubmit, arg1 onOpenResult, arg2 onBack and arg3 the query.
     */
    constructor(
        query: String,
        onBack: () -> Unit,
        onSubmit: Function2<*, *, *>,
        onOpenResult: Function1<*, *>,
        modifier: Modifier,
        viewModel: SearchViewModel,
        changed: Int,
    ) : this(2, onSubmit, onOpenResult, onBack, query, modifier, viewModel)

    /**
     * Selector 0: slots follow parameter order.
     */
    constructor(
        onOpenHref: Function2<*, *, *>,
        onLogin: Function1<*, *>,
        onOpenSubscriptions: () -> Unit,
        onOpenNotifications: Function1<*, *>,
        modifier: Modifier.Companion,
        viewModel: HomeViewModel,
        changed: Int,
    ) : this(0, onOpenHref, onLogin, onOpenSubscriptions, onOpenNotifications, modifier, viewModel)

    private fun invoke1(
        composer: Composer,
    ) {
        CharsKt.HomeScreen(
            arg0 as Function2<*, *, *>,
            arg1 as Function1<*, *>,
            arg2,
            arg3 as Function1<*, *>,
            arg4,
            arg5 as HomeViewModel,
            composer,
            updateChangedFlags(0xc01),
        )
    }

    private fun invoke2(
        composer: Composer,
    ) {
        // Restores the search order: query, onBack, onSubmit, onOpenResult.
        SearchActiveScreen(
            arg3 as String,
            arg2,
            arg0 as (Any?, Any?) -> Unit,
            arg1 as (Any?) -> Unit,
            arg4,
            arg5 as SearchViewModel,
            composer,
            updateChangedFlags(1),
        )
    }

    private fun invoke3(
        composer: Composer,
    ) {
        // Restores the payment order: reference, resolve URL, default title, then onHome.
        UuidKt.PaymentResultScreen(
            arg0 as String,
            arg1 as String,
            arg3 as String,
            arg2,
            arg4,
            arg5 as PaymentResultViewModel,
            composer,
            updateChangedFlags(1),
        )
    }

    /**
     * Selector 0 renders the home screen, 1 the payment result and any other value the search
     * screen; the Int argument is not read.
     */
    override operator fun invoke(
        p1: Composer,
        p2: Int,
    ): Unit = when (classId) {
        0 -> invoke1(p1)
        1 -> invoke3(p1)
        else -> invoke2(p1)
    }
}
