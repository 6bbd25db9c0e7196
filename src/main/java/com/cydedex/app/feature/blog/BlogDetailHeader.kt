/*
 * Draws the top bar of the post screen and reports where it ends. BlogDetailScreen compares that
 * edge with the title's position to decide when to show the title here. The row fades its
 * background with backgroundAlpha and fades the title in and out with AnimatedVisibility.
 */
package com.cydedex.app.feature.blog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appText

/**
 * The bar over the post: a back button, and the post title once [showTitle] is true. Its
 * background fades in with [backgroundAlpha]. [onMeasured] gets the bar's bottom edge in root
 * coordinates.
 */
@Composable
fun BlogDetailHeader(
    title: String,
    showTitle: Boolean,
    backgroundAlpha: Float,
    onBack: () -> Unit,
    onMeasured: (Float) -> Unit,
) {
    // onGloballyPositioned comes first in the chain, so the reported bottom edge covers the whole
    // bar, status bar padding included. The background also comes before statusBarsPadding, so its
    // colour reaches up behind the status bar.
    Row(
        modifier = Modifier
            .onGloballyPositioned { onMeasured(it.findRootCoordinates().localBoundingBoxOf(it, true).bottom) }
            .fillMaxWidth()
            .background(appBackground.copy(alpha = backgroundAlpha))
            .statusBarsPadding()
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        HeaderBackButton(onBack)
        // The weight gives the title all the width left after the back button, so a long title is
        // cut with an ellipsis on one line instead of pushing the row wider.
        AnimatedVisibility(
            visible = showTitle,
            modifier = Modifier.weight(1f),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Text(
                text = title,
                color = appText,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
