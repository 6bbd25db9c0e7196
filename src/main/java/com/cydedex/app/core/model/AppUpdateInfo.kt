/*
 * Describes an update notice: whether it is active and forced, plus its message and link.
 */
package com.cydedex.app.core.model

data class AppUpdateInfo(
    val active: Boolean,
    val version: String,
    val forceUpdate: Boolean,
    val message: String,
    val link: String,
)
