/*
 * Holds the inputs for one profile edit; null password or avatar id leaves that field out.
 */
package com.cydedex.app.core.data

data class EditProfileParams(
    val userId: String,
    val token: String,
    val currentEmail: String?,
    val name: String,
    val newEmail: String,
    val password: String?,
    val defaultAvatarId: Int?,
)
