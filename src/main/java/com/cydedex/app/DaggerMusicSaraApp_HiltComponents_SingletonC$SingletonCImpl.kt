/*
 * Application-wide Hilt component that keeps the application context module and one cached
 * provider per singleton binding, each a SwitchingProvider with a fixed case id. Fields are set in
 * declaration order, but no provider runs until something calls get, so their relative order
 * doesn't matter. What does matter is that no get runs before construction ends, because the cases
 * read fields of this object that would still be unset. Retained and service components are built
 * from this component through its two builder methods.
 */
package com.cydedex.app

import com.cydedex.app.core.database.ApiCacheDao_Impl
import com.cydedex.app.core.database.AppDatabase

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.SingleCheck

/**
 * The context module is the only outside input; every case that needs a Context reads it from
 * here.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`(val applicationContextModule: ApplicationContextModule) : MusicSaraApp_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  /**
   * Self reference passed to child builders as their singleton parent.
   */
  val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl` = this

  // The numbers are the SwitchingProvider cases that build each binding.
  val provideDatabaseProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 1))

  /**
   * DoubleCheck caches the first result and locks, so concurrent first calls still build only one
   * instance. Every provider in this class works this way except the worker factory.
   */
  val provideDownloadOkHttpClientProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 2))

  val appPreferencesProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 5))

  val connectivityMonitorProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 7))

  val offlineCacheInterceptorProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 6))

  /**
   * The API client. Its case also needs preferences (5) and the offline cache interceptor (6),
   * which in turn needs the database (1) and the connectivity monitor (7).
   */
  val provideOkHttpClientProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 4))

  val provideJsonProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 8))

  val mediaUrlResolverProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 3))

  val noticeCenterProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 9))

  val audioDownloadWorker_AssistedFactoryProvider: Provider<Any>

  init {
    val provider = `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 0)
    // SingleCheck caches without a lock, so two threads racing on the first get may each build a
    // handle. The handle holds nothing but its SwitchingProvider, so either copy behaves the same.
    audioDownloadWorker_AssistedFactoryProvider = SingleCheck.provider(provider)
  }

  val deepLinkBusProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 10))

  val provideRetrofitProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 14))

  /**
   * The Retrofit service proxy of case 13, shared by the music, blog, auth, profile edit,
   * bootstrap and analytics repositories.
   */
  val provideMusicSaraApiProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 13))

  val introLogoCacheProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 16))

  val appearanceStoreProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 15))

  val defaultBootstrapRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 12))

  val accessPolicyRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 11))

  val defaultMusicRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 17))

  val blogRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 18))

  val defaultDownloadRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 19))

  val defaultRecentlyPlayedRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 20))

  val deviceInfoProvider: Provider<Any> = DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 22))

  val analyticsRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 21))

  val defaultAuthRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 23))

  val defaultRecommendationRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 25))

  val providePlayerControllerProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 24))

  val defaultProfileEditRepositoryProvider: Provider<Any> =
      DoubleCheck.provider(`DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 26))

  /**
   * Not cached: each call fetches the database through its provider and asks it for the DAO again.
   * The offline cache interceptor and ProfileViewModel both call this method.
   */
  fun apiCacheDao(): ApiCacheDao_Impl {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.apiCacheDao()
    // A null DAO ends here in NullPointerException instead of reaching a caller.
    Preconditions.checkNotNullFromProvides(dao)
    return dao
  }

  /**
   * Each call returns a new builder; no retained component is cached here.
   */
  override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCBuilder`(singletonCImpl)

  override fun serviceComponentBuilder(): ServiceComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCBuilder`(singletonCImpl)
}
