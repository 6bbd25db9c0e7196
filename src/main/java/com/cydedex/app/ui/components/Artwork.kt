/*
 * Draws a rounded tile that shows a remote image through Coil's AsyncImage, or a muted music-note
 * icon on the alternate surface when there is no url. The card and row components use it for
 * covers and thumbnails.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appSurfaceAlt

/**
 * Remote artwork clipped to [cornerRadius] dp. A blank or null url draws only the placeholder:
 * the alternate surface with a music note.
 */
@Composable
fun Artwork(
    url: String?,
    modifier: Modifier = Modifier,
    cornerRadius: Int = 0,
    contentScale: ContentScale = ContentScale.Crop,
) {
    // Clip comes before background so the surface colour is rounded too; with the default radius
    // of 0 the corners stay square.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(appSurfaceAlt),
        contentAlignment = Alignment.Center,
    ) {
        // Blank counts as missing, so an empty or whitespace-only url never reaches the image
        // loader.
        if (url.isNullOrBlank()) {
            Icon(Icons.Rounded.MusicNote, contentDescription = null, tint = appMuted)
        } else {
            // The image fills the clipped box, and the alternate surface behind it shows while
            // nothing has been drawn yet.
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = contentScale,
            )
        }
    }
}
