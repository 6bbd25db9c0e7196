/*
 * Suspending helper that forwards to the view model's refresh.
 */
package com.cydedex.app.feature.profile

internal suspend fun addToPlaylistSheetRefresh(model: MyPlaylistsViewModel) = model.refresh()
