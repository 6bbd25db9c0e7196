/*
 * OkHttp interceptor that reads the session token and the install id from AppPreferences for every
 * request and copies them into headers before passing the request on.
 */
package com.cydedex.app.core.network

import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session token as X-USER-TOKEN and the install id as X-INSTALL-ID on every API
 * request. A signed-out session sends no token header.
 */
class HeaderInterceptor(private val preferences: AppPreferences) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the calling OkHttp thread until the preferences call returns, and this
        // happens once per request.
        val (token, installId) = runBlocking { preferences.sessionTokenAndInstallId() }
        // header() replaces any X-INSTALL-ID already on the request instead of adding a second
        // one.
        val request = chain.request().newBuilder().header("X-INSTALL-ID", installId)
        // isNotBlank skips empty and whitespace-only tokens, so a token of " " sends no token
        // header.
        if (token.isNotBlank()) request.header("X-USER-TOKEN", token)
        return chain.proceed(request.build())
    }
}
