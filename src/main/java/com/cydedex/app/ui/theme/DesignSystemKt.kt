package com.cydedex.app.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp

internal val LocalMusicSaraTokens = staticCompositionLocalOf { MusicSaraTokens() }

internal val ScreenHorizontalPadding = 16.dp

/**
 * Material shapes cut from the radius tokens: small through extraLarge take sm, md, lg and xl.
 */
internal val MusicSaraShapes = MusicSaraRadii().let { radii ->
    Shapes(
        small = RoundedCornerShape(radii.sm),
        medium = RoundedCornerShape(radii.md),
        large = RoundedCornerShape(radii.lg),
        extraLarge = RoundedCornerShape(radii.xl),
    )
}

/**
 * A hue with saturation 0.08 keeps its greyness, capped to 0.05, with value clamped to 0.14..0.88.
 * A hue with saturation 0.20 and value 0.30 is raised to 0.34 and 0.48.
 */
internal fun paletteFromBaseColor(baseColor: Color): ArtworkPalette {
    val hsv = FloatArray(3)
    android.graphics.Color.colorToHSV(baseColor.toArgb(), hsv)

    // Near-grey colors stay muted; saturated ones get a minimum saturation and a brighter value range.
    if (hsv[1] < 0.12f) {
        hsv[1] = hsv[1].coerceAtMost(0.05f)
        hsv[2] = hsv[2].coerceIn(0.14f, 0.88f)
    } else {
        hsv[1] = hsv[1].coerceAtLeast(0.34f)
        hsv[2] = hsv[2].coerceIn(0.48f, 0.92f)
    }

    val accent     = Color(android.graphics.Color.HSVToColor(hsv))
    val accentStrong = accent.blend(0.14f, Color.White)
    // Text contrast is judged on the accent mixed 72% into the dark background, close to
    // containerEnd's 0.76 mix, not on the raw accent. Luminance above 0.54 picks dark text.
    val isLight    = accent.blend(0.72f, AppPalettes.current.dark.background).luminance() > 0.54f

    return ArtworkPalette(
        accent          = accent,
        accentStrong    = accentStrong,
        topGlow         = accent.blend(0.16f, Color.White).copy(alpha = 0.34f),
        deepGlow        = accent.blend(0.58f, Color.Black).copy(alpha = 0.92f),
        containerStart  = accent.blend(0.30f, AppPalettes.current.dark.surfaceAlt),
        containerEnd    = accent.blend(0.76f, AppPalettes.current.dark.background),
        line            = accent.blend(0.18f, Color.White).copy(alpha = 0.42f),
        textPrimary     = if (isLight) Color(0xFF101217) else Color.White,
        textSecondary   = Color(if (isLight) 0xBF101217 else 0xD9FFFFFF),
    )
}

// Linear per-channel interpolation toward [other], with the ratio clamped to 0..1.
fun Color.blend(ratio: Float, other: Color): Color {
    // A ratio of 0 returns the receiver and 1 returns other. Black blended 0.5 toward white gives
    // mid grey. The result is always tagged sRGB.
    val safeRatio = ratio.coerceIn(0f, 1f)
    return Color(
        red   = red   + (other.red   - red)   * safeRatio,
        green = green + (other.green - green) * safeRatio,
        blue  = blue  + (other.blue  - blue)  * safeRatio,
        alpha = alpha + (other.alpha - alpha) * safeRatio,
        colorSpace = ColorSpaces.Srgb,
    )
}

internal val appTokens: MusicSaraTokens @Composable get() = LocalMusicSaraTokens.current

/**
 * Other names callers use for the theme's colours. Each reads the same value as the getter it
 * names, so the composable ones follow the provided set and work only during composition. They
 * live here, not in ColorKt.kt, because `AppMuted` and `appMuted` share the JVM getter name
 * `getAppMuted`.
 */
val AppBackground: Color @Composable get() = appBackground
val AppSurface: Color @Composable get() = appSurface
val AppSurfaceAlt: Color @Composable get() = appSurfaceAlt
val AppBorder: Color @Composable get() = appBorder
val AppPrimary: Color @Composable get() = appPrimary
val AppPrimarySoft: Color @Composable get() = appPrimarySoft
val AppText: Color @Composable get() = appText
val AppMuted: Color @Composable get() = appMuted
val AppSuccess: Color @Composable get() = appSuccess
val AppWarning: Color @Composable get() = appWarning

/** The strong blue of selected search tabs and result type labels is the brand primary. */
val appStrongBlue: Color @Composable get() = appPrimary

/** Ink on unselected surfaces is the text colour. */
val appInk: Color @Composable get() = appText

/** White content on a primary fill, the same in both sets. */
val AppWhite: Color get() = Color.White

/** Not composable, like [brandPrimary]: the dark set's primary. */
val BrandPrimary: Color get() = brandPrimary

@Composable
internal fun ArtworkPalette.animated(): ArtworkPalette {
    // Every field shares one 420 ms tween so the palette changes in step. The calls must stay
    // unconditional to keep their order stable.
    val spec = tween<Color>(durationMillis = 420)
    return ArtworkPalette(
        accent         = animateColorAsState(accent, spec, label = "palette-accent").value,
        accentStrong   = animateColorAsState(accentStrong, spec, label = "palette-accent-strong").value,
        topGlow        = animateColorAsState(topGlow, spec, label = "palette-top-glow").value,
        deepGlow       = animateColorAsState(deepGlow, spec, label = "palette-deep-glow").value,
        containerStart = animateColorAsState(containerStart, spec, label = "palette-container-start").value,
        containerEnd   = animateColorAsState(containerEnd, spec, label = "palette-container-end").value,
        line           = animateColorAsState(line, spec, label = "palette-line").value,
        textPrimary    = animateColorAsState(textPrimary, spec, label = "palette-text-primary").value,
        textSecondary  = animateColorAsState(textSecondary, spec, label = "palette-text-secondary").value,
    )
}
