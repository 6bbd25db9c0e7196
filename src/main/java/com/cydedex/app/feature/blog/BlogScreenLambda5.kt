/*
 * Calls BlogDetailHeader with the captured title, bookmark flag, playback speed and callbacks,
 * using the ComposerImpl passed as the first argument.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.updateChangedFlags
import kotlin.io.BlogDetailHeader

class BlogScreenLambda5(
    val title: String,
    val isBookmarked: Boolean,
    val playbackSpeed: Float,
    val onBack: () -> Unit,
    val onShare: (Any?) -> Unit,
    val changed: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val composerImpl = obj as ComposerImpl
        // ORing with 1 sets the lowest bit of the stored flags before conversion, so 6 becomes 7
        // while 7 stays 7.
        BlogDetailHeader(title, isBookmarked, playbackSpeed, onBack, onShare, composerImpl, updateChangedFlags(changed or 1))
        return Unit
    }
}
