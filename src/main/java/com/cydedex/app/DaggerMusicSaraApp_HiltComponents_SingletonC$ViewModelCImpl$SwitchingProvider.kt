/*
 * Builds each Hilt view model on request: the id picks one of 32 cases. Each case reads singletons
 * from the shared singleton component, and a few also read the SavedStateHandle of the ViewModel
 * component they belong to. Nothing is cached here, and the ViewModel component doesn't wrap these
 * providers, so every get makes a new view model while its singleton arguments stay shared
 * instances. A singleton that doesn't exist yet is built, with its own inputs, at the moment a
 * case asks for it.
 */
package com.cydedex.app

import com.cydedex.app.core.analytics.AnalyticsRepository
import com.cydedex.app.core.analytics.DeviceInfoProvider
import com.cydedex.app.core.appearance.AppearanceStore
import com.cydedex.app.core.appearance.IntroLogoCache
import com.cydedex.app.core.data.DefaultAuthRepository
import com.cydedex.app.core.data.DefaultBootstrapRepository
import com.cydedex.app.core.data.DefaultMusicRepository
import com.cydedex.app.core.data.DefaultProfileEditRepository
import com.cydedex.app.core.deeplink.DeepLinkBus
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.media.MediaUrlResolver
import com.cydedex.app.core.network.ConnectivityMonitor
import com.cydedex.app.core.notice.NoticeCenter
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessPolicyRepository
import com.cydedex.app.core.preferences.AppPreferences
import com.cydedex.app.core.recentlyplayed.DefaultRecentlyPlayedRepository
import com.cydedex.app.feature.archive.ArchiveViewModel
import com.cydedex.app.feature.archive.BrowseArchiveTabsViewModel
import com.cydedex.app.feature.artist.ArtistViewModel
import com.cydedex.app.feature.artistsarchive.ArtistsArchiveViewModel
import com.cydedex.app.feature.blog.BlogDetailViewModel
import com.cydedex.app.feature.blog.BlogRepository
import com.cydedex.app.feature.blog.BlogViewModel
import com.cydedex.app.feature.collection.CollectionViewModel
import com.cydedex.app.feature.collection.PlayerArtistViewModel
import com.cydedex.app.feature.downloads.DownloadedFolderViewModel
import com.cydedex.app.feature.downloads.DownloadedFoldersViewModel
import com.cydedex.app.feature.downloads.DownloadsViewModel
import com.cydedex.app.feature.explore.ExploreViewModel
import com.cydedex.app.feature.explore.PublicPlaylistsViewModel
import com.cydedex.app.feature.home.HomeViewModel
import com.cydedex.app.feature.intro.IntroViewModel
import com.cydedex.app.feature.profile.FollowedArtistsViewModel
import com.cydedex.app.feature.profile.LikedPostsViewModel
import com.cydedex.app.feature.profile.MyPlaylistsViewModel
import com.cydedex.app.feature.profile.NotificationsViewModel
import com.cydedex.app.feature.profile.PaymentResultViewModel
import com.cydedex.app.feature.profile.ProfileAuthViewModel
import com.cydedex.app.feature.profile.ProfileEditViewModel
import com.cydedex.app.feature.profile.ProfileSettingsViewModel
import com.cydedex.app.feature.profile.ProfileViewModel
import com.cydedex.app.feature.profile.SubscriptionPurchaseViewModel
import com.cydedex.app.feature.profile.SubscriptionTransactionsViewModel
import com.cydedex.app.feature.recentlyplayed.RecentlyPlayedViewModel
import com.cydedex.app.feature.search.SearchViewModel
import com.cydedex.app.feature.video.VideoPlayerViewModel
import com.cydedex.app.ui.navigation.AccessPolicyViewModel
import com.cydedex.app.ui.navigation.NavigationPlayerViewModel
import com.cydedex.app.ui.theme.AppThemeViewModel

import dagger.internal.Provider

