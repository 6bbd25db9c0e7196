/*
 * Bundles three unrelated callbacks in one two-argument function object whose meaning is picked by
 * kind, with the fields first to seventh and index cast to whatever that kind expects. Kind 0 and
 * the default kind forward their fields and the composer in p1 to DecodeUtils.MiniPlayerBar and
 * UuidKt.ContentListRow, setting the low bit of index for the changed flags. Kind 1 handles one
 * vertical drag step that changes screen brightness or music volume and publishes the new level to
 * a HUD state.
 */
package com.cydedex.app.ui.components

import android.app.Activity
import android.media.AudioManager

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl

import coil.decode.DecodeUtils

import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.feature.video.AdjustHud
import com.cydedex.app.feature.video.HudKind

import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlin.uuid.UuidKt

/**
 * Kind 0 recomposes the mini player, kind 1 applies a vertical drag to brightness or volume,
 * any other kind recomposes a content list row.
 */
internal class MiniPlayerBarLambda2(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
    private val index: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
    0 -> DecodeUtils.MiniPlayerBar(
        first as PlayerSnapshot,
        second as Modifier,
        third as () -> Unit,
        fourth as () -> Unit,
        fifth as () -> Unit,
        sixth as () -> Unit,
        seventh as () -> Unit,
        p1 as ComposerImpl,
        AnchoredGroupPath.updateChangedFlags(index or 1),
    )
    1 -> {
        val change = p1 as PointerInputChange
        val dragAmount = p2 as Float
        // The step is the drag as a fraction of 70% of the low 32 bits of the packed bounds size,
        // which hold the height in a packed IntSize. It is negated so that dragging up raises the
        // level: with a 1000 px height, dragging 70 px up gives +0.1.
        val step = -dragAmount /
            (((first as SuspendingPointerInputModifierNodeImpl).boundsSize and 0xFFFFFFFFL).toInt() * 0.70f)
        // The boolean ref picks the target: true adjusts brightness and false adjusts volume.
        val adjustBrightness = (second as Ref.BooleanRef).element
        val hud = sixth as MutableState<AdjustHud?>
        if (adjustBrightness) {
            // Brightness.
            val brightness = fifth as MutableFloatState
            // Brightness stays within 0.01..1 and is written to the activity window's
            // screenBrightness; with no activity only the state and the HUD change.
            brightness.floatValue = (brightness.floatValue + step).coerceIn(0.01f, 1f)
            (third as Activity?)?.window?.let { w ->
                w.attributes = w.attributes.apply { screenBrightness = brightness.floatValue }
            }
            hud.value = AdjustHud(HudKind.Brightness, brightness.floatValue)
        } else {
            // Volume.
            val volume = seventh as MutableFloatState
            // Volume is kept as a 0..1 fraction and scaled by index into stream steps: 0.5 with
            // index 15 rounds 7.5 up to 8.
            volume.floatValue = (volume.floatValue + step).coerceIn(0f, 1f)
            (fourth as AudioManager?)?.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                (volume.floatValue * index).roundToInt(),
                0,
            )
            hud.value = AdjustHud(HudKind.Volume, volume.floatValue)
        }
    }
    else -> UuidKt.ContentListRow(
        first as String,
        second as String,
        sixth as String,
        third as () -> Unit,
        seventh as Modifier.Companion,
        fourth as () -> Unit,
        fifth as () -> Unit,
        p1 as ComposerImpl,
        AnchoredGroupPath.updateChangedFlags(index or 1),
    )
}
    }
}
