/*
 * Draws a two by two image collage: two equal-weight rows, each with two equal-weight cells. Each
 * cell loads its URL or shows the plain alternate surface.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.cydedex.app.ui.theme.appSurfaceAlt

/**
 * Cover of a playlist without its own image: the first four [images] in a two by two grid.
 * Cells without an image show the alternate surface.
 */
@Composable
fun PlaylistCollage(images: List<String>, modifier: Modifier) {
    Column(modifier = modifier.background(appSurfaceAlt)) {
        for (rowIndex in 0 until 2) {
            Row(modifier = Modifier.fillMaxWidth().weight(1f)) {
                for (columnIndex in 0 until 2) {
                    // The cell index is rowIndex * 2 + columnIndex, so row 1, column 0 shows
                    // images[2]. A list of three images leaves the bottom-right cell empty, and
                    // images past the fourth are ignored.
                    CollageCell(
                        images.getOrNull(rowIndex * 2 + columnIndex).orEmpty(),
                        Modifier.weight(1f).fillMaxHeight(),
                    )
                }
            }
        }
    }
}

/** One cell of [PlaylistCollage]; a blank [url] leaves the cell empty. */
@Composable
fun CollageCell(url: String, modifier: Modifier) {
    Box(modifier = modifier.background(appSurfaceAlt)) {
        if (url.isNotBlank()) {
            // Crop scales the image to cover the whole cell and cuts off whatever overflows.
            AsyncImage(
                model = url,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
