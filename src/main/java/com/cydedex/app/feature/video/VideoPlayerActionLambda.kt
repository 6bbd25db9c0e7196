/*
 * Wraps three context actions behind one untyped Function1 chosen by classId: 0 offers a chooser
 * to open the given URL as video in another app, 1 passes the URL to openExternalLink, and any
 * other id opens this app's notification settings.
 */
package com.cydedex.app.feature.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.cydedex.app.ui.components.openExternalLink

internal class VideoPlayerActionLambda(
    private val context: Context,
    private val classId: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> {
                val url = p1 as String
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(Uri.parse(url), "video/*")
                        // Lets the receiving app read the URI when it is a content URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(intent, "پخش با برنامه دیگر"))
                } catch (e: Throwable) {
                    // Failures to launch an external player are ignored.
                }
            }
            1 -> {
                val url = p1 as String
                context.openExternalLink(url)
            }
            else -> {
                p1 as Boolean
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    // NEW_TASK is required when the context is not an Activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
    }
}
