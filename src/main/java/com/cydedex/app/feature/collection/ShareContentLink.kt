/*
 * Builds a plain-text share message for one content item and opens Android's share chooser with
 * it.
 */
package com.cydedex.app.feature.collection

import android.content.Context
import android.content.Intent
import com.cydedex.app.core.config.ServerSettings

/**
 * Shares a content item as plain text through the system chooser: the title, the subtitle when it
 * is not blank, and the post's link when [postId] is positive.
 */
fun shareContentLink(
    context: Context,
    title: String,
    subtitle: String,
    postId: Long?,
    chooserTitle: String,
) {
    val text = buildString {
        append(title)
        if (subtitle.isNotBlank()) append(" - ").append(subtitle)
        // A base URL ending in slashes is trimmed first, so postId 42 yields one "/?p=42" suffix
        // after a single slash; a null, zero or negative id adds no link line at all.
        if (postId != null && postId > 0L) append('\n').append(ServerSettings.baseUrl.trimEnd('/')).append("/?p=").append(postId)
    }
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text)
    runCatching { context.startActivity(Intent.createChooser(send, chooserTitle)) }
}
