package com.cydedex.app.ui.haptics

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * A static local, so providing a new value recomposes the whole subtree under the provider,
 * not just the readers. MusicSaraTheme provides it; there is no instance without a view.
 */
val LocalAppHaptics = staticCompositionLocalOf<AppHaptics> { error("No AppHaptics provided") }
