/*
 * Viewer identity and access flags, whose defaults describe a viewer with no id, not logged in and
 * not subscribed.
 */
package com.cydedex.app.core.model

data class ViewerInfo(
    val id: Long? = null,
    val isLoggedIn: Boolean = false,
    val isSubscriber: Boolean = false,
)