/**
 * viewModelCImpl supplies only its savedStateHandle. Ids outside 0 to 31 reach the AssertionError
 * branch.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    val viewModelCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl`,
    val id: Int) : Provider<Any> {
  public override fun `get`(): Any {
    when (id) {
      // This is the same access policy repository instance that the PaymentResult, ProfileAuth and
      // Profile view models and the player controller receive.
      0 -> return AccessPolicyViewModel(singletonCImpl.accessPolicyRepositoryProvider.get()
          as AccessPolicyRepository)

      1 -> return AppThemeViewModel(singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.appearanceStoreProvider.get() as AppearanceStore,
          singletonCImpl.introLogoCacheProvider.get() as IntroLogoCache)

      2 -> {
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val noticeCenter = singletonCImpl.noticeCenterProvider.get() as NoticeCenter
        // Arguments follow the constructor's order, which puts noticeCenter before preferences
        // even though the locals are read the other way round. Reordering the reads above only
        // changes which singleton is built first.
        return ArchiveViewModel(viewModelCImpl.savedStateHandle, repository, noticeCenter, preferences)
      }

      3 -> {
        // The handle comes from this view model's own component, so each ArtistViewModel gets the
        // handle given to its component.
        val savedStateHandle = viewModelCImpl.savedStateHandle
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val noticeCenter = singletonCImpl.noticeCenterProvider.get() as NoticeCenter
        return ArtistViewModel(savedStateHandle, repository, noticeCenter, preferences)
      }

      // Unlike case 3, this case reads no SavedStateHandle.
      4 -> return ArtistsArchiveViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // The BlogDetail and Blog view models share one BlogRepository instance.
      5 -> return BlogDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.blogRepositoryProvider.get()
          as BlogRepository)

      6 -> return BlogViewModel(singletonCImpl.blogRepositoryProvider.get() as BlogRepository)

      7 -> {
        val repository = singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository
        val preferences = singletonCImpl.appPreferencesProvider.get() as AppPreferences
        val noticeCenter = singletonCImpl.noticeCenterProvider.get() as NoticeCenter
        return BrowseArchiveTabsViewModel(viewModelCImpl.savedStateHandle, repository, noticeCenter, preferences)
      }

      // Here preferences come before noticeCenter, the opposite of cases 2, 3 and 7, and the
      // download repository comes last.
      8 -> return CollectionViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.noticeCenterProvider.get() as NoticeCenter,
          singletonCImpl.defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository)

      // Among the downloads view models, only this one takes a SavedStateHandle.
      9 -> return DownloadedFolderViewModel(viewModelCImpl.savedStateHandle,
          singletonCImpl.defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository)

      10 -> return DownloadedFoldersViewModel(singletonCImpl.defaultDownloadRepositoryProvider.get()
          as DefaultDownloadRepository)

      11 -> return DownloadsViewModel(singletonCImpl.defaultDownloadRepositoryProvider.get()
          as DefaultDownloadRepository)

      // On first use, reading the recently played repository builds it and the Room database
      // object through case 20 of the singleton provider.
      12 -> return ExploreViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.defaultRecentlyPlayedRepositoryProvider.get() as DefaultRecentlyPlayedRepository)

      13 -> return FollowedArtistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // This is the same connectivity monitor that was given to the offline cache interceptor.
      14 -> return HomeViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.connectivityMonitorProvider.get() as ConnectivityMonitor)

      // Takes six singletons. Asking for analytics also builds the device info provider (22), and
      // the auth and bootstrap repositories share one Retrofit service.
      15 -> return IntroViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.defaultBootstrapRepositoryProvider.get() as DefaultBootstrapRepository,
          singletonCImpl.analyticsRepositoryProvider.get() as AnalyticsRepository,
          singletonCImpl.defaultAuthRepositoryProvider.get() as DefaultAuthRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.deviceInfoProvider.get() as DeviceInfoProvider)

      // LikedPosts, like several other view models, reports through the one shared NoticeCenter.
      16 -> return LikedPostsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.noticeCenterProvider.get() as NoticeCenter)

      17 -> return MyPlaylistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.defaultBootstrapRepositoryProvider.get() as DefaultBootstrapRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.noticeCenterProvider.get() as NoticeCenter)

      // If the player controller doesn't exist yet, it is built now with all ten of its inputs, so
      // the first NavigationPlayerViewModel may set off creation of most of the singleton graph.
      18 -> return NavigationPlayerViewModel(singletonCImpl.providePlayerControllerProvider.get()
          as PlayerController, singletonCImpl.defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository,
          singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.noticeCenterProvider.get() as NoticeCenter,
          singletonCImpl.deepLinkBusProvider.get() as DeepLinkBus)

      19 -> return NotificationsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // Payment results reach the same access policy repository that case 0 wraps.
      20 -> return PaymentResultViewModel(singletonCImpl.accessPolicyRepositoryProvider.get()
          as AccessPolicyRepository)

      21 -> return PlayerArtistViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // The auth repository here is the same instance that IntroViewModel and ProfileViewModel
      // receive.
      22 -> return ProfileAuthViewModel(singletonCImpl.defaultAuthRepositoryProvider.get() as DefaultAuthRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.accessPolicyRepositoryProvider.get() as AccessPolicyRepository)

      // The only consumer of the profile edit repository built by case 26 of the singleton
      // provider.
      23 -> return ProfileEditViewModel(singletonCImpl.defaultProfileEditRepositoryProvider.get() as DefaultProfileEditRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      24 -> return ProfileSettingsViewModel(singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // ProfileViewModel is the only view model handed a DAO directly. apiCacheDao asks the
      // database for it on every call instead of reading a cached provider.
      25 -> return ProfileViewModel(singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.accessPolicyRepositoryProvider.get() as AccessPolicyRepository,
          singletonCImpl.defaultAuthRepositoryProvider.get() as DefaultAuthRepository, singletonCImpl.apiCacheDao(),
          singletonCImpl.deviceInfoProvider.get() as DeviceInfoProvider)

      26 -> return PublicPlaylistsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.defaultBootstrapRepositoryProvider.get() as DefaultBootstrapRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // Needs both the music repository and the recently played repository of case 20.
      27 -> return RecentlyPlayedViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.noticeCenterProvider.get() as NoticeCenter,
          singletonCImpl.defaultRecentlyPlayedRepositoryProvider.get() as DefaultRecentlyPlayedRepository)

      28 -> return SearchViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // The subscription purchase and transactions view models receive the same two singletons as
      // search.
      29 -> return SubscriptionPurchaseViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      30 -> return SubscriptionTransactionsViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences)

      // Shares the media URL resolver with the player controller and the download worker factory.
      31 -> return VideoPlayerViewModel(singletonCImpl.defaultMusicRepositoryProvider.get() as DefaultMusicRepository,
          singletonCImpl.appPreferencesProvider.get() as AppPreferences,
          singletonCImpl.defaultDownloadRepositoryProvider.get() as DefaultDownloadRepository,
          singletonCImpl.mediaUrlResolverProvider.get() as MediaUrlResolver)

      else -> throw AssertionError(id)
    }
  }
}
