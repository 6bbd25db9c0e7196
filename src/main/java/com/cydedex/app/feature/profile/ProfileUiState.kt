/*
 * Immutable profile screen state: the session, VIP and subscriber flags, remaining days, playlist
 * panel visibility, links, and the nullable version label and the device label.
 */
package com.cydedex.app.feature.profile

import com.cydedex.app.core.model.UserSession

data class ProfileUiState(
    val session: UserSession,
    val vipEnabled: Boolean,
    val isSubscriber: Boolean,
    val remainingDays: Int,
    val playlistsPanelVisible: Boolean,
    val profileLinks: List<*>,
    val appVersionLabel: String?,
    val deviceLabel: String
)
