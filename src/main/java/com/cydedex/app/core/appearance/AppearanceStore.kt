/*
 * Restores the saved appearance from shared preferences at construction, publishes it as a state
 * flow and applies it to the app palettes. It also keeps the intro logo cache in step with the
 * intro settings. Each logo sync is launched on an IO scope, so neither construction nor update
 * waits for a download.
 */
package com.cydedex.app.core.appearance

import android.content.Context
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.ui.theme.AppPalettes
import com.cydedex.app.ui.theme.resolveAppearance
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

class AppearanceStore(
    context: Context,
    internal val json: Json,
    private val introLogoCache: IntroLogoCache,
) {
    internal val preferences = context.getSharedPreferences("musicsara_appearance", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * This must stay below preferences, because loadCachedAppearance reads it while the object is
     * still being constructed.
     */
    internal val _appearance = MutableStateFlow(loadCachedAppearance())
    val appearance: StateFlow<AppearanceConfig> = _appearance.asStateFlow()

    init {
        // Palettes are resolved from the restored config before any caller can read them.
        AppPalettes.current = resolveAppearance(_appearance.value)
        // The logo sync runs in the background, so construction does not block on network access.
        scope.launch { introLogoCache.sync(_appearance.value.intro) }
    }

    fun update(config: AppearanceConfig) {
        // Only the intro logo is synced from the given config, and the call returns before the
        // download finishes.
        scope.launch { introLogoCache.sync(config.intro) }
    }

    // Falls back to the default appearance when nothing is stored or the stored JSON is unreadable.
    private fun loadCachedAppearance(): AppearanceConfig {
        // orEmpty makes a missing key and a blank value take the same default path.
        val raw = preferences.getString("appearance_config", null).orEmpty()
        if (raw.isBlank()) return AppearanceConfig()
        return runCatching {
            json.decodeFromString(AppearanceConfig.serializer(), raw)
        }.getOrDefault(AppearanceConfig())
    }
}
