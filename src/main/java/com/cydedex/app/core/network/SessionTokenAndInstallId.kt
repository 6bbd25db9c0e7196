/*
 * Reads the current session once from preferences and pairs its trimmed user token with the
 * install id.
 */
package com.cydedex.app.core.network

import com.cydedex.app.core.preferences.AppPreferences
import kotlinx.coroutines.flow.first

suspend fun AppPreferences.sessionTokenAndInstallId(): Pair<String, String> {
    val session = session.first()
    return Pair(session.userToken.trim(), installId())
}
