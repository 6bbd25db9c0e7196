/*
 * A playlist's moderation state as a raw status, a numeric code, a label and separate flags.
 */
package com.cydedex.app.core.model

data class PlaylistApproval(
    val status: String,
    val statusCode: Int,
    val label: String,
    val isApproved: Boolean,
    val isPending: Boolean,
    val isRejected: Boolean,
    val isVisiblePublicly: Boolean,
)
