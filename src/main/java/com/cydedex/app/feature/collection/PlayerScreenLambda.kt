/*
 * Stores every argument of PlayerScreen and forwards them unchanged, in the same order, when the
 * composer invokes it.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import com.cydedex.app.core.player.PlayerController

/**
 * The callback parameters use star projections, so any function of the right arity is accepted
 * here and passed to PlayerScreen as is.
 */
class PlayerScreenLambda(
    val visible: Boolean,
    val controller: PlayerController?,
    val labels: Map<*, *>,
    val onDismiss: () -> Unit,
    val onShowSleepTimer: Function2<*, *, *>,
    val onLoadLyrics: Function1<*, *>,
    val onReportBadContent: Function1<*, *>,
    val onToggleFavorite: Function1<*, *>,
    val onToggleMute: Function2<*, *, *>,
    val onShowQueue: Function1<*, *>,
    val compact: Boolean,
    val tinted: Boolean,
    val modifier: Modifier,
    flags: Int,
    val variant: Int,
) : (ComposerImpl, Int) -> Unit {
    /**
     * Only the composer comes from the call; changed is dropped and a constant 1 is used.
     */
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) = PlayerScreen(
        visible,
        controller,
        labels,
        onDismiss,
        onShowSleepTimer,
        onLoadLyrics,
        onReportBadContent,
        onToggleFavorite,
        onToggleMute,
        onShowQueue,
        compact,
        tinted,
        modifier,
        composer,
        AnchoredGroupPath.updateChangedFlags(1),
    )
}
