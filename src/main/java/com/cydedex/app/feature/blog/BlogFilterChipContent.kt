/*
 * Renders one of several small composable bodies for a given label, with classId choosing which
 * one; each instance is itself the content function a composer calls. Every branch checks the
 * changed flags and the composer's skipping state, then either emits its content or skips to the
 * end of its group. Branch 1 builds a Column node directly through the composer's node calls,
 * showing a fixed notice line and the label converted by toExternalUrl. Branch 2 shows the label
 * in the brand danger color. Every other value shows the plain label.
 */
package com.cydedex.app.feature.blog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.material3.Typography
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.toExternalUrl
import com.cydedex.app.ui.theme.getAppPrimary
import com.cydedex.app.ui.theme.getBrandDanger

/**
 * label is the only text input, and classId picks the branch in invoke; both are read-only, so one
 * instance always draws the same variant.
 */
class BlogFilterChipContent(
    val label: String,
    val classId: Int,
) : (Composer?, Int) -> Unit {
    /**
     * The composer argument is cast to ComposerImpl, so a null or a different Composer
     * implementation makes the cast throw ClassCastException.
     */
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Branches 0 and 3 to 6, and any unlisted value, are identical plain-text renderings; only
        // 1 and 2 differ.
        when (classId) {
            0 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                // Content is emitted unless the low two bits of changed equal 2 and the composer
                // reports skipping; for example changed = 2 with skipping true skips, while
                // changed = 0 always emits.
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    Text__4IGK_g(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 131070,
                    )
                } else {
                    // Skipping leaves the previously recorded group untouched, so the text stays
                    // as it was at the last emission.
                    `$composer`.skipToGroupEnd()
                }
            }
            1 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    // Column node with 8dp vertical spacing, emitted by hand
                    val aligned = Arrangement.spacedBy(8.dp)
                    // The policy stacks the children top to bottom, start-aligned, with 8dp
                    // between them, and is built before the node starts so it can be written onto
                    // the node below.
                    val policy = columnMeasurePolicy(aligned, Alignment.Start, `$composer`, 6)
                    // The key hash, the composition local map and the modifier are captured before
                    // startReusableNode and are written onto the node only after it has been
                    // created or reused.
                    val compoundKeyHash = `$composer`.compoundKeyHash
                    val map: PersistentCompositionLocalMap = `$composer`.currentCompositionLocalScope()
                    val modifier = `$composer`.materializeModifier(Modifier)
                    val constructor = ComposeUiNode.Constructor
                    // startReusableNode must come before createNode or useNode and is balanced by
                    // end(true) after the children; while inserting, a new node is built from
                    // ComposeUiNode.Constructor, and otherwise the existing node is reused.
                    `$composer`.startReusableNode()
                    if (`$composer`.inserting) {
                        `$composer`.createNode(constructor)
                    } else {
                        `$composer`.useNode()
                    }
                    AnchoredGroupPath.set_impl(`$composer`, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(`$composer`, map, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // Only update the node's key hash when it is new or has changed
                    if (`$composer`.inserting || `$composer`.rememberedValue() != compoundKeyHash) {
                        `$composer`.updateRememberedValue(compoundKeyHash)
                        `$composer`.apply(compoundKeyHash, setCompositeKeyHash)
                    }
                    // The modifier is the bare Modifier materialized against the composer, so the
                    // Column adds no size or padding of its own.
                    AnchoredGroupPath.set_impl(`$composer`, modifier, ComposeUiNode.SetModifier)
                    // First child of the Column is a fixed notice string with default text
                    // parameters.
                    Text__4IGK_g(
                        "این پیوند خارج از برنامه است و در مرورگر باز می\u200cشود.",
                        null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 6, 0, 131070,
                    )
                    // The second child shows the label as converted by toExternalUrl, in the app
                    // primary color with the bodySmall style taken from LocalTypography.
                    val url = label.toExternalUrl()
                    val bodySmall: TextStyle = (`$composer`.consume(LocalTypography) as Typography).bodySmall
                    Text__4IGK_g(
                        url, null, getAppPrimary(`$composer`), 0L, null, 0L, null, null, 0L, 2,
                        false, 3, 0, null, bodySmall, `$composer`, 0, 3120, 55290,
                    )
                    // end(true) closes the node opened by startReusableNode; without it the
                    // composer's group stack would be left unbalanced.
                    `$composer`.end(true)
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            2 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    // The danger color is read without the composer, while the text style comes
                    // from the current theme's bodySmall through LocalTypography.
                    val brandDanger = getBrandDanger()
                    val bodySmall: TextStyle = (`$composer`.consume(LocalTypography) as Typography).bodySmall
                    Text__4IGK_g(
                        label, null, brandDanger, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, bodySmall, `$composer`, 0, 0, 65530,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            3 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    Text__4IGK_g(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 131070,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            4 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    Text__4IGK_g(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 131070,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            5 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    Text__4IGK_g(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 131070,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            6 -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    Text__4IGK_g(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 131070,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
            else -> {
                val `$changed` = changed
                val `$composer` = composer as ComposerImpl
                if ((`$changed` and 3) !=
                    2 || !`$composer`.skipping
                ) {
                    // Unlisted classId values fall back to plain label text rather than failing.
                    Text__4IGK_g(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        `$composer`, 0, 0, 131070,
                    )
                } else {
                    `$composer`.skipToGroupEnd()
                }
            }
        }
    }
}
