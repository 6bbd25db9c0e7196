/*
 * Defines two shared composables that draw a small bar: lambda_2 places a 36 by 4 dp Surface in
 * the AppBorder color, 10 dp below the top, and passes it lambda_1, which draws nothing, as its
 * content.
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

object `ComposableSingletons$ContentOptionsSheetKt` {
    @JvmField
    val lambda_1: @Composable () -> Unit = {}

    /**
     * A 999 dp corner radius is far more than half the 4 dp height, so both ends are fully rounded
     * into a pill shape.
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
