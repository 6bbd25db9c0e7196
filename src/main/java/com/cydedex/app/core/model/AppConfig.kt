/*
 * Holds the app's configuration as one immutable value, grouping login and VIP flags, an optional
 * update notice, access and stream policies, links, menus and UI sections into nested types.
 */
package com.cydedex.app.core.model

import com.cydedex.app.core.policy.AccessAction

data class AppConfig(
    val forceLoginApp: Boolean,
    val authMethod: String,
    val secondLoginMethod: Boolean,
    val activeVip: Boolean,
    val appUpdate: AppUpdateInfo?,
    val vipLock: Set<AccessAction>,
    val contentAccess: ContentAccessConfig,
    val streamPolicy: StreamPolicy,
    val viewer: ViewerInfo,
    val audioAds: AudioAdsConfig,
    val social: SocialLinks,
    val playlists: PlaylistsConfig,
    val rulesLink: String,
    val privacyLink: String,
    val profileLinks: List<ProfileLink>,
    val drawerMenu: List<DrawerMenuItem>,
    val blog: BlogConfig,
    val tabBar: TabBarConfig,
    val player: PlayerConfig,
    val appearance: AppearanceConfig,
) {
    /**
     * True only when authMethod, after trimming surrounding whitespace, equals "sms" in any letter
     * case, so " SMS " matches while "sms2" does not.
     */
    val isSmsAuthMethod: Boolean
        get() = authMethod.trim().equals("sms", ignoreCase = true)
}
