/*
 * Every read checks the property again, so setting it at any time affects every later read of
 * baseUrl and mediaHost. A blank value counts as unset.
 */
package com.cydedex.app.core.config

/**
 * Where the app's server lives: the API base URL and the media host. One setting, the system
 * property `musicsara.server`, points both at another server (the tests and the start command
 * point it at the stand-in server); unset, they are the site's own addresses.
 */
object ServerSettings {
    private val server: String?
        get() = System.getProperty("musicsara.server")?.takeIf { it.isNotBlank() }

    val baseUrl: String
        get() = server ?: "https://app.example/"

    val mediaHost: String
        get() = server ?: "https://app-host.example/"
}
