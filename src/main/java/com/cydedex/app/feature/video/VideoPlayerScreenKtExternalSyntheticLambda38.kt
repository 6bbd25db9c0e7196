/*
 * Flips two captured MutableStates in one of several ways picked by classId. Ids 0, 1, 2 and 5 set
 * first to false and second to true, ids 3 and 4 pass both states to
 * DownloadsScreen$exitSelection, and any other id does the reverse flip, first true and second
 * false.
 */
package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableState
import com.cydedex.app.feature.collection.PlayerScreenKt
import com.cydedex.app.feature.downloads.DownloadsScreenKt

class VideoPlayerScreenKtExternalSyntheticLambda38(
    @JvmField val first: MutableState<Any?>,
    @JvmField val second: MutableState<Any?>,
    @JvmField val classId: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                // Both writes are plain assignments that read nothing, so calling this twice
                // leaves the same result as calling it once.
                first.value = false
                second.value = true
                return Unit
            }
            1 -> {
                val list = PlayerScreenKt.SLEEP_TIMER_MINUTE_OPTIONS
                first.value = false
                second.value = true
                return Unit
            }
            2 -> {
                val list = PlayerScreenKt.SLEEP_TIMER_MINUTE_OPTIONS
                first.value = false
                second.value = true
                return Unit
            }
            3 -> {
                DownloadsScreenKt.`DownloadsScreen$exitSelection`(first, second)
                return Unit
            }
            4 -> {
                DownloadsScreenKt.`DownloadsScreen$exitSelection`(first, second)
                return Unit
            }
            5 -> {
                first.value = false
                second.value = true
                return Unit
            }
            else -> {
                val list = VideoPlayerScreenKt.SPEED_OPTIONS
                first.value = true
                second.value = false
                return Unit
            }
        }
    }
}
