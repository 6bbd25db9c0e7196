/*
 * Collects the activity that a component is being built for, then creates the activity component
 * over the shared singleton and retained components. activity must be called before build;
 * otherwise build throws IllegalStateException naming the Activity class. The setter returns the
 * builder itself so calls chain.
 */
package com.cydedex.app

import android.app.Activity
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.internal.Preconditions

/**
 * Builds the component of one activity from the singleton and retained components.
 */
class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCBuilder`(val singletonCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$SingletonCImpl`,
    val activityRetainedCImpl: `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl`) : ActivityComponentBuilder {
  private var activity: Activity? = null

  override fun activity(activity: Activity): ActivityComponentBuilder {
    this.activity = Preconditions.checkNotNull(activity)
    return this
  }

  override fun build(): ActivityComponent {
    checkNotNull(activity) { Activity::class.java.canonicalName + " must be set" }
    return `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
  }
}
