/*
 * Holds composable lambdas as single instances in static fields of one object, so they are built
 * once and can be passed as content wherever a lambda is needed. It provides a search icon, a
 * centred spinner row for a lazy grid, a skeleton placeholder card whose two surfaces use the
 * empty lambdas as content, and a bold centred label.
 */
package com.cydedex.app.feature.artistsarchive

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appSurface

internal object `ComposableSingletons$ArtistsArchiveScreenKt` {

    @JvmField
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Filled.Search, "جستجوی هنرمند")
    }

    // Loading indicator row shown at the end of the grid.
    @JvmField
    internal val lambda_2: @Composable LazyGridItemScope.() -> Unit = {
        Row(
            Modifier.fillMaxWidth().padding(vertical = 18.dp),
            Arrangement.Center,
            Alignment.Top,
        ) {
            // The spinner is fixed at 24 dp, and the row's 18 dp padding above and below makes the
            // item about 60 dp tall (24 + 2 × 18).
            CircularProgressIndicator(Modifier.size(24.dp))
        }
    }

    // Empty surface content.
    @JvmField
    internal val lambda_3: @Composable () -> Unit = {
    }

    // Empty surface content.
    @JvmField
    internal val lambda_4: @Composable () -> Unit = {
    }

    // Placeholder card: an image block and a shorter title bar.
    @JvmField
    internal val lambda_5: @Composable LazyGridItemScope.(Int) -> Unit = {
        Column(Modifier, Arrangement.spacedBy(8.dp), Alignment.Start) {
            // Image block: full width, 118 dp tall, with 14 dp corners; its content lambda draws
            // nothing, so only the fill color shows.
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = appSurface,
                modifier = Modifier.fillMaxWidth().height(118.dp),
                content = lambda_3,
            )
            // Title bar at 70% of the column width, so a 160 dp card gives a 112 dp bar;
            // spacedBy(8.dp) leaves 8 dp between it and the image block.
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = appSurface,
                modifier = Modifier.fillMaxWidth(0.7f).height(14.dp),
                content = lambda_4,
            )
        }
    }

    /**
     * onPrimary is the color meant for content on primary-colored containers. fillMaxWidth with
     * TextAlign.Center centres the label across the whole slot, and the 14 dp vertical padding
     * adds space above and below the text.
     */
    @JvmField
    internal val lambda_6: @Composable () -> Unit = {
        Text(
            text = "جستجو",
            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}
