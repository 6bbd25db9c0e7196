/*
 * Sends profile edits to the API and turns its JSON replies into result objects. editProfile
 * builds a string map from EditProfileParams, adds optional fields, posts it through editUser, and
 * maps the reply's code and message into an EditProfileResult. fetchAvatarOptions calls
 * avatarOptions with an empty body and reads the avatar list, plus the current avatar, from the
 * "data" object or from the root when "data" is absent.
 */
package com.cydedex.app.core.data

import com.cydedex.app.core.network.MusicSaraApi

class DefaultProfileEditRepository(
    val api: MusicSaraApi,
) {
    suspend fun editProfile(params: EditProfileParams): EditProfileResult {
        val body = mutableMapOf(
            "id" to params.userId,
            "token" to params.token,
            "email" to params.currentEmail,
            "name" to params.name,
            "newEmail" to params.newEmail,
        )
        // The password key is sent only when the password is non-null and non-blank.
        if (!params.password.isNullOrBlank()) body["password"] = params.password
        // The avatar id is sent only when it is positive, so null or 0 leaves the key out.
        if (params.defaultAvatarId != null && params.defaultAvatarId > 0) {
            body["default_avatar_id"] = params.defaultAvatarId.toString()
        }

        // A reply that does not parse as a JSON object gives a failed result with the fixed
        // fallback message.
        val root = api.editUser(body).jsonObjectOrNull() ?: return EditProfileResult("مشکلی پیش آمد. دوباره تلاش کنید.")
        val code = root.string("code")
        val message = root.string("message").ifBlank { "اطلاعات با موفقیت ویرایش شد." }
        val avatarUrl = resolveAvatarUrl(root)
        val avatarDefaultId = root.int("avatar_default_id")
        // Success requires code to be exactly the string "200". On failure the message is read
        // again, because the fallback on the line above is a success text.
        return if (code == "200") {
            EditProfileResult(success = true, message = message, avatarUrl = avatarUrl, avatarDefaultId = avatarDefaultId)
        } else EditProfileResult(root.string("message").ifBlank { "مشکلی پیش آمد. دوباره تلاش کنید." })
    }

    suspend fun fetchAvatarOptions(): AvatarOptionsResult {
        val root = api.avatarOptions(emptyMap()).jsonObjectOrNull()
        // Uses the nested "data" object when present, otherwise the root itself.
        val payload = root?.let { optObject(it, "data") } ?: root
        val rawOptions = listOf("default_avatars", "avatars", "options")
            .firstNotNullOfOrNull { key -> payload?.let { source -> optArray(source, key)?.takeIf { it.isNotEmpty() } } }
            ?: emptyList()
        val options = rawOptions.mapIndexedNotNull { index, item ->
            val obj = item.jsonObjectOrNull() ?: return@mapIndexedNotNull null
            // When no id key is present, the position plus one is used, so the third item gets id
            // 3.
            val avatarId = obj.int("id", "avatar_id", "default_avatar_id", "value") ?: index + 1
            val url = resolveAvatarUrl(obj)
            // Items with a non-positive id or a blank URL are dropped.
            if (avatarId <= 0 || url.isBlank()) return@mapIndexedNotNull null
            AvatarOption(id = avatarId, url = url, title = obj.string("title", "name", "label", "text").ifBlank { "آواتار ${index + 1}" })
        }
        // Defaults to 0 when there is no "current_avatar" object or it has no id.
        val currentId = payload?.let { optObject(it, "current_avatar") }?.int("default_avatar_id") ?: 0
        val currentUrl = payload?.let { optObject(it, "current_avatar") }?.let(::resolveAvatarUrl).orEmpty()
        return AvatarOptionsResult(currentId, currentUrl, options)
    }
}
