/*
 * Provides the same pair of shared composables as the options sheet file: lambda_1 is empty
 * content, and lambda_2 draws a 36 by 4 dp AppBorder bar inset 10 dp from the top.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.AppBorder

object `ComposableSingletons$ContentQuickSheetKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = {}

    /**
     * Passing the empty lambda_1 as content means the Surface shows only its own color and rounded
     * shape.
     */
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Surface(
            modifier = Modifier
                .padding(top = 10.dp)
                .size(36.dp, 4.dp),
            shape = RoundedCornerShape(999.dp),
            color = AppBorder,
            content = lambda_1
        )
    }
}
