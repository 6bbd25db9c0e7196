/*
 * Holds one shared composable that draws a horizontal ellipsis icon tinted with AppMuted, with a
 * Persian content description whose word parts are separated by a zero-width non-joiner.
 */
package com.cydedex.app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.cydedex.app.ui.theme.AppMuted

object `ComposableSingletons$ContentListRowKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreHoriz,
            contentDescription = "گزینه\u200cها",
            tint = AppMuted
        )
    }
}
