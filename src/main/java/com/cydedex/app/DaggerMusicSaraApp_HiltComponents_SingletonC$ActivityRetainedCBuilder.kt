/*
 * Takes the SavedStateHandleHolder of the activity being retained, then creates the retained
 * component over the singleton component. The calls must come in that order: build throws
 * IllegalStateException naming SavedStateHandleHolder when no holder was set, and
 * Preconditions.checkNotNull rejects a null holder as soon as it is passed.
 */
package com.cydedex.app

import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.internal.Preconditions

/**
 * Builds the component kept across an activity's configuration changes.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCBuilder`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`) :
    ActivityRetainedComponentBuilder {
  private var savedStateHandleHolder: SavedStateHandleHolder? = null

  override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder {
    this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder)
    return this
  }

  override fun build(): ActivityRetainedComponent {
    checkNotNull(savedStateHandleHolder) { SavedStateHandleHolder::class.java.canonicalName + " must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
  }
}
