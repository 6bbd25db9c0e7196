/*
 * Holds two reusable composable lambdas. One is a full-width grid cell showing a small progress
 * spinner, and the other is a muted close icon. As top-level vals, each caller uses the same
 * lambda instance.
 */
package com.cydedex.app.feature.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appMuted

// Grid item with a centered progress indicator.
internal val playlistsLoadingItem: @Composable LazyGridItemScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The Row centers the indicator horizontally. With 18 dp of padding above and below, the
        // 24 dp indicator gives a row 60 dp tall.
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}

/**
 * The icon is 18 dp, with a content description for accessibility. It has no click behavior of its
 * own, so any clear action must come from the place where it is used.
 */
internal val clearSearchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "\u067e\u0627\u06a9 \u06a9\u0631\u062f\u0646 \u062c\u0633\u062a\u062c\u0648",
        modifier = Modifier.size(18.dp),
        tint = appMuted,
    )
}
