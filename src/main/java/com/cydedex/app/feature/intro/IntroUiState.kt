/*
 * Immutable state for the intro flow: status text, an optional error, optional update info and a
 * ready-to-enter flag.
 */
package com.cydedex.app.feature.intro

import com.cydedex.app.core.model.AppUpdateInfo

data class IntroUiState(
    val statusText: String = "در حال آماده سازی تجربه شما...",
    val errorText: String? = null,
    val updateInfo: AppUpdateInfo? = null,
    val isReadyToEnterMain: Boolean = false
)
