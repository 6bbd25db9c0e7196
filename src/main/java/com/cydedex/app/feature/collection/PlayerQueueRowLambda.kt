/*
 * Packs the arguments of either AdSkipBadge or NowPlayingQueueRow into one function object; the
 * private constructor stores a variant tag, and invoke casts target back to the matching type.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import com.cydedex.app.core.model.PlayerQueueEntry

class PlayerQueueRowLambda private constructor(
    val variant: Int,
    val enabled: Boolean,
    val value: Int,
    val onClick: () -> Unit,
    val target: Any?,
) : (ComposerImpl, Int) -> Unit {
    /**
     * Variant 0: target is a Modifier and value is the badge's integer argument.
     */
    constructor(value: Int, flags: Int, modifier: Modifier, onClick: () -> Unit, enabled: Boolean) :
        this(0, enabled, value, onClick, modifier)

    /**
     * Variant 1: target is the queue entry and value holds the caller's changed flags.
     */
    constructor(entry: PlayerQueueEntry, enabled: Boolean, onClick: () -> Unit, changed: Int) :
        this(1, enabled, changed, onClick, entry)

    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) {
        when (variant) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                val modifier = target as Modifier
                AdSkipBadge(value, updateChangedFlags, composer, modifier, onClick, enabled)
            }
            else -> {
                // The stored changed value is ORed with 1, so 6 becomes 7 and 7 stays 7.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(value or 1)
                NowPlayingQueueRow(target as PlayerQueueEntry, enabled, onClick, composer, updateChangedFlags)
            }
        }
    }
}
