/*
 * Draws one of three bar-button bodies from an icon, a label and a tint: a bare icon, a compact
 * row with an icon and a small label, or a wider row with the icon inside a translucent circular
 * badge and a label that fills the remaining width. The private action code fixes the body at
 * construction, and only the order of the public constructor's arguments selects it. In the two
 * row modes invoke builds layout nodes directly through the Composer: it opens a row node, sets
 * its measure policy, locals, key hash and modifier, emits the children, then closes the node.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.getAppText

/**
 * contentDescription has two uses: mode 0 passes it to Icon, while the row modes show it as
 * visible Text and give the icon a null description.
 */
internal class BarIconButtonContent private constructor(
    private val action: Int,
    private val icon: ImageVector,
    private val contentDescription: String,
    private val tint: Color
) : Function2<Composer, Int, Unit> {

    // Icon and label row with a tinted circular badge
    constructor(tint: Color, contentDescription: String, icon: ImageVector) : this(2, icon, contentDescription, tint)

    // Compact icon and small label row
    constructor(icon: ImageVector, tint: Color, contentDescription: String) : this(1, icon, contentDescription, tint)

    // Plain icon
    constructor(icon: ImageVector, contentDescription: String, tint: Color) : this(0, icon, contentDescription, tint)

    /**
     * Any action other than 0 or 1 falls to the badge row. Because the constructors differ only in
     * argument order, swapping two arguments changes the layout: (tint, text, icon) gives the
     * badge row and (icon, tint, text) gives the compact row.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        when (action) {
            0 -> {
                // Each branch skips when the low two bits of changed equal 2 and the composer
                // reports skipping, which keeps the previous output; otherwise it emits afresh.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Icon(icon, contentDescription, null, tint, composer, 0, 4)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In the compact row, 4.dp is both the vertical padding and the gap between
                    // icon and label, with 8.dp on each side, and the children are centred
                    // vertically.
                    val spacing = 4.dp
                    val padded = Modifier.padding(horizontal = 8.dp, vertical = spacing)
                    val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(spacing), Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, padded)
                    val factory = ComposeUiNode.Constructor
                    // startReusableNode pairs with the endNode at the end of this branch. Between
                    // them the node is created on first insertion or reused on recomposition, and
                    // it is fully configured before any child is emitted.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only on insertion or when it differs from the value
                    // remembered last time, so an unchanged hash costs no apply.
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val iconModifier = Modifier.size(13.dp)
                    // The label beside this 13.dp tinted icon uses labelSmall in the theme's
                    // onSurface colour, not the tint.
                    Icon(icon, null, iconModifier, tint, composer, 432, 0)
                    val labelSmall = composer.consume(LocalTypography).labelSmall
                    val onSurface = composer.consume(LocalColorScheme).onSurface
                    Text(contentDescription, null, onSurface, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 65530)
                    composer.endNode()
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // In the badge row, 12.dp is both the vertical padding and the gap between
                    // icon and label, with 14.dp on each side.
                    val spacing = 12.dp
                    val padded = Modifier.padding(horizontal = 14.dp, vertical = spacing)
                    val rowPolicy = rowMeasurePolicy(Arrangement.spacedBy(spacing), Alignment.CenterVertically, composer, 54)
                    val compositeKeyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, padded)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(localMap, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                        composer.updateRememberedValue(compositeKeyHash)
                        composer.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(materialized, setModifier)
                    // The badge fill replaces the tint's alpha with 0.16, so an opaque tint
                    // becomes a pale wash behind the 16.dp icon, which is drawn in the full tint.
                    val badge = Modifier.size(28.dp).background(tint.copy(alpha = 0.16f), CircleShape)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    // The badge is a box node nested inside the row. It reuses the row's factory
                    // and setter constants and goes through the same create-or-reuse and configure
                    // steps.
                    val badgeKeyHash = composer.compoundKeyHash
                    val badgeLocalMap = composer.currentCompositionLocalMap
                    val badgeMaterialized = materializeModifier(composer, badge)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }

                    Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(badgeLocalMap, setResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != badgeKeyHash) {
                        composer.updateRememberedValue(badgeKeyHash)
                        composer.apply(badgeKeyHash, setCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(badgeMaterialized, setModifier)
                    val iconModifier = Modifier.size(16.dp)
                    Icon(icon, null, iconModifier, tint, composer, 432, 0)
                    // Closing the badge here, before the label, makes the Text the row's second
                    // child rather than a child of the badge.
                    composer.endNode()
                    val bodyMedium = composer.consume(LocalTypography).bodyMedium
                    val appText = getAppText(composer)
                    // weight(1f) gives the label all the row width left after the badge and the
                    // spacing; its colour comes from getAppText, not from the tint.
                    val weight = with(RowScopeInstance) { Modifier.weight(1.0f) }
                    Text(contentDescription, weight, appText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 65528)
                    composer.endNode()
                }
            }
        }
    }
}
