/*
 * ViewModel-scoped Hilt component: Hilt builds one for each view model it creates, and it carries
 * that view model's SavedStateHandle. It holds 32 SwitchingProviders, ids 0 to 31, each bound to
 * the singleton component and to this object. getHiltViewModelMap keys them by class name, so
 * Hilt's factory can find the provider for the requested class. The providers are plain fields
 * without caching, so a lookup followed by get always builds a new view model.
 */
package com.cydedex.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

import javax.inject.Provider

/**
 * singletonCImpl is handed to every provider below, and savedStateHandle is kept for the cases
 * that read it.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
    val savedStateHandle: SavedStateHandle) : ViewModelFactoriesEntryPoint, ViewModelComponent, GeneratedComponent
    {
  // Providers are created with this component but do no work until get is called. Their field
  // order follows the ids and the key order of the map.
  val accessPolicyViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 0)

  // Id 1 takes preferences, the appearance store and the intro logo cache, and no saved state.
  val appThemeViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 1)

  // Id 2 is one of six cases, with 3, 5, 7, 8 and 9, that read this component's savedStateHandle.
  val archiveViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 2)

  // Id 3 reads savedStateHandle, so ArtistViewModel instances built from separate components get
  // separate handles.
  val artistViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 3)

  // Id 4 uses only the music repository and preferences.
  val artistsArchiveViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 4)

  // Id 5 reads savedStateHandle along with the shared blog repository.
  val blogDetailViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 5)

  // Id 6 is built from the blog repository alone.
  val blogViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 6)

  // Id 7 takes the same inputs as id 2, in the same order: handle, music repository, notices,
  // preferences.
  val browseArchiveTabsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 7)

  // Id 8 takes five inputs, the most among the cases that read saved state.
  val collectionViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 8)

  // Id 9 takes saved state plus the download repository and nothing else.
  val downloadedFolderViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 9)

  // Id 10 takes the download repository only, with no saved state, unlike id 9.
  val downloadedFoldersViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 10)

  // Id 11 also takes the download repository alone.
  val downloadsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 11)

  // Id 12 is one of the two view models, with id 27, that receive the recently played repository.
  val exploreViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 12)

  // Id 13 takes the music repository and preferences, the pair shared by most ids here.
  val followedArtistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 13)

  // Id 14 is the only view model handed the connectivity monitor.
  val homeViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 14)

  // Id 15 takes six singletons, including the only use of the analytics repository in a view
  // model.
  val introViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 15)

  // Id 16 takes the music repository, preferences and the notice center.
  val likedPostsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 16)

  // Id 17 takes the bootstrap repository and the notice center besides the music repository and
  // preferences.
  val myPlaylistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 17)

  // Id 18 is the only view model given the player controller and the deep link bus.
  val navigationPlayerViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 18)

  // Id 19 takes the music repository and preferences only.
  val notificationsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 19)

  // Id 20 takes the access policy repository only, like id 0.
  val paymentResultViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 20)

  // Id 21 takes the music repository and preferences, with no saved state.
  val playerArtistViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 21)

  // Id 22 takes the auth repository, preferences and the access policy repository.
  val profileAuthViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 22)

  // Id 23 is the only reader of the profile edit repository.
  val profileEditViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 23)

  // Id 24 takes preferences alone.
  val profileSettingsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 24)

  // Id 25 is the only case that takes a DAO, fetched through apiCacheDao on each get.
  val profileViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 25)

  // Id 26 takes the music repository, the bootstrap repository and preferences, the inputs of id
  // 17 without the notice center.
  val publicPlaylistsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 26)

  // Id 27 takes four inputs, including the recently played repository from the singleton
  // provider's case 20.
  val recentlyPlayedViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 27)

  // Id 28 takes the music repository and preferences.
  val searchViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 28)

  // Id 29 takes the same two inputs as id 28.
  val subscriptionPurchaseViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 29)

  // Id 30 takes the same two inputs again.
  val subscriptionTransactionsViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 30)

  // Id 31 is the last, and the map's expected size of 32 counts ids 0 through 31. A new view model
  // needs id 32 here, a case in the SwitchingProvider and a key in both this map and the
  // activity's key list.
  val videoPlayerViewModelProvider: `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider` =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl$SwitchingProvider`(singletonCImpl, this, 31)

  // Same keys, in the same order, as getViewModelKeys in the activity component.
  @Suppress("UNCHECKED_CAST")
  override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = LazyClassKeyMap.of(
      ImmutableMap.builderWithExpectedSize<String, Provider<ViewModel>>(32)
        .put("com.cydedex.app.ui.navigation.AccessPolicyViewModel", accessPolicyViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.ui.theme.AppThemeViewModel", appThemeViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.archive.ArchiveViewModel", archiveViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.artist.ArtistViewModel", artistViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.artistsarchive.ArtistsArchiveViewModel", artistsArchiveViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.blog.BlogDetailViewModel", blogDetailViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.blog.BlogViewModel", blogViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.archive.BrowseArchiveTabsViewModel", browseArchiveTabsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.collection.CollectionViewModel", collectionViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.downloads.DownloadedFolderViewModel", downloadedFolderViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.downloads.DownloadedFoldersViewModel", downloadedFoldersViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.downloads.DownloadsViewModel", downloadsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.explore.ExploreViewModel", exploreViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.FollowedArtistsViewModel", followedArtistsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.home.HomeViewModel", homeViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.intro.IntroViewModel", introViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.LikedPostsViewModel", likedPostsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.MyPlaylistsViewModel", myPlaylistsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.ui.navigation.NavigationPlayerViewModel", navigationPlayerViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.NotificationsViewModel", notificationsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.PaymentResultViewModel", paymentResultViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.collection.PlayerArtistViewModel", playerArtistViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.ProfileAuthViewModel", profileAuthViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.ProfileEditViewModel", profileEditViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.ProfileSettingsViewModel", profileSettingsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.ProfileViewModel", profileViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.explore.PublicPlaylistsViewModel", publicPlaylistsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.recentlyplayed.RecentlyPlayedViewModel", recentlyPlayedViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.search.SearchViewModel", searchViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.SubscriptionPurchaseViewModel", subscriptionPurchaseViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.profile.SubscriptionTransactionsViewModel", subscriptionTransactionsViewModelProvider as Provider<ViewModel>)
        .put("com.cydedex.app.feature.video.VideoPlayerViewModel", videoPlayerViewModelProvider as Provider<ViewModel>)
        .buildOrThrow())

  // No view model here takes assisted arguments.
  override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = ImmutableMap.of()
}
