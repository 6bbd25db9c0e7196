/*
 * Shows the item options sheet and records whether each argument changed, in two words, dirty and
 * dirty1, with three bits per argument. If every argument counts as unchanged and the composer is
 * skipping, the body is skipped. Otherwise omitted optional callbacks become null, the content
 * lambda is remembered with them, and ModalBottomSheet receives its own change and default words.
 * Both paths end the restart group, and its scope re-invokes the function with the same changed
 * and defaults.
 */
package com.cydedex.app.ui.components

import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.haptics.HapticsKt

/**
 * Options bottom sheet for one content item. Bits 9 and 10 of defaults mark
 * onAddToPlaylist and onMoreAction as omitted, and each then resolves to null.
 */
@JvmStatic
fun ContentOptionsSheet_cbu4_Tk(
    title: String,
    subtitle: String,
    artworkUrl: String,
    isFavorite: Boolean,
    sheetState: SheetState,
    onDismiss: Function0<*>,
    onToggleFavorite: Function0<*>,
    onDownload: Function0<*>?,
    onShare: Function0<*>,
    onAddToPlaylist: Function0<*>?,
    onMoreAction: Function0<*>?,
    onAddToQueue: Function0<*>?,
    containerColor: Long,
    contentColor: Long,
    mutedColor: Long,
    composer: ComposerImpl,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(-225045352)
    // The first ten parameters have their slots in dirty, three bits each from bit 1. The
    // last five (onMoreAction, onAddToQueue and the three colors) start again from bit 1
    // in dirty1.
    val titleFlags = (if (composer.changed(title)) 4 else 2) or changed or
        (if (composer.changed(subtitle)) 32 else 16)
    var dirty = titleFlags or (if (composer.changed(artworkUrl)) 256 else 128)
    // If changed already fills the isFavorite slot, bits 10-11, that value is kept and no
    // comparison is made; otherwise 2048 marks a new value and 1024 an equal one.
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.changed(isFavorite)) 2048 else 1024
    }
    // onDismiss (bits 16-18) is not compared here. Its slot comes only from changed; for
    // example, 196608 fills it as unchanged.
    dirty = dirty or (if (composer.changed(sheetState)) 16384 else 8192) or
        (if (composer.changedInstance(onToggleFavorite)) 1048576 else 524288)
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or if (composer.changedInstance(onDownload)) 8388608 else 4194304
    }
    dirty = dirty or if (composer.changedInstance(onShare)) 67108864 else 33554432
    val addToPlaylistDefault = defaults and 0x200
    // 0x30000000 fills bits 28-29 with slot value 0b011, so an omitted onAddToPlaylist is not
    // compared and still passes the skip test.
    dirty = if (addToPlaylistDefault != 0) {
        dirty or 0x30000000
    } else {
        dirty or if (composer.changedInstance(onAddToPlaylist)) 536870912 else 268435456
    }
    val moreActionDefault = defaults and 0x400
    var resolvedMoreAction = onMoreAction
    // An omitted onMoreAction gets slot value 6, which sets the low slot bit, so it counts
    // as unchanged in the skip test.
    val dirty1 = (if (moreActionDefault != 0) 6 else if (composer.changedInstance(onMoreAction)) 4 else 2) or
        (if (composer.changedInstance(onAddToQueue)) 32 else 16) or
        (if (composer.changed(containerColor)) 256 else 128) or
        (if (composer.changed(contentColor)) 2048 else 1024) or
        (if (composer.changed(mutedColor)) 16384 else 8192)
    // The skip test keeps bit 0 and the lowest bit of each slot: bits 1, 4 and so on up to 28 in
    // dirty, and up to 13 in dirty1. It passes only if bit 0 is clear and every slot holds a same
    // or static value.
    val resolvedAddToPlaylist: Function0<*>?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x2493) == 9362 && composer.skipping) {
        composer.skipToGroupEnd()
        resolvedAddToPlaylist = onAddToPlaylist
    } else {
        composer.startDefaults()
        val addToPlaylist: Function0<*>?
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            // With bit 0 of changed set and the stored defaults still valid, default resolution is
            // skipped, and both optional callbacks keep the values passed in.
            composer.skipToGroupEnd()
            addToPlaylist = onAddToPlaylist
        } else {
            // Omitted callbacks become null here, and the sheet content receives these
            // resolved values.
            addToPlaylist = if (addToPlaylistDefault != 0) null else onAddToPlaylist
            if (moreActionDefault != 0) {
                resolvedMoreAction = null
            }
        }
        composer.endDefaults()
        val haptics = composer.consume(HapticsKt.LocalAppHaptics) as AppHaptics
        val dragHandle = `ComposableSingletons$ContentOptionsSheetKt`.lambda_2
        // The restart scope receives resolvedAddToPlaylist, so a later restart sees the
        // resolved value.
        resolvedAddToPlaylist = addToPlaylist
        val content = ThreadMap_jvmKt.rememberComposableLambda(114380021,
            `ContentOptionsSheetKt$ContentOptionsSheet$1`(isFavorite, haptics, onToggleFavorite, onDismiss,
                contentColor, addToPlaylist, onDownload, resolvedMoreAction, onAddToQueue, onShare,
                artworkUrl, title, subtitle, mutedColor),
            composer)
        // dirty1 shl 9 moves the containerColor and contentColor slots from bits 7-12 to bits
        // 16-21, the slots of ModalBottomSheet's sixth and seventh arguments; for example, 128
        // becomes 65536. dirty shr 6 moves sheetState from bits 13-15 to bits 7-9, the slot of the
        // third argument. The final 3482 sets bits 1, 3, 4, 7, 8, 10 and 11, exactly the positions
        // passed as null, 0f or 0L, so the callee uses its own defaults there.
        val shifted = dirty1 shl 9
        ModalBottomSheetKt.ModalBottomSheet_dYc4hso(onDismiss, null, sheetState, 0.0f, null, containerColor,
            contentColor, 0.0f, 0L, dragHandle, null, null, content, composer,
            (dirty shr 6 and 0x380) or 0x30000006 or (0x70000 and shifted) or (shifted and 0x380000), 3482)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = `ContentOptionsSheetKt$$ExternalSyntheticLambda0`(title, subtitle, artworkUrl,
            isFavorite, sheetState, onDismiss, onToggleFavorite, onDownload, onShare, resolvedAddToPlaylist,
            resolvedMoreAction, onAddToQueue, containerColor, contentColor, mutedColor, changed, defaults)
    }
}
