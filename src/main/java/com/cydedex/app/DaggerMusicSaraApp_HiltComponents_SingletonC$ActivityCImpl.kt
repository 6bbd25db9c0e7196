/*
 * Activity-level Hilt component that keeps a singleton component and an activity-retained
 * component as fields and feeds Hilt's view model factory from them. getViewModelKeys lists every
 * view model class the app can build. getHiltInternalFactoryFactory pairs that list with a
 * ViewModelCBuilder made from the same two components, and getViewModelComponentBuilder hands out
 * such a builder on its own. The component keeps no other state, so every call rebuilds its map or
 * its builder.
 */
package com.cydedex.app

import com.google.common.collect.ImmutableMap

import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.LazyClassKeyMap

/**
 * Both parent components are passed on unchanged to every ViewModelCBuilder, so all view models
 * created under this activity draw on the same singleton bindings.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`, val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`) : MainActivity_GeneratedInjector,
      ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      ActivityComponent, GeneratedComponent {

  // Class names of the view models this activity can create through Hilt.
  override fun getViewModelKeys(): Map<Class<*>, Boolean> {
    // The expected size of 32 matches the 32 puts below. buildOrThrow throws
    // IllegalArgumentException if a class name appears twice, so a duplicated line fails on the
    // first call instead of quietly replacing an entry.
    val keyMap = ImmutableMap.builderWithExpectedSize<String, Boolean>(32)
    // A view model added here also needs the same class name in getHiltViewModelMap of
    // ViewModelCImpl and a matching case in that component's SwitchingProvider.
    keyMap.put("com.cydedex.app.ui.navigation.AccessPolicyViewModel", true)
    keyMap.put("com.cydedex.app.ui.theme.AppThemeViewModel", true)
    keyMap.put("com.cydedex.app.feature.archive.ArchiveViewModel", true)
    keyMap.put("com.cydedex.app.feature.artist.ArtistViewModel", true)
    keyMap.put("com.cydedex.app.feature.artistsarchive.ArtistsArchiveViewModel", true)
    keyMap.put("com.cydedex.app.feature.blog.BlogDetailViewModel", true)
    keyMap.put("com.cydedex.app.feature.blog.BlogViewModel", true)
    keyMap.put("com.cydedex.app.feature.archive.BrowseArchiveTabsViewModel", true)
    keyMap.put("com.cydedex.app.feature.collection.CollectionViewModel", true)
    keyMap.put("com.cydedex.app.feature.downloads.DownloadedFolderViewModel", true)
    keyMap.put("com.cydedex.app.feature.downloads.DownloadedFoldersViewModel", true)
    keyMap.put("com.cydedex.app.feature.downloads.DownloadsViewModel", true)
    keyMap.put("com.cydedex.app.feature.explore.ExploreViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.FollowedArtistsViewModel", true)
    keyMap.put("com.cydedex.app.feature.home.HomeViewModel", true)
    keyMap.put("com.cydedex.app.feature.intro.IntroViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.LikedPostsViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.MyPlaylistsViewModel", true)
    keyMap.put("com.cydedex.app.ui.navigation.NavigationPlayerViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.NotificationsViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.PaymentResultViewModel", true)
    keyMap.put("com.cydedex.app.feature.collection.PlayerArtistViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.ProfileAuthViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.ProfileEditViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.ProfileSettingsViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.ProfileViewModel", true)
    keyMap.put("com.cydedex.app.feature.explore.PublicPlaylistsViewModel", true)
    keyMap.put("com.cydedex.app.feature.recentlyplayed.RecentlyPlayedViewModel", true)
    keyMap.put("com.cydedex.app.feature.search.SearchViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.SubscriptionPurchaseViewModel", true)
    keyMap.put("com.cydedex.app.feature.profile.SubscriptionTransactionsViewModel", true)
    keyMap.put("com.cydedex.app.feature.video.VideoPlayerViewModel", true)
    val map: ImmutableMap<String, Boolean> = keyMap.buildOrThrow()
    // LazyClassKeyMap keeps the string keys and answers a lookup by Class through the class name,
    // so none of these classes is loaded just to build the map.
    return LazyClassKeyMap.of(map)
  }

  /**
   * Each call makes a fresh key map and a fresh ViewModelCBuilder; nothing is cached on this
   * component.
   */
  override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
      DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
          `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl))

  override fun getViewModelComponentBuilder(): ViewModelComponentBuilder =
      `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCBuilder`(singletonCImpl, activityRetainedCImpl)
}
