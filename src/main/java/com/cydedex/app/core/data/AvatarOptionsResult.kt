/*
 * Bundles the selectable avatar options with the current default avatar id and the current avatar
 * URL.
 */
package com.cydedex.app.core.data

data class AvatarOptionsResult(
    val currentDefaultAvatarId: Int,
    val currentAvatarUrl: String,
    val options: List<AvatarOption>,
) {
    // hashCode and toString list options first, unlike the constructor order
    override fun hashCode(): Int {
        // Computes 31*(31*h(options) + id) + h(url), with Int overflow wrapping silently; equals
        // still compares these same three fields, so equal objects hash alike.
        var result = options.hashCode()
        result = 31 * result + currentDefaultAvatarId.hashCode()
        result = 31 * result + currentAvatarUrl.hashCode()
        return result
    }

    override fun toString(): String =
        "AvatarOptionsResult(options=$options, currentDefaultAvatarId=$currentDefaultAvatarId, currentAvatarUrl=$currentAvatarUrl)"
}
