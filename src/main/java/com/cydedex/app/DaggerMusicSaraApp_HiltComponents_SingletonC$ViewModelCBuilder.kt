/*
 * Gathers a view model's SavedStateHandle and ViewModelLifecycle, then creates its component over
 * the singleton and retained components. Both setters must run before build. build checks the
 * handle first and then the lifecycle, and throws IllegalStateException for whichever one is
 * missing.
 */
package com.cydedex.app

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.internal.Preconditions

/**
 * Builds the component of one view model; its SavedStateHandle is the only per-view-model binding.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCBuilder`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`) : ViewModelComponentBuilder {
  private var savedStateHandle: SavedStateHandle? = null

  private var viewModelLifecycle: ViewModelLifecycle? = null

  override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
    this.savedStateHandle = Preconditions.checkNotNull(handle)
    return this
  }

  override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
    this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
    return this
  }

  override fun build(): ViewModelComponent {
    checkNotNull(savedStateHandle) { SavedStateHandle::class.java.canonicalName + " must be set" }
    checkNotNull(viewModelLifecycle) { ViewModelLifecycle::class.java.canonicalName + " must be set" }
    // The !! cannot fail here, because the check above has already thrown on null; a smart cast
    // does not apply to a mutable property, so the assertion is written out.
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl, activityRetainedCImpl, savedStateHandle!!)
  }
}
