/*
 * Builds every singleton binding of the app on demand: each instance carries one id, and get runs
 * the matching case. SingletonCImpl wraps each id in DoubleCheck (SingleCheck for id 0), so a case
 * runs once per component and its result is shared. A case fetches its inputs through the
 * component's other providers, so the first request for an object builds the chain beneath it. For
 * example, asking for the access policy repository (11) first builds the bootstrap repository
 * (12), the API (13), Retrofit (14), the shared Json (8) and the API client (4) with its
 * preferences and cache interceptor.
 */
package com.cydedex.app

import androidx.room.Room

import com.cydedex.app.core.analytics.AnalyticsRepository
import com.cydedex.app.core.analytics.DeviceInfoProvider
import com.cydedex.app.core.appearance.AppearanceStore
import com.cydedex.app.core.appearance.IntroLogoCache
import com.cydedex.app.core.data.DefaultAuthRepository
import com.cydedex.app.core.data.DefaultBootstrapRepository
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.data.DefaultProfileEditRepository
import com.cydedex.app.core.database.AppDatabase
import com.cydedex.app.core.database.Migration1To2
import com.cydedex.app.core.database.Migration2To3
import com.cydedex.app.core.database.Migration3To4
import com.cydedex.app.core.database.Migration4To5
import com.cydedex.app.core.database.DownloadedTrackDao
import com.cydedex.app.core.database.RecentlyPlayedDao_Impl
import com.cydedex.app.core.deeplink.DeepLinkBus
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.network.ConnectivityMonitor
import com.cydedex.app.core.network.MusicSaraApi
import com.cydedex.app.core.network.OfflineCacheInterceptor
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.core.recentlyplayed.DefaultRecentlyPlayedRepository
import com.cydedex.app.core.recommendation.DefaultRecommendationRepository
import com.cydedex.app.feature.blog.BlogRepository
import com.cydedex.app.core.config.ServerSettings
import com.cydedex.app.core.network.HeaderInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions
import dagger.internal.Provider

import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

