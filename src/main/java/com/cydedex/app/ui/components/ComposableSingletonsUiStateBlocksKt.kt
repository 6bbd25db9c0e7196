/*
 * Holds one shared row-scoped composable that shows only a Persian text label with default Text
 * styling.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$UiStateBlocksKt` {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text("تلاش مجدد")
    }
}
