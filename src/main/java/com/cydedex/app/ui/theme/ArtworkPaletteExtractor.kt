package com.cydedex.app.ui.theme

import android.content.Context
import android.graphics.Bitmap
import androidx.collection.LruCache
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import androidx.palette.graphics.Palette
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transition.Transition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.abs

private val accentColorCache = LruCache<String, Int>(64)

/**
 * Loads the artwork as a small (120×120) software bitmap and extracts its dominant accent color.
 * Returns null if loading or extraction fails. Every shade in the UI is generated from this one
 * color via [paletteFromBaseColor].
 */
private suspend fun extractAccentColor(context: Context, artworkUrl: String): Color? =
    runCatching {
        val result = Coil.imageLoader(context).execute(
            ImageRequest.Builder(context)
                .data(artworkUrl)
                .allowHardware(false)
                .transitionFactory(Transition.Factory.NONE)
                .size(Size(Dimension.Pixels(120), Dimension.Pixels(120))) // low resolution is enough for the dominant color
                .scale(Scale.FILL)
                .build(),
        )
        // Hardware bitmaps are disabled above so the pixels can be read directly.
        val drawable = (result as? SuccessResult)?.drawable ?: return@runCatching null
        val bitmap = drawable.toBitmap()
        dominantAccentFromBitmap(bitmap)
    }.getOrNull()

/**
 * Extracts the dominant color using the Android Palette library.
 */
private fun dominantAccentFromBitmap(bitmap: Bitmap): Color? {
    // Palette cannot sample a bitmap with no pixels.
    if (bitmap.width <= 0 || bitmap.height <= 0) return null

    val quantizer = Palette.from(bitmap).generate()

    val dominantSwatch = findBestVibrantSwatch(quantizer)

    return if (dominantSwatch != null) {
        Color(dominantSwatch.rgb)
    } else {
        null
    }
}

/**
 * Picks the swatch with the highest score among those covering a significant part of the image.
 */
private fun findBestVibrantSwatch(palette: Palette): Palette.Swatch? {
    val allSwatches = palette.swatches
    if (allSwatches.isEmpty()) return null

    // Clamped to 1 so the share divisions below never divide by zero.
    val totalPopulation = allSwatches.sumOf { it.population }.coerceAtLeast(1)

    // Ignore swatches covering less than 6% of the image, unless none is left
    val significantSwatches = allSwatches.filter { it.population.toFloat() / totalPopulation >= 0.06f }
    // Falls back to every swatch when none reaches 6%, so a non-empty palette always yields a
    // candidate.
    val candidates = significantSwatches.ifEmpty { allSwatches }

    // Calculate a score for each swatch that favors saturation, medium lightness and population share
    return candidates.maxByOrNull { swatch ->
        val hsl = swatch.hsl // index 1 is saturation, index 2 is lightness (0.0 to 1.0)
        val saturation = hsl[1]
        val lightness = hsl[2]

        // Maps distance from mid-lightness into 0.65..1.0, so lightness 0.5 scores 1.0 and
        // lightness 0.1 scores (1 - 0.56) * 0.5 + 0.5 = 0.72.
        val lightnessScore = (1f - (abs(lightness - 0.5f) * 1.4f).coerceIn(0f, 1f)) * 0.5f + 0.5f
        // Saturation 0..1 becomes 0.4..1.3, so grey swatches still score and a large grey area can
        // beat a small vivid one.
        val saturationScore = saturation * 0.9f + 0.4f

        // Share of the image covered by this swatch
        val populationShare = swatch.population / totalPopulation.toFloat()

        // Population share is a factor too, so a swatch twice as common needs half the combined
        // colour score to tie.
        lightnessScore * (saturationScore * populationShare)
    }
}

@Composable
fun rememberArtworkPalette(artworkUrl: String): State<ArtworkPalette> {
    val context = LocalContext.current
    val cachedAccent = remember(artworkUrl) { accentColorCache[artworkUrl]?.let(::Color) }
    val fallback = remember(artworkUrl, cachedAccent) {
        cachedAccent?.let(::paletteFromBaseColor) ?: ArtworkPalette(
            accent = Color(0xFF3A3E46),
            accentStrong = Color(0xFF3A3E46).blend(0.14f, Color.White),
            topGlow = Color(0xFF3A3E46).blend(0.10f, Color.White).copy(alpha = 0.22f),
            deepGlow = Color(0xFF3A3E46).blend(0.58f, Color.Black).copy(alpha = 0.92f),
            containerStart = Color(0xFF3A3E46).blend(0.30f, AppPalettes.current.dark.surfaceAlt),
            containerEnd = Color(0xFF3A3E46).blend(0.76f, AppPalettes.current.dark.background),
            line = Color(0xFF3A3E46).blend(0.18f, Color.White).copy(alpha = 0.42f),
            textPrimary = Color.White,
            textSecondary = Color(0xD9FFFFFF),
        )
    }

    return produceState(initialValue = fallback, artworkUrl, cachedAccent) {
        // produceState keeps its old value across key changes, so the previous artwork's palette
        // is reset here.
        value = fallback
        // A cached accent already produced the fallback palette, and a blank URL has nothing to
        // load.
        if (artworkUrl.isBlank() || cachedAccent != null) return@produceState

        val accent = withContext(Dispatchers.IO) {
            extractAccentColor(context, artworkUrl)
        } ?: return@produceState

        // Only successful extractions are cached, so a failed load is retried the next time this
        // URL is shown.
        accentColorCache.put(artworkUrl, accent.toArgb())
        value = paletteFromBaseColor(accent)
    }
}
