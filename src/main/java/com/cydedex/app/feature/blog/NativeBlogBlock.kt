package com.cydedex.app.feature.blog

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.PlayCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.cydedex.app.BlogCodeBlockText
import com.cydedex.app.ui.components.toExternalUrl
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText

/**
 * One block of a post body, drawn natively. A link tapped in text, and an embedded player page,
 * go to [onLinkClick] with their URL.
 */
@Composable
fun NativeBlogBlock(block: BlogContentBlock, onLinkClick: (String) -> Unit) {
    when (block) {
        is BlogContentBlock.Heading -> Text(
            text = block.text.withLinks(onLinkClick),
            color = appText,
            fontWeight = FontWeight.Bold,
            style = if (block.level <= 2) MaterialTheme.typography.titleLarge else MaterialTheme.typography.titleMedium,
        )

        is BlogContentBlock.Paragraph -> Text(
            text = block.text.withLinks(onLinkClick),
            color = appText,
            style = MaterialTheme.typography.bodyLarge,
        )

        is BlogContentBlock.Quote -> Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            Box(
                modifier = Modifier
                    .width(3.dp)
                    .fillMaxHeight()
                    .background(appPrimary, RoundedCornerShape(2.dp)),
            )
            Text(
                text = block.text.withLinks(onLinkClick),
                modifier = Modifier.padding(start = 12.dp),
                color = appMuted,
                fontStyle = FontStyle.Italic,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        is BlogContentBlock.ListItem -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(block.marker, color = appPrimary, style = MaterialTheme.typography.bodyLarge)
            Text(
                text = block.text.withLinks(onLinkClick),
                modifier = Modifier.weight(1f),
                color = appText,
                style = MaterialTheme.typography.bodyLarge,
            )
        }

        is BlogContentBlock.Code -> Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = appSurfaceAlt,
            border = BorderStroke(1.dp, appBorder),
        ) {
            BlogCodeBlockText(block)
        }

        is BlogContentBlock.Image -> Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            AsyncImage(
                model = block.url.toExternalUrl(),
                contentDescription = block.caption.ifBlank { null },
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp)),
                contentScale = ContentScale.FillWidth,
            )
            if (block.caption.isNotBlank()) {
                Text(block.caption, color = appMuted, style = MaterialTheme.typography.bodySmall)
            }
        }

        is BlogContentBlock.Video -> BlogVideoBlock(block)

        is BlogContentBlock.Embed -> Surface(
            onClick = { onLinkClick(block.url) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = appSurfaceAlt,
            border = BorderStroke(1.dp, appBorder),
        ) {
            Row(
                modifier = Modifier.padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Rounded.PlayCircle, contentDescription = null, tint = appPrimary)
                Text(
                    block.url.toExternalUrl(),
                    color = appPrimary,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** The poster with a play button; a tap swaps in a player for the file, released on leaving. */
@Composable
private fun BlogVideoBlock(block: BlogContentBlock.Video) {
    val url = block.url.toExternalUrl()
    var playing by remember(url) { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Black),
        contentAlignment = Alignment.Center,
    ) {
        if (playing) {
            val context = LocalContext.current
            val player = remember(url) {
                ExoPlayer.Builder(context).build().apply {
                    setMediaItem(MediaItem.fromUri(url))
                    prepare()
                    playWhenReady = true
                }
            }
            DisposableEffect(player) {
                onDispose { player.release() }
            }
            AndroidView(
                factory = { PlayerView(it).apply { this.player = player } },
                modifier = Modifier.fillMaxSize(),
                onRelease = { it.player = null },
            )
        } else {
            if (block.poster.isNotBlank()) {
                AsyncImage(
                    model = block.poster.toExternalUrl(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            Surface(
                onClick = { playing = true },
                shape = CircleShape,
                color = Color.Black.copy(alpha = 0.5f),
                contentColor = Color.White,
            ) {
                Icon(
                    Icons.Rounded.PlayArrow,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(12.dp)
                        .size(36.dp),
                )
            }
        }
    }
}

// Styles each link annotation of the text and sends its tap to onLinkClick.
@Composable
private fun AnnotatedString.withLinks(onLinkClick: (String) -> Unit): AnnotatedString {
    val links = getStringAnnotations(BLOG_LINK_TAG, 0, length)
    if (links.isEmpty()) return this
    val styles = TextLinkStyles(SpanStyle(color = appPrimary, textDecoration = TextDecoration.Underline))
    val source = this
    return buildAnnotatedString {
        append(source)
        links.forEach { link ->
            addLink(LinkAnnotation.Clickable(link.item, styles) { onLinkClick(link.item) }, link.start, link.end)
        }
    }
}
