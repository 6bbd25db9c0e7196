/*
 * Captures every argument of CharsKt.HomeLoadedScreen so the call can be replayed as a composable
 * lambda with the Composer it is given. The stored arg10 is OR-ed with 1 before
 * updateChangedFlags, so 6 becomes 7, and the incoming p2 is not read.
 */
package com.cydedex.app.feature.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.HomeFeed
import kotlin.text.CharsKt

class HomeScreenLambda2(
    val arg0: HomeFeed,
    val arg1: Boolean,
    val arg2: Boolean,
    val arg3: () -> Unit,
    val arg4: () -> Unit,
    val arg5: Function2<*, *, *>,
    val arg6: Function1<*, *>,
    val arg7: () -> Unit,
    val arg8: Function1<*, *>,
    val arg9: Modifier,
    val arg10: Int,
) : (Composer, Int) -> Unit {
    override operator fun invoke(p1: Composer, p2: Int) {
        CharsKt.HomeLoadedScreen(
            this.arg0,
            this.arg1,
            this.arg2,
            this.arg3,
            this.arg4,
            this.arg5,
            this.arg6,
            this.arg7,
            this.arg8,
            this.arg9,
            p1,
            updateChangedFlags(arg10 or 1),
        )
    }
}
