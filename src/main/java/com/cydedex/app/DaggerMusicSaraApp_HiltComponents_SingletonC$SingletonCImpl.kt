package com.cydedex.app

import androidx.compose.ui.text.font.AndroidFontLoader

import coil.util._Collections

import com.cydedex.app.core.database.ApiCacheDao_Impl
import com.cydedex.app.core.database.AppDatabase

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider
import dagger.internal.SingleCheck

import okhttp3.internal.http2.`ErrorCode$EnumUnboxingLocalUtility`

/**
 * Root component. It holds every application-wide provider and the context holder read by cases
 * that need a Context.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`(val applicationContextModule: AndroidFontLoader) : MusicSaraApp_GeneratedInjector,
      ActivityRetainedComponentBuilderEntryPoint, ServiceComponentBuilderEntryPoint,
      GeneratedComponent {
  val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl` = this

  // The numbers are the SwitchingProvider cases that build each binding.
  val provideDatabaseProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 1)

  val provideDownloadOkHttpClientProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 2)

  val appPreferencesProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 5)

  val connectivityMonitorProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 7)

  val offlineCacheInterceptorProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 6)

  val provideOkHttpClientProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 4)

  val provideJsonProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 8)

  val mediaUrlResolverProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 3)

  val noticeCenterProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 9)

  val audioDownloadWorker_AssistedFactoryProvider: Provider<Any>

  /**
   * This field wraps case 0 in SingleCheck itself. The first get() stores the handle, and later
   * calls return that stored handle. SingleCheck takes no lock, so two threads racing on the first
   * call may each build one.
   */
  init {
    val provider = `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(this, 0)
    val check = SingleCheck<Any>()
    // instance must start as UNINITIALIZED. That marker is how the first get() knows nothing is
    // cached yet.
    check.instance = SingleCheck.UNINITIALIZED
    check.provider = provider
    audioDownloadWorker_AssistedFactoryProvider = check
  }

  /**
   * Each field is declared after the fields its case depends on: connectivity before the offline
   * cache, and Retrofit before the API. Keep that order when adding a binding.
   */
  val deepLinkBusProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 10)

  val provideRetrofitProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 14)

  val provideMusicSaraApiProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 13)

  val introLogoCacheProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 16)

  val appearanceStoreProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 15)

  val defaultBootstrapRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 12)

  val accessPolicyRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 11)

  val defaultMusicRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 17)

  val blogRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 18)

  val defaultDownloadRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 19)

  val defaultRecentlyPlayedRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 20)

  val deviceInfoProvider: Provider<Any> = `ErrorCode$EnumUnboxingLocalUtility`.m(this, 22)

  val analyticsRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 21)

  val defaultAuthRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 23)

  val defaultRecommendationRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 25)

  val providePlayerControllerProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 24)

  val defaultProfileEditRepositoryProvider: Provider<Any> =
      `ErrorCode$EnumUnboxingLocalUtility`.m(this, 26)

  /**
   * Nothing is cached here. Each call asks the database binding for its DAO again. The offline
   * cache interceptor (case 6) and ProfileViewModel both use it.
   */
  fun apiCacheDao(): ApiCacheDao_Impl {
    val database = provideDatabaseProvider.get() as AppDatabase
    val dao = database.apiCacheDao()
    _Collections.checkNotNullFromProvides(dao)
    return dao
  }
}
