/*
 * Returns a new RetainedLifecycleImpl on every get; its only caller wraps it in DoubleCheck so
 * that just one is kept.
 */
package com.cydedex.app

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Provider

class `DaggerMusicSaraApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider` :
    Provider<Any> {
  public override fun `get`(): Any = RetainedLifecycleImpl()
}
