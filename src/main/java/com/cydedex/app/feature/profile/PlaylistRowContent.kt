/*
 * Draws one of two pieces of a playlist row, picked by the variant given at construction: variant
 * 0 shows a confirmation sentence that includes the playlist's name, and any other value builds a
 * row node that holds an icon and a short label, both chosen by the playlist's isPublic flag. Both
 * branches first check the changed flags and may skip their body entirely. The row branch opens a
 * reusable node with startReusableNode and closes it with end(true), so these two calls must stay
 * paired.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon_ww6aTOc
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.material3.Typography
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.core.view.WindowCompat
import androidx.room.util.DBUtil

import com.cydedex.app.core.model.MyPlaylist

/**
 * Variant 0 renders the delete-confirmation text for [target]; any other
 * variant renders the public/private badge row.
 */
class PlaylistRowContent(private val target: MyPlaylist, private val variant: Int) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (variant) {
            0 -> {
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer is skipping; for example, changed = 6 gives 6 and 3 = 2, while changed
                // = 1 gives 1 and always draws.
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The playlist's name is placed inside the sentence, so the text changes with
                    // target.name.
                    Text__4IGK_g("از حذف «${target.name}» مطمئن هستید؟", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                // This uses the same skip test as variant 0, so the row is rebuilt only when that
                // test fails.
                if (changed and 3 == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The value 4 sets both the gap between the icon and the label and the second
                    // padding argument, so changing it affects both.
                    val spacing = 4f
                    val modifier = padding_VpY3zN4(Modifier, 8f, spacing)
                    val policy: RowMeasurePolicy = rowMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), Alignment.CenterVertically, composer, 54)
                    // The key hash, the local map and the materialized modifier are read before
                    // the node opens, then written onto it below.
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
                    val materialized = materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A new node is created only while inserting; otherwise the node already in
                    // the slot is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is applied only on insertion or when it differs from the
                    // remembered value, which keeps it from being set again on every
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        composer.updateRememberedValue(compoundKeyHash)
                        composer.apply(compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val isPublic = target.isPublic
                    // The isPublic flag picks the icon, the tint and the label together, so all
                    // three always agree.
                    val icon: ImageVector = if (isPublic) DBUtil.getPublic() else WindowCompat.getLock()
                    val tint = Color(if (isPublic) 4283096704L else 4294286859L)
                    // The icon has a null description and a fixed size of 13.
                    Icon_ww6aTOc(icon, null, size_3ABfNKs(Modifier, 13f), tint, composer, 432, 0)
                    val label = if (isPublic) "عمومی" else "خصوصی"
                    // The label takes its style from labelSmall and its colour from the scheme's
                    // onSurface, both read from the current composition locals.
                    val labelSmall: TextStyle = (composer.consume(LocalTypography) as Typography).labelSmall
                    Text__4IGK_g(label, null, (composer.consume(LocalColorScheme) as ColorScheme).onSurface, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 65530)
                    // This closes the node that was opened by startReusableNode above.
                    composer.end(true)
                }
            }
        }
    }
}
