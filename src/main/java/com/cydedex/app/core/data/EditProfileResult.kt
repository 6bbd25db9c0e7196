package com.cydedex.app.core.data

data class EditProfileResult(
    val success: Boolean,
    val message: String,
    val avatarUrl: String,
    val avatarDefaultId: Int?,
) {
    /**
     * Builds a failed result with the given message, an empty avatar URL and no avatar id.
     */
    constructor(message: String) : this(false, message, "", null)
}
