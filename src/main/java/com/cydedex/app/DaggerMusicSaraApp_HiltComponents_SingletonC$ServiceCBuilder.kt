/*
 * Records the service being built for and returns a service component that sees only the singleton
 * component. service must be set first, or build throws IllegalStateException. The setter returns
 * the builder itself for chaining.
 */
package com.cydedex.app

import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions

/**
 * Builds the component of one service; services get only application-wide bindings.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCBuilder`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`) :
    ServiceComponentBuilder {
  private var service: Service? = null

  override fun service(service: Service): ServiceComponentBuilder {
    this.service = Preconditions.checkNotNull(service)
    return this
  }

  override fun build(): ServiceComponent {
    checkNotNull(service) { Service::class.java.canonicalName + " must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
  }
}
