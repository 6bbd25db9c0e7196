/*
 * Application class that Hilt injects. It hands WorkManager a worker factory from the injected
 * graph, builds Coil's image loader with memory and disk caches, and calls peekSession on the
 * preferences at start-up.
 */
package com.cydedex.app


import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache

import com.cydedex.app.core.preferences.AppPreferences

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp
class MusicSaraApp : Hilt_MusicSaraApp(), Configuration.Provider, ImageLoaderFactory {

    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var appPreferences: AppPreferences

    /**
     * workerFactory is lateinit, so reading this getter before injection has run would throw.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .respectCacheHeaders(false)
        .memoryCache {
            // The memory cache may use up to 20% of the app's available memory.
            MemoryCache.Builder(this)
                .maxSizePercent(0.2)
                .build()
        }
        .diskCache {
            // The disk cache is capped at 256 MiB (268,435,456 bytes) in a subfolder of the cache
            // directory.
            DiskCache.Builder()
                .directory(cacheDir.resolve("image_cache"))
                .maxSizeBytes(256L * 1024 * 1024)
                .build()
        }
        .crossfade(true)
        .build()

    override fun onCreate() {
        // Hilt injects the fields here, so appPreferences must not be used before this call.
        super.onCreate()
        appPreferences.peekSession()
    }
}
