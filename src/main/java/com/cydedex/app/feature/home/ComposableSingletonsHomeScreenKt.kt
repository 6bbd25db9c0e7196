/*
 * Supplies two composable lambdas kept as fields of one object, so each caller reuses the same
 * instance instead of building a new one. The first draws EmptyHomeState as lazy list item content
 * with the shared screen padding; the second draws a padded column holding a title and a muted
 * hint.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.AppMuted
import com.cydedex.app.ui.theme.ScreenHorizontalPadding

internal object ComposableSingletonsHomeScreenKt {
    // List item shown when the home screen has nothing to list.
    @JvmField
    val lambda_1: @Composable LazyItemScope.() -> Unit = {
        EmptyHomeState(
            modifier = Modifier.padding(
                horizontal = ScreenHorizontalPadding,
            ),
        )
    }

    // Title and hint text for the empty home state.
    @JvmField
    val lambda_2: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(
                all = 20.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(
                space = 10.dp,
            ),
        ) {
            // Title uses titleMedium and onSurface, with SemiBold set over the style's weight.
            Text(
                text = "\u0641\u0639\u0644\u0627 \u0628\u062E\u0634\u06CC \u0628\u0631\u0627\u06CC \u0646\u0645\u0627\u06CC\u0634 \u0646\u062F\u0627\u0631\u06CC\u0645",
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
            )
            // Hint sits 10dp below the title through the column spacing and takes the muted app
            // colour.
            Text(
                text = "\u0628\u0647 \u0645\u062D\u0636 \u0622\u0645\u0627\u062F\u0647 \u0634\u062F\u0646 \u0645\u062D\u062A\u0648\u0627\u06CC \u0635\u0641\u062D\u0647 \u0627\u0635\u0644\u06CC\u060C \u0627\u06CC\u0646\u062C\u0627 \u0628\u0627 \u0647\u0645\u0627\u0646 \u0627\u0633\u062A\u0627\u06CC\u0644 \u062C\u062F\u06CC\u062F \u067E\u0631 \u0645\u06CC\u200C\u0634\u0648\u062F.",
                style = MaterialTheme.typography.bodyMedium,
                color = AppMuted,
            )
        }
    }
}
