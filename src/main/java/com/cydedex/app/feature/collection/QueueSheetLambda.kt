/*
 * Captures the queue snapshot, list state and queue callbacks, then forwards them in order to
 * QueueSheetContent when invoked with a composer.
 */
package com.cydedex.app.feature.collection

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier

import com.cydedex.app.core.model.PlayerSnapshot

class QueueSheetLambda(
    val modifier: Modifier,
    val queue: PlayerSnapshot,
    val listState: LazyListState,
    val onMove: Function2<*, *, *>,
    val onSkipToIndex: Function1<*, *>,
    val onRemove: Function1<*, *>,
    val onDismiss: () -> Unit,
    val onClear: () -> Unit,
    val onShuffle: () -> Unit,
    val onRepeat: () -> Unit,
    val enabled: Boolean,
    flags: Int,
) : (ComposerImpl, Int) -> Unit {
    /**
     * The incoming changed value is not used; the constant 7 is handed to updateChangedFlags
     * instead.
     */
    override fun invoke(
        composer: ComposerImpl,
        changed: Int,
    ) = QueueSheetContent(
        modifier,
        queue,
        listState,
        onMove,
        onSkipToIndex,
        onRemove,
        onDismiss,
        onClear,
        onShuffle,
        onRepeat,
        enabled,
        composer,
        AnchoredGroupPath.updateChangedFlags(7),
    )
}
