/*
 * Stores each reported alpha under one fixed key in a shared snapshot map.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class TabAlphaUpdater(
    private val alphas: SnapshotStateMap<String, Float>,
    private val key: String
) : (Float) -> Unit {
    override fun invoke(alpha: Float) {
        alphas[key] = alpha
    }
}
