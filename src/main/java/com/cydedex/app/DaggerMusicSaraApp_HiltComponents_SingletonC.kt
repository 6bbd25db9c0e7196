/*
 * Offers a builder for the root component. applicationContextModule must be supplied before build,
 * which otherwise throws IllegalStateException. The private constructor leaves builder() as the
 * only way in, and each call to it returns a fresh Builder.
 */
package com.cydedex.app

import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.internal.Preconditions

/**
 * Entry to the app's component graph. Hilt_MusicSaraApp builds the root component through the
 * builder, handing it the application context.
 */
class DaggerMusicSaraApp_HiltComponents_SingletonC private constructor() {
  class Builder internal constructor() {
    private var applicationContextModule: ApplicationContextModule? = null

    fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
      return this
    }

    /**
     * Returns the concrete SingletonCImpl type, which Hilt_MusicSaraApp casts to when it injects
     * its fields.
     */
    fun build(): `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl` {
      checkNotNull(applicationContextModule) { ApplicationContextModule::class.java.canonicalName + " must be set" }
      return `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`(applicationContextModule!!)
    }
  }

  companion object {
    @JvmStatic
    fun builder(): Builder = Builder()
  }
}
