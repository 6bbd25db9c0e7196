/*
 * Writes a fixed Boolean into the given Compose state when invoked: classId 0 or 3 writes true,
 * every other id writes false.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.MutableState

internal class AppNavGraphLambda1(private val state: MutableState<Boolean>, private val classId: Int) : Function0<Unit> {
  public override fun invoke() {
    when (classId) {
      0 -> state.value = true
      1 -> state.value = false
      2 -> state.value = false
      3 -> state.value = true
      else -> state.value = false
    }
  }
}
