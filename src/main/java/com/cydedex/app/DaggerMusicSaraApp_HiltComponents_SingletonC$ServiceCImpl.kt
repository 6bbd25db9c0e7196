/*
 * Service-level Hilt component that keeps only the singleton component and acts as the injector
 * for the messaging and playback services named in its interfaces.
 */
package com.cydedex.app

import com.cydedex.app.core.notifications.MusicSaraFirebaseMessagingService_GeneratedInjector
import com.cydedex.app.core.player.PlaybackService_GeneratedInjector

import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.internal.GeneratedComponent

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`) : MusicSaraFirebaseMessagingService_GeneratedInjector,
      PlaybackService_GeneratedInjector, ServiceComponent, GeneratedComponent
