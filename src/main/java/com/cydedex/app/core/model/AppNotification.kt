/*
 * Models one notification whose read state may be unknown (null).
 */
package com.cydedex.app.core.model

data class AppNotification(
    val id: String,
    val uuid: String,
    val title: String,
    val text: String,
    val createdAt: String,
    val isRead: Boolean?,
) {
    /**
     * Uses uuid first, then id, so a blank uuid is skipped. When both are blank the key is empty,
     * and such items share that key.
     */
    val stableKey: String = when {
        uuid.isNotBlank() -> uuid
        id.isNotBlank() -> id
        else -> ""
    }
}
