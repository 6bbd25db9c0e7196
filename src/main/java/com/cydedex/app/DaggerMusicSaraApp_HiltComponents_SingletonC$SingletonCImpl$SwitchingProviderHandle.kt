package com.cydedex.app

// Value built by SwitchingProvider case 0 for audioDownloadWorker_AssistedFactoryProvider.
class `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProviderHandle`(
  val `switch`: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider`,
)