/**
 * singletonCImpl supplies every input. id selects the case and must lie between 0 and 26; any
 * other value makes get throw AssertionError carrying the id.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    val id: Int) : Provider<Any> {
  /**
   * Nothing is cached here, so calling get twice on a bare instance runs the case twice; for case
   * 1 that builds a second Room database. Only the component's DoubleCheck wrapper keeps a single
   * instance.
   */
  public override fun `get`(): Any {
    when (id) {
      // The handle keeps only this provider and builds AudioDownloadWorker instances later, when
      // WorkManager asks for one, so none of the worker's inputs is created at this point.
      0 -> return `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProviderHandle`(this)

      1 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        // The file name is fixed. Changing it would make Room create a fresh, empty database under
        // the new name instead of opening the existing one.
        val builder = Room.databaseBuilder(context, AppDatabase::class.java, "musicsara.db")
        // Room chains migrations by their start and end versions. If no path leads from a device's
        // schema to the current one, opening the database throws, because no destructive fallback
        // is set on this builder.
        builder.addMigrations(Migration1To2, Migration2To3, Migration3To4, Migration4To5)
        return builder.build()
      }

      2 -> {
        // Client for downloads: 30 s connect and 60 s read timeouts.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        // With retry on, OkHttp can try another route or a new connection after a failed connect
        // instead of failing the download at once.
        builder.retryOnConnectionFailure(true)
        return builder.build()
      }

      3 -> {
        // The resolver gets the API client of case 4, not the download client of case 2, so its
        // requests pass through the header, offline cache and logging interceptors.
        val client = singletonCImpl.provideOkHttpClientProvider.get() as OkHttpClient
        val json = singletonCImpl.provideJsonProvider.get() as Json
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        return MediaUrlResolver(client, json, preferences)
      }

      4 -> {
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val offlineCache = singletonCImpl.offlineCacheInterceptorProvider.get() as OfflineCacheInterceptor
        // The user token and install id never appear in logs.
        val loggingInterceptor = HttpLoggingInterceptor()
        // Only the two names below are masked. Every other header is logged in full.
        loggingInterceptor.redactHeader("X-USER-TOKEN")
        loggingInterceptor.redactHeader("X-INSTALL-ID")
        // API client: 30 s connect, 60 s read and write timeouts.
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30L, TimeUnit.SECONDS)
        builder.readTimeout(60L, TimeUnit.SECONDS)
        builder.writeTimeout(60L, TimeUnit.SECONDS)
        // Application interceptors run in the order they are added: header first, then the offline
        // cache one, then logging. The logger therefore sees each request only as the two earlier
        // interceptors pass it on.
        val headerInterceptor = HeaderInterceptor(preferences)
        val interceptors = builder.interceptors()
        interceptors.add(headerInterceptor)
        interceptors.add(offlineCache)
        interceptors.add(loggingInterceptor)
        return builder.build()
      }

      5 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        return AppPreferences(context)
      }

      // apiCacheDao goes through the database provider, so building this interceptor also builds
      // the database of case 1 and the connectivity monitor of case 7.
      6 -> return OfflineCacheInterceptor(singletonCImpl.apiCacheDao(),
          singletonCImpl.connectivityMonitorProvider.get() as ConnectivityMonitor)

      7 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        return ConnectivityMonitor(context)
      }

      // Fields the target classes don't declare are skipped instead of failing decoding. This
      // single Json instance is shared by Retrofit, the media URL resolver and the appearance
      // store.
      8 -> return Json { ignoreUnknownKeys = true }

      9 -> return NoticeCenter()

      10 -> return DeepLinkBus()

      11 -> {
        val repository = singletonCImpl.defaultBootstrapRepositoryProvider.get() as DefaultBootstrapRepository
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val resolver = singletonCImpl.mediaUrlResolverProvider.get() as MediaUrlResolver
        return AccessPolicyRepository(repository, preferences, resolver)
      }

      12 -> {
        val api = singletonCImpl.provideMusicSaraApiProvider.get() as MusicSaraApi
        val store = singletonCImpl.appearanceStoreProvider.get() as AppearanceStore
        return DefaultBootstrapRepository(api, store)
      }

      13 -> {
        val retrofit = singletonCImpl.provideRetrofitProvider.get() as Retrofit
        // The API type and all its super-interfaces must be non-generic interfaces.
        if (!MusicSaraApi::class.java.isInterface) {
          throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over MusicSaraApi and every interface it extends, starting from a
        // queue that holds only MusicSaraApi.
        val deque = ArrayDeque<Class<*>>(1)
        deque.add(MusicSaraApi::class.java)
        while (!deque.isEmpty()) {
          val type = deque.removeFirst()
          // A type parameter anywhere in the hierarchy is rejected. If MusicSaraApi extended a
          // generic Base<T>, the second pass would take Base from the queue and throw, with a
          // message naming Base as an interface of MusicSaraApi.
          if (type.typeParameters.size != 0) {
            val builder = StringBuilder("Type parameters are unsupported on ")
            builder.append(type.name)
            if (type != MusicSaraApi::class.java) {
              builder.append(" which is an interface of ")
              builder.append(MusicSaraApi::class.java.name)
            }
            val message = builder.toString()
            throw IllegalArgumentException(message)
          }
          // Super-interfaces go to the back of the queue, so each level is checked before the
          // next. No visited set is kept, so an interface reached by two paths is checked twice.
          Collections.addAll(deque, *type.interfaces)
        }
        // The returned proxy turns its method calls into HTTP requests, using the client and the
        // JSON converter of case 14.
        val api = retrofit.create(MusicSaraApi::class.java)
        return api as MusicSaraApi
      }

      14 -> {
        val json = singletonCImpl.provideJsonProvider.get() as Json
        val client = singletonCImpl.provideOkHttpClientProvider.get() as OkHttpClient
        // OkHttp splits the path into segments, and a trailing slash leaves an empty last segment.
        // A base path of /api/ gives the segments api and an empty one and passes; a base path of
        // /api ends in api and throws.
        val url = ServerSettings.baseUrl.toHttpUrl()
        val pathSegments = url.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
          val message = "baseUrl must end in /: " + url
          throw IllegalArgumentException(message)
        }
        // Content type the converter attaches to request bodies it writes.
        val type = "application/json".toMediaType()
        // The only custom converter: JSON for "application/json", built from the shared Json of
        // case 8. Retrofit puts its built-in converters before it and the platform defaults after.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(url)
            .addConverterFactory(json.asConverterFactory(type))
            .build()
      }

      15 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val json = singletonCImpl.provideJsonProvider.get() as Json
        val cache = singletonCImpl.introLogoCacheProvider.get() as IntroLogoCache
        return AppearanceStore(context, json, cache)
      }

      // The logo cache uses the download client of case 2, which has no interceptors added, so its
      // fetches skip the header, offline cache and logging steps.
      16 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val client = singletonCImpl.provideDownloadOkHttpClientProvider.get() as OkHttpClient
        return IntroLogoCache(context, client)
      }

      17 -> return DefaultMusicRepository(singletonCImpl.provideMusicSaraApiProvider.get()
          as MusicSaraApi)

      18 -> return BlogRepository(singletonCImpl.provideMusicSaraApiProvider.get()
          as MusicSaraApi)

      19 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val database = singletonCImpl.provideDatabaseProvider.get() as AppDatabase
        val dao: DownloadedTrackDao = database.downloadedTrackDao()
        // checkNotNullFromProvides throws NullPointerException if Room returns a null DAO, so the
        // repository is never built with one.
        Preconditions.checkNotNullFromProvides(dao)
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val noticeCenter = singletonCImpl.noticeCenterProvider.get() as NoticeCenter
        return DefaultDownloadRepository(context, dao, preferences, noticeCenter)
      }

      20 -> {
        val database = singletonCImpl.provideDatabaseProvider.get() as AppDatabase
        val dao: RecentlyPlayedDao_Impl = database.recentlyPlayedDao()
        Preconditions.checkNotNullFromProvides(dao)
        return DefaultRecentlyPlayedRepository(dao)
      }

      21 -> {
        val api = singletonCImpl.provideMusicSaraApiProvider.get() as MusicSaraApi
        val deviceInfo = singletonCImpl.deviceInfoProvider.get() as DeviceInfoProvider
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        return AnalyticsRepository(api, deviceInfo, preferences)
      }

      22 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        return DeviceInfoProvider(context)
      }

      23 -> return DefaultAuthRepository(singletonCImpl.provideMusicSaraApiProvider.get()
          as MusicSaraApi)

      // The player controller takes ten singletons. Its first request builds any that don't exist
      // yet, including the download, music, recently played and recommendation repositories and
      // the access policy chain of case 11.
      24 -> {
        val context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val downloadRepository = singletonCImpl.defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository
        val musicRepository = singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        val noticeCenter = singletonCImpl.noticeCenterProvider.get() as NoticeCenter
        val accessPolicyRepository = singletonCImpl.accessPolicyRepositoryProvider.get() as AccessPolicyRepository
        val recentlyPlayedRepository = singletonCImpl.defaultRecentlyPlayedRepositoryProvider.get() as DefaultRecentlyPlayedRepository
        val recommendationRepository = singletonCImpl.defaultRecommendationRepositoryProvider.get() as DefaultRecommendationRepository
        val connectivity = singletonCImpl.connectivityMonitorProvider.get() as ConnectivityMonitor
        val mediaUrlResolver = singletonCImpl.mediaUrlResolverProvider.get() as MediaUrlResolver
        return PlayerController(context, preferences, downloadRepository, musicRepository, noticeCenter,
            accessPolicyRepository, recentlyPlayedRepository, recommendationRepository, connectivity,
            mediaUrlResolver)
      }

      25 -> {
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        return DefaultRecommendationRepository(repository, preferences)
      }

      26 -> return DefaultProfileEditRepository(singletonCImpl.provideMusicSaraApiProvider.get()
          as MusicSaraApi)

      else -> throw AssertionError(id)
    }
  }
}
