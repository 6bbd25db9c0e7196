/*
 * Builds the app's Material 3 theme from an AppearanceConfig. resolveAppearance turns the config
 * into light and dark palettes plus a danger color, and darkTheme picks one palette, which is then
 * mapped onto a Material color scheme. A haptics helper is also created for the hosting view. The
 * palette, config, logo, fixed tokens and haptics are published through composition locals, and
 * content is wrapped in MaterialTheme with the app typography and shapes. Everything inside is
 * laid out right-to-left.
 */
package com.cydedex.app.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import com.cydedex.app.core.appearance.CachedLogo
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.ui.haptics.AppHapticFeedback
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.haptics.LocalAppHaptics

/**
 * Static locals: providing a new value recomposes everything below the provider, so they suit
 * values that change rarely. Reads outside the theme get the default config and no logo.
 */
internal val LocalAppearanceConfig = staticCompositionLocalOf { AppearanceConfig() }
internal val LocalBrandLogo = staticCompositionLocalOf<CachedLogo?> { null }

/**
 * Callers pass the config and logo in; nothing here loads them, and the defaults give the default
 * config with no logo.
 */
@Composable
fun MusicSaraTheme(
    darkTheme: Boolean = false,
    appearanceConfig: AppearanceConfig = AppearanceConfig(),
    appearanceLogo: CachedLogo? = null,
    content: @Composable () -> Unit
) {
    // Resolving runs again only when the appearanceConfig key changes, not on every recomposition.
    val appearance = remember(appearanceConfig) { resolveAppearance(appearanceConfig) }
    val palette = if (darkTheme) appearance.dark else appearance.light
    // darkTheme is a key alongside the palette because the two branches map the same palette
    // differently.
    val colorScheme = remember(palette, appearance.danger, darkTheme) {
        if (darkTheme) {
            darkColorScheme(
                primary = palette.primary,
                onPrimary = palette.text,
                background = palette.background,
                onBackground = palette.text,
                surface = palette.surface,
                onSurface = palette.text,
                surfaceVariant = palette.surfaceAlt,
                onSurfaceVariant = palette.muted,
                surfaceTint = palette.primary,
                error = appearance.danger,
                onError = Color.White,
                outline = palette.border,
                outlineVariant = palette.border,
                surfaceContainer = palette.surfaceAlt,
                surfaceContainerHigh = palette.surfaceAlt,
                surfaceContainerHighest = palette.surfaceAlt,
                surfaceContainerLow = palette.surface,
                surfaceContainerLowest = palette.background
            )
        } else {
            // Unlike the dark branch, onPrimary is fixed to white here instead of palette.text,
            // and surfaceTint is left at the library default.
            lightColorScheme(
                primary = palette.primary,
                onPrimary = Color.White,
                background = palette.background,
                onBackground = palette.text,
                surface = palette.surface,
                onSurface = palette.text,
                surfaceVariant = palette.surfaceAlt,
                onSurfaceVariant = palette.muted,
                error = appearance.danger,
                onError = Color.White,
                outline = palette.border,
                outlineVariant = palette.border,
                surfaceContainer = palette.surfaceAlt,
                surfaceContainerHigh = palette.surfaceAlt,
                surfaceContainerHighest = palette.surfaceAlt,
                surfaceContainerLow = palette.surface,
                surfaceContainerLowest = palette.background
            )
        }
    }
    val view = LocalView.current
    // Keyed on the view, so the vibrator lookup runs once per hosting view rather than on each
    // recomposition.
    val appHaptics = remember(view) {
        // Any failure while looking up the vibrator leaves haptics without one.
        val vibrator = try {
            // From API 31 the vibrator comes from VibratorManager's defaultVibrator, and older
            // releases use the deprecated VIBRATOR_SERVICE. An as? cast that does not match yields
            // null instead of throwing.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                (view.context.getSystemService(android.content.Context.VIBRATOR_MANAGER_SERVICE)
                    as? android.os.VibratorManager)?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                view.context.getSystemService(android.content.Context.VIBRATOR_SERVICE) as? android.os.Vibrator
            }
        } catch (_: Throwable) {
            null
        }
        AppHaptics(view = view, vibrator = vibrator)
    }
    // Wraps AppHaptics so that code using Compose's standard LocalHapticFeedback goes through the
    // same helper.
    val appHapticFeedback = remember(appHaptics) { AppHapticFeedback(appHaptics) }

    // Providers sit outside MaterialTheme, so both MaterialTheme and content see them. Rtl applies
    // whatever the device locale is.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
        LocalMusicSaraTokens provides MusicSaraTokens(),
        LocalMusicSaraExtendedColors provides palette,
        LocalAppearanceConfig provides appearanceConfig,
        LocalBrandLogo provides appearanceLogo,
        LocalAppHaptics provides appHaptics,
        LocalHapticFeedback provides appHapticFeedback
    ) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = MusicSaraTypography,
            shapes = MusicSaraShapes,
            content = content
        )
    }
}
