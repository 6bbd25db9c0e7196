/*
 * Result of a notification update; message may be null, and markAll flags all.
 */
package com.cydedex.app.core.model

data class NotificationUpdateResult(
    val success: Boolean,
    val message: String?,
    val markAll: Boolean,
    val notificationKey: String,
)
