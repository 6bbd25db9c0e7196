/*
 * Draws the body of an offline banner as a composable lambda that takes a composer and changed
 * flags. With iconButton set, it emits only an IconButton wired to onRetry. Otherwise it builds
 * one row by hand with three children: a tinted circular badge holding a cloud-off icon, a
 * weighted column of two texts, and a retry TextButton. Every layout node follows the same order:
 * open a reusable node, create or reuse it, set the measure policy, the composition locals, the
 * key hash and then the modifier, and close it with endNode. The placement of each endNode call
 * decides which children sit in which node.
 */
package com.cydedex.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cydedex.app.feature.video.`VideoPlayerScreenKt$VideoControls$1$1$2`
import com.cydedex.app.ui.theme.getAppMuted
import com.cydedex.app.ui.theme.getAppText
import com.cydedex.app.ui.theme.getAppWarning

/**
 * Content of the offline banner. With [iconButton] only a retry icon button is shown;
 * otherwise the full row with warning badge, texts and retry text button.
 */
class OfflineBannerContent(
    private val onRetry: Function0<Unit>,
    private val isRetrying: Boolean,
    private val iconButton: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        val `$composer`: Composer = composer
        // Only the low two bits of flags matter here. When they equal 2 and the composer allows
        // skipping, the previous output is kept. For example, flags 6 gives 6 & 3 = 2 and skips,
        // while flags 3 gives 3 and composes again.
        if ((flags and 3) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else if (iconButton) {
            // The icon content is remembered under a fixed key, so recomposition keeps one lambda
            // instance. isRetrying reaches the icon through this lambda as its second argument.
            val content = rememberComposableLambda(1358065367, `VideoPlayerScreenKt$VideoControls$1$1$2`(2, this.isRetrying), `$composer`)
            IconButton(this.onRetry, null, false, null, content, `$composer`, 196608, 30)
        } else {
            // The Updater and the ComposeUiNode setters are fetched once and shared by the row,
            // badge and column nodes below.
            val updater = Updater<ComposeUiNode>(`$composer`)
            val factory = ComposeUiNode.Constructor
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            val setModifier = ComposeUiNode.SetModifier

            // Row node
            val rowModifier = Modifier.padding(start = 14.dp, top = 12.dp, end = 6.dp, bottom = 12.dp)
            // Children are spaced 12dp apart and centered vertically, so the 40dp badge, the text
            // column and the button share one center line.
            val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(12.dp), Alignment.CenterVertically, `$composer`, 54)
            val rowKeyHash = `$composer`.compoundKeyHash
            val rowLocals = `$composer`.currentCompositionLocalMap
            val rowMaterialized = `$composer`.materializeModifier(rowModifier)
            `$composer`.startReusableNode()
            // On first composition a new node is created. On recomposition the node already at
            // this position is reused, and the setters below only update it.
            if (`$composer`.inserting) {
                `$composer`.createNode(factory)
            } else {
                `$composer`.useNode()
            }
            updater.set(rowPolicy, setMeasurePolicy)
            updater.set(rowLocals, setCompositionLocals)
            // The key hash is written only when inserting or when it differs from the remembered
            // value, so an unchanged hash causes no node update.
            if (`$composer`.inserting || `$composer`.rememberedValue() != rowKeyHash) {
                `$composer`.updateRememberedValue(rowKeyHash)
                `$composer`.apply(rowKeyHash, setCompositeKeyHash)
            }
            updater.set(rowMaterialized, setModifier)

            // Circular warning badge
            val boxModifier = Modifier.size(40.dp).background(getAppWarning(`$composer`).copy(alpha = 0.16f), CircleShape)
            val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val boxKeyHash = `$composer`.compoundKeyHash
            val boxLocals = `$composer`.currentCompositionLocalMap
            val boxMaterialized = `$composer`.materializeModifier(boxModifier)
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(factory)
            } else {
                `$composer`.useNode()
            }
            updater.set(boxPolicy, setMeasurePolicy)
            updater.set(boxLocals, setCompositionLocals)
            if (`$composer`.inserting || `$composer`.rememberedValue() != boxKeyHash) {
                `$composer`.updateRememberedValue(boxKeyHash)
                `$composer`.apply(boxKeyHash, setCompositeKeyHash)
            }
            updater.set(boxMaterialized, setModifier)
            val appWarning = getAppWarning(`$composer`)
            Icon(Icons.Default.CloudOff, null, Modifier.size(22.dp), appWarning, `$composer`, 432, 0)
            // This closes the badge node, so the icon stays inside it and the next node becomes
            // the badge's sibling within the row.
            `$composer`.endNode()

            // Column with title and message
            val columnModifier = with(RowScopeInstance) { Modifier.weight(1f) }
            val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(2.dp), Alignment.Start, `$composer`, 6)
            val columnKeyHash = `$composer`.compoundKeyHash
            val columnLocals = `$composer`.currentCompositionLocalMap
            val columnMaterialized = `$composer`.materializeModifier(columnModifier)
            `$composer`.startReusableNode()
            if (`$composer`.inserting) {
                `$composer`.createNode(factory)
            } else {
                `$composer`.useNode()
            }
            updater.set(columnPolicy, setMeasurePolicy)
            updater.set(columnLocals, setCompositionLocals)
            if (`$composer`.inserting || `$composer`.rememberedValue() != columnKeyHash) {
                `$composer`.updateRememberedValue(columnKeyHash)
                `$composer`.apply(columnKeyHash, setCompositeKeyHash)
            }
            updater.set(columnMaterialized, setModifier)
            val appText = getAppText(`$composer`)
            val titleSmall = `$composer`.consume(LocalTypography).titleSmall
            // The first text uses the titleSmall style from LocalTypography, in the theme text
            // color, with SemiBold weight.
            Text("\u062d\u0627\u0644\u062a \u0622\u0641\u0644\u0627\u06cc\u0646", null, appText, 0L, FontWeight.SemiBold, 0L, null, null, 0L, 0, false, 0, 0, null, titleSmall, `$composer`, 196614, 0, 65498)
            val appMuted = getAppMuted(`$composer`)
            val bodySmall = `$composer`.consume(LocalTypography).bodySmall
            // The second text uses bodySmall in the muted theme color and sits 2dp below the
            // first.
            Text("\u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a\u061b \u0622\u062e\u0631\u06cc\u0646 \u0646\u0633\u062e\u0647 \u0630\u062e\u06cc\u0631\u0647\u200c\u0634\u062f\u0647 \u0635\u0641\u062d\u0627\u062a \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f.", null, appMuted, 0L, null, 0L, null, null, 18.sp, 0, false, 0, 0, null, bodySmall, `$composer`, 6, 6, 64506)
            // This closes the column, which makes the following button the row's third child.
            `$composer`.endNode()

            // Retry button, disabled while retrying
            val colors = ButtonDefaults.textButtonColors(getAppWarning(`$composer`), `$composer`)
            // enabled is !isRetrying, so onRetry cannot fire from this button while isRetrying is
            // true. The button's label comes from lambda_1.
            TextButton(this.onRetry, null, !this.isRetrying, null, colors, null, `ComposableSingletons$OfflineBannerKt`.lambda_1, `$composer`, 805306368, 490)
            // This closes the row opened at the start of this branch.
            `$composer`.endNode()
        }
    }
}
