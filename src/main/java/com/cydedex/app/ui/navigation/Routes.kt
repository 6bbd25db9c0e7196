/*
 * Route strings for the navigation graph, plus builders that fill in route arguments. topLevel
 * names five destinations. The two chrome-hidden collections hold exact routes and route prefixes.
 * Builders pass text through Uri.encode so spaces, slashes or ampersands cannot split the query.
 */
package com.cydedex.app.ui.navigation

import android.net.Uri

object Routes {
    const val Home = "home"
    const val Explore = "explore"
    const val Blog = "blog"
    const val Player = "player"
    const val Auth = "auth"
    const val Login = "login"
    const val Register = "register"
    const val Otp = "otp"
    const val MobileAuth = "mobile_auth"
    const val Profile = "profile"
    const val ProfileLogin = "profile/login"
    const val ProfileRegister = "profile/register"
    const val ProfileMobileAuth = "profile/mobile_auth"
    const val Subscription = "profile/subscription"
    const val EditProfile = "profile/edit"
    const val Transactions = "profile/transactions"
    const val Search = "search"
    /**
     * Pattern with placeholders; videoPlayer() builds concrete routes like
     * "video_player/7?seedKey=x", which match the "video_player/" prefix, not this string.
     */
    const val VideoPlayer = "video_player/{videoId}?seedKey={seedKey}"

    val topLevel = setOf(Home, Search, Explore, Blog, Profile)

    val chromeHiddenExactRoutes = setOf(Player, VideoPlayer, Login, Register, Otp, MobileAuth, Auth, ProfileLogin, ProfileRegister, ProfileMobileAuth, Subscription, EditProfile, Transactions)

    val chromeHiddenPrefixes = listOf("video_player/", "auth/", "login/", "register/", "otp/", "profile/login", "profile/register", "profile/mobile_auth", "profile/mobile_verify", "vip/payment_result")

    fun artist(artistId: Long?, slug: String): String = buildString {
        append("artist?artistId=")
        // A null artistId is written as -1, so artist(null, "a b") gives
        // "artist?artistId=-1&slug=a%20b".
        append(artistId ?: -1L)
        append("&slug=")
        append(Uri.encode(slug))
    }

    fun archive(seedKey: String): String = "archive?seedKey=${Uri.encode(seedKey)}"

    fun videoPlayer(videoId: Long, seedKey: String): String = "video_player/$videoId?seedKey=${Uri.encode(seedKey)}"
}
