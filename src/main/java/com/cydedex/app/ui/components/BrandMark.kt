/*
 * Renders the brand as a downloaded logo image or as fallback text, choosing by the CachedLogo
 * provided through LocalBrandLogo. BrandLogoImage is the image half and can also be used on its
 * own.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.cydedex.app.core.appearance.CachedLogo
import com.cydedex.app.ui.theme.LocalBrandLogo
import com.cydedex.app.ui.theme.appText

/**
 * The brand: the cached appearance logo in a [size] square when there is one, otherwise the app
 * name as text in [tint], [style] and [fontWeight]. The JVM name stays plain so the Java restart
 * lambda BrandMarkTextComposable can call it.
 */
@JvmName("BrandMark")
@Composable
fun BrandMark(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    tint: Color = appText,
    style: TextStyle = MaterialTheme.typography.headlineMedium,
    fontWeight: FontWeight = FontWeight.Bold,
) {
    // Reading the composition local lets the mark recompose and switch between logo and text when
    // the provided logo changes.
    val logo = LocalBrandLogo.current
    if (logo != null) {
        // Only the image branch applies size. Tint, style and fontWeight affect only the text
        // branch, and the text fallback gets the caller's modifier without any size.
        BrandLogoImage(logo, modifier.size(size), "سارا")
    } else {
        Text("سارا", modifier = modifier, color = tint, style = style, fontWeight = fontWeight)
    }
}

/** The downloaded logo file, fitted into [modifier]'s bounds by default. */
@Composable
fun BrandLogoImage(
    logo: CachedLogo,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    // Coil loads from logo.file, and the default ContentScale.Fit keeps the whole logo visible
    // inside the bounds.
    AsyncImage(
        model = logo.file,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}
