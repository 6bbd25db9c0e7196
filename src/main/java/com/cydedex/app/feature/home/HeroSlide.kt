/*
 * Draws one hero pager page: artwork clipped to a rounded 2.15:1 box, a dark gradient over its
 * lower part, and title and subtitle text at the bottom left. The caller supplies whether the page
 * is current, a shared Ken Burns scale state and the page's offset. Only the current page reads
 * the scale, so the zoom applies to that page alone. The text block shifts sideways by the offset,
 * so it moves against the artwork while the pager scrolls.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.ui.components.Artwork

@Composable
internal fun HeroSlide(
    item: ContentSummary,
    isCurrent: Boolean,
    kenBurnsScale: State<Float>,
    pageOffset: Float,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(2.15f)
            .clip(RoundedCornerShape(18.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The cover URL is used first, and the image URL replaces it when the cover is blank.
        Artwork(
            item.coverUrl.ifBlank { item.imageUrl },
            Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // The state is read inside the graphicsLayer block, so scale changes update
                    // only the layer and do not recompose. Pages that are not current keep the
                    // default scale of 1.
                    if (isCurrent) {
                        val s = kenBurnsScale.value
                        scaleX = s
                        scaleY = s
                    }
                },
            18,
        )
        // The gradient runs from transparent to 85% black over the bottom 60% of the slide, so the
        // white text stays readable on bright artwork.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.6f)
                .align(Alignment.BottomCenter)
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f)))),
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp)
                .graphicsLayer { translationX = -48f * pageOffset },
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = item.title,
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.subtitle.ifBlank { "خواننده نامشخص" },
                style = MaterialTheme.typography.bodyMedium,
                color = Color.White.copy(alpha = 0.82f),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
