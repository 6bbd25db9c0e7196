/*
 * Builds the app's startup state from two server calls. checkSubscription turns the user-info
 * response into a SubscriptionCheckResult, and loadAppConfig turns the config response into a
 * nested AppConfig, using defaults for sections that are absent. Each keeps its latest result in a
 * volatile field, so other threads can read it without another request. loadAppConfig also sends
 * the new appearance to AppearanceStore, writing it to preferences and the live palette before
 * calling the store's own update. The private parsers accept list-shaped entries sent either as a
 * JSON array or as an object of objects, and turn them into drawer, tab bar and profile-link
 * lists.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.appearance.AppearanceStore
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.core.model.AppUpdateInfo
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.AudioAdsConfig
import com.cydedex.app.core.model.BlogConfig
import com.cydedex.app.core.model.ContentAccessConfig
import com.cydedex.app.core.model.DrawerMenuItem
import com.cydedex.app.core.model.ExemptTaxonomies
import com.cydedex.app.core.model.IntroAppearance
import com.cydedex.app.core.model.PaletteColors
import com.cydedex.app.core.model.PlayerConfig
import com.cydedex.app.core.model.PlaylistsConfig
import com.cydedex.app.core.model.ProfileLink
import com.cydedex.app.core.model.SocialLinks
import com.cydedex.app.core.model.StreamPolicy
import com.cydedex.app.core.model.SubscriptionCheckResult
import com.cydedex.app.core.model.SubscriptionStatus
import com.cydedex.app.core.model.TabBarConfig
import com.cydedex.app.core.model.TabBarItemConfig
import com.cydedex.app.core.model.ViewerInfo
import com.cydedex.app.core.network.MusicSaraApi
import com.cydedex.app.ui.theme.AppPalettes
import com.cydedex.app.ui.theme.resolveAppearance
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

class DefaultBootstrapRepository(
    val api: MusicSaraApi,
    val appearanceStore: AppearanceStore,
) {
    @Volatile
    var cachedAppConfig: AppConfig? = null

    /**
     * Written only after a server-backed check, so the blank-key shortcut in checkSubscription
     * leaves whatever the last real check stored.
     */
    @Volatile
    var cachedSubscriptionStatus: SubscriptionStatus? = null

    suspend fun checkSubscription(userKey: String): SubscriptionCheckResult {
        // A blank key skips the network and reports a valid session with a default
        // SubscriptionStatus.
        if (userKey.isBlank()) {
            return SubscriptionCheckResult(isSessionValid = true, status = SubscriptionStatus())
        }
        // A missing or non-object body becomes an empty object, so the reads below still run and
        // take their missing-key values; remainingDays, for one, becomes 0.
        val response = api.userInfo(emptyMap()).jsonObjectOrNull() ?: JsonObject(emptyMap())
        // isSessionValid comes from the success flag and is kept separate from has_active_sub, so
        // a valid session can still carry an inactive subscription.
        val result = SubscriptionCheckResult(
            isSessionValid = response.bool("success"),
            status = SubscriptionStatus(
                isActive = response.bool("has_active_sub"),
                expirationDate = response.string("expiration_date"),
                expirationTimestamp = response.long("expiration_timestamp"),
                serverNowTimestamp = response.long("server_now_timestamp"),
                isExpired = response.bool("is_expired"),
                remainingDays = response.int("sub_daysRemain") ?: 0,
            ),
        )
        cachedSubscriptionStatus = result.status
        return result
    }

    /**
     * Returns a complete AppConfig even when the response yields no object, because every nested
     * section below has a fallback.
     */
    suspend fun loadAppConfig(): AppConfig {
        // The _ts value is the current time in milliseconds, so each request carries a different
        // query value.
        val response = api.config(buildMap { put("_ts", System.currentTimeMillis().toString()) })
            .jsonObjectOrNull() ?: JsonObject(emptyMap())
        // Fields may arrive wrapped in a data object or at the top level, and the wrapper is used
        // when present.
        val raw = response.optObject("data") ?: response
        val config = AppConfig(
            forceLoginApp = raw.bool("force_login_app"),
            authMethod = raw.string("auth_method"),
            secondLoginMethod = raw.bool("second_login_method"),
            activeVip = raw.bool("active_vip"),
            appUpdate = raw.optObject("app_update")?.let {
                AppUpdateInfo(
                    active = it.bool("active"),
                    version = it.string("version"),
                    forceUpdate = it.bool("force_update"),
                    message = it.string("message"),
                    link = it.string("link"),
                )
            },
            vipLock = raw.opt("vip_lock").toActionSet(),
            contentAccess = raw.optObject("content_access")?.let {
                // A blank global_policy becomes "public". Exempt type names are lowercased, so
                // "Podcast" and "podcast" collapse into one set entry, while the other taxonomy
                // lists are read as numeric IDs.
                ContentAccessConfig(
                    vipEnabled = it.bool("vip_enabled"),
                    globalPolicy = it.string("global_policy").ifBlank { "public" },
                    globalTargets = it.opt("global_targets").toActionSet(),
                    restrictedRoles = it.opt("restricted_roles").toStringSet(),
                    exemptTaxonomies = it.optObject("exempt_taxonomies")?.let { exempt ->
                        ExemptTaxonomies(
                            categories = exempt.opt("categories").toLongSet(),
                            tags = exempt.opt("tags").toLongSet(),
                            artists = exempt.opt("artists").toLongSet(),
                            genres = exempt.opt("genres").toLongSet(),
                            types = exempt.opt("types").toStringSet().map { value -> value.lowercase() }.toSet(),
                        )
                    } ?: ExemptTaxonomies(),
                )
            } ?: ContentAccessConfig(),
            streamPolicy = raw.optObject("stream_policy")?.let {
                // Missing limits become 0 rather than null, so callers compare plain integers.
                StreamPolicy(
                    freeTracksLimit = it.int("free_tracks_limit") ?: 0,
                    demoSeconds = it.int("demo_seconds") ?: 0,
                    demoApplyAll = it.bool("demo_apply_all"),
                    demoCategories = it.opt("demo_categories").toLongSet(),
                )
            } ?: StreamPolicy(),
            viewer = raw.optObject("viewer")?.let {
                // Without a viewer object, the config falls back to ViewerInfo's defaults instead
                // of guessing login state.
                ViewerInfo(
                    id = it.long("id"),
                    isLoggedIn = it.bool("is_logged_in"),
                    isSubscriber = it.bool("is_subscriber"),
                )
            } ?: ViewerInfo(),
            audioAds = raw.optObject("audio_ads")?.let {
                // Absent numbers default to an interval of 10 and a skip_after of 5, and a blank
                // rotation becomes "sequence". Entries in ads that are not JSON objects are
                // dropped.
                AudioAdsConfig(
                    enabled = it.bool("enabled"),
                    eligible = it.bool("eligible"),
                    onlyForNonSubscribers = it.bool("only_for_non_subscribers"),
                    interval = it.int("interval") ?: 10,
                    rotation = it.string("rotation").ifBlank { "sequence" },
                    skipAfterSeconds = it.int("skip_after") ?: 5,
                    loggingEnabled = it.bool("logging_enabled"),
                    ads = it.optArray("ads").mapNotNull { element ->
                        element.jsonObjectOrNull()?.let { ad ->
                            AudioAd(
                                id = ad.string("id"),
                                title = ad.string("title"),
                                description = ad.string("description"),
                                audioUrl = ad.string("audio"),
                                imageUrl = ad.string("image"),
                                link = ad.string("link"),
                                linkText = ad.string("link_text"),
                            )
                        }
                    },
                )
            } ?: AudioAdsConfig(),
            social = SocialLinks(
                twitter = raw.string("twitter"),
                telegram = raw.string("telegram"),
                instagram = raw.string("instagram"),
            ),
            playlists = raw.optObject("playlists")?.let {
                // creation_enabled and panel_visible go through boolOrNull, so only an explicit
                // value turns them off. approval_required uses plain bool, so a missing key takes
                // that helper's default.
                PlaylistsConfig(
                    creationEnabled = it.boolOrNull("creation_enabled") ?: true,
                    panelVisible = it.boolOrNull("panel_visible") ?: true,
                    approvalRequired = it.bool("approval_required"),
                    filters = it.optArray("filters").toPlaylistFilterOptions(),
                )
            } ?: PlaylistsConfig(),
            rulesLink = raw.string("rules_link"),
            privacyLink = raw.string("privacy_link"),
            profileLinks = parseProfileLinks(raw),
            drawerMenu = parseDrawerMenu(raw, "drawer_menu"),
            blog = raw.optObject("blog")?.let { blog ->
                BlogConfig(
                    blog.boolOrNull("navbar_visible") ?: true,
                    blog.boolOrNull("drawer_visible") ?: true,
                )
            } ?: BlogConfig(true, true),
            tabBar = raw.optObject("tabbar")?.let { tabBar ->
                TabBarConfig(
                    style = tabBar.string("style"),
                    items = parseTabBarItems(tabBar, "items"),
                )
            } ?: TabBarConfig(),
            player = raw.optObject("player")?.let { player ->
                PlayerConfig(
                    player.boolOrNull("artist_card_visible") ?: true,
                    player.boolOrNull("artist_related_visible") ?: true,
                )
            } ?: PlayerConfig(true, true),
            appearance = raw.optObject("appearance")?.let { appearance ->
                AppearanceConfig(
                    primaryColor = appearance.string("primary_color"),
                    successColor = appearance.string("success_color"),
                    warningColor = appearance.string("warning_color"),
                    dangerColor = appearance.string("danger_color"),
                    themeMode = appearance.string("theme_mode"),
                    themeSwitchEnabled = appearance.boolOrNull("theme_switch_enabled") ?: true,
                    intro = appearance.optObject("intro")?.let { intro ->
                        IntroAppearance(
                            mode = intro.string("mode"),
                            logoUrl = intro.string("logo"),
                            logoVersion = intro.string("logo_version"),
                            backgroundStart = intro.string("background_start"),
                            backgroundEnd = intro.string("background_end"),
                        )
                    } ?: IntroAppearance(),
                    dark = appearance.optObject("dark")?.toPaletteColors() ?: PaletteColors(),
                    light = appearance.optObject("light")?.toPaletteColors() ?: PaletteColors(),
                )
            } ?: AppearanceConfig(),
        )
        // Cached before the appearance store is touched, so the new config is already readable if
        // a later step throws.
        cachedAppConfig = config

        // اگر ظاهر تغییر کرده، فوراً اعمال و پایدارش می‌کنیم.
        if (config.appearance != appearanceStore._appearance.value) {
            // Failures while encoding or writing preferences are swallowed here, so the palette
            // and state updates below still run.
            runCatching {
                // Stores the serialized AppearanceConfig under the "appearance_config" preference
                // key.
                appearanceStore.preferences.edit()
                    .putString(
                        "appearance_config",
                        appearanceStore.json.encodeToString(AppearanceConfig.serializer(), config.appearance),
                    )
                    .apply()
            }
            // The palette is set before the state value changes, so anything reacting to the new
            // state finds the matching palette already in place.
            AppPalettes.current = resolveAppearance(config.appearance)
            // Writing the store's backing value directly means later comparisons see this
            // appearance as current.
            appearanceStore._appearance.value = config.appearance
        }

        // باقی کار ذخیره‌ساز ظاهر در پس‌زمینه انجام می‌شود.
        appearanceStore.update(config.appearance)
        return config
    }

    /**
     * The id is read using id, key and slug as candidate keys, and items whose id comes out blank
     * are skipped. visible defaults to true, so only an explicit false hides an item.
     */
    private fun parseDrawerMenu(raw: JsonObject, key: String): List<DrawerMenuItem> =
        parseProfileLinkItems(raw, key).mapNotNull { rawItem ->
            val id = rawItem.string("id", "key", "slug")
            // Without an id there is nothing to match the item against, so it is left out instead
            // of producing an empty entry.
            if (id.isBlank()) return@mapNotNull null
            DrawerMenuItem(
                id = id,
                label = rawItem.string("label", "title", "name"),
                visible = rawItem.boolOrNull("visible") ?: true,
            )
        }

    /**
     * Follows the same rules as parseDrawerMenu, applied to the items entry of the tabbar object.
     */
    private fun parseTabBarItems(raw: JsonObject, key: String): List<TabBarItemConfig> =
        parseProfileLinkItems(raw, key).mapNotNull { rawItem ->
            val id = rawItem.string("id", "key", "slug")
            // Tab items without an id are dropped, so the list can be shorter than the raw array.
            if (id.isBlank()) return@mapNotNull null
            TabBarItemConfig(
                id = id,
                label = rawItem.string("label", "title", "name"),
                visible = rawItem.boolOrNull("visible") ?: true,
            )
        }

    /**
     * A link needs both a title and a URL. For example, {"name":"Help","link":""} is dropped,
     * while {"name":"Help","link":"x"} becomes a ProfileLink with whatever icon is present.
     */
    private fun parseProfileLinks(raw: JsonObject): List<ProfileLink> =
        parseProfileLinkItems(raw, "profile_links").mapNotNull { rawLink ->
            val title = rawLink.string("profile_links__name", "name", "title")
            val link = rawLink.string("profile_links__link", "link", "url")
            // Blank title or link removes the entry rather than showing an empty row.
            if (title.isBlank() || link.isBlank()) return@mapNotNull null
            ProfileLink(
                name = title,
                link = link,
                icon = rawLink.string("profile_links__icon", "icon"),
            )
        }

    /**
     * An array keeps its object elements in order. An object contributes its values in iteration
     * order and ignores their keys. Any other value, including a missing one, gives an empty list.
     */
    private fun parseProfileLinkItems(raw: JsonObject, key: String): List<JsonObject> =
        when (val value = raw.opt(key)) {
            is JsonArray -> value.mapNotNull { it.jsonObjectOrNull() }
            is JsonObject -> value.values.mapNotNull { it.jsonObjectOrNull() }
            else -> emptyList()
        }
}
