package com.cydedex.app.feature.video

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/**
 * Control handler that updates a flag and bumps the interaction nonce.
 * Kind 0 toggles the flag; any other kind sets it to true.
 */
internal class VideoPlayerControlAction(
    private val flag: MutableState<Boolean>,
    private val nonce: MutableIntState,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Only kind 0 toggles. Kinds 1 and 2 both just set the flag, and every kind bumps the
        // nonce.
        when (kind) {
            0 -> {
                flag.value = !flag.value
                nonce.intValue += 1
            }
            1 -> {
                // Opens the quality sheet.
                flag.value = true
                nonce.intValue += 1
            }
            else -> {
                // Opens the options sheet.
                flag.value = true
                nonce.intValue += 1
            }
        }
    }
}
