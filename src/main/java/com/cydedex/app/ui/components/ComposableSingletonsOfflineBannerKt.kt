/*
 * Holds one shared row-scoped composable that shows a refresh icon followed by a Persian text
 * label in labelLarge style; the RowScope receiver means it can only be used inside a row-based
 * content slot.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$OfflineBannerKt` {
    /**
     * The icon has a null content description, so only the text label is announced, and it is
     * sized at 18dp.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Text(
            text = "تلاش مجدد",
            modifier = Modifier.padding(start = 4.dp),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
