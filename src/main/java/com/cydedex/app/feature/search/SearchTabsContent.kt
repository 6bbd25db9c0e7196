/*
 * Draws the inside of one selectable cell, choosing the layout by classId. Cases 0, 1 and 2 each
 * draw a padded labelLarge text whose colour follows active. Case 1 uses fixed colours, case 0
 * uses white when inactive and a fixed dark colour when active, and case 2 takes its colours from
 * the theme's colour scheme. Any other classId builds a centred column for a payment gateway,
 * holding either its logo or a credit-card icon badge, then a spacer and the gateway name. tab is
 * cast to the type that the chosen branch expects.
 */
package com.cydedex.app.feature.search

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSizeKt

import coil.compose.AsyncImageKt

import com.cydedex.app.core.model.PaymentGateway
import com.cydedex.app.core.model.PlaylistFilterOption
import com.cydedex.app.feature.archive.BrowseArchiveTab

/**
 * tab must match classId: SearchTab for 0, BrowseArchiveTab for 1, PlaylistFilterOption for 2 and
 * PaymentGateway for any other value, or the cast in that branch throws ClassCastException.
 */
class SearchTabsContent(
    val tab: Any,
    val active: Boolean,
    val classId: Int,
) : Function2<ComposerImpl, Int, Unit> {

    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (classId) {
            0 -> {
                // The body is skipped only when the low two bits of changed equal 2 and the
                // composer reports skipping, so the cell is drawn again whenever either test
                // fails.
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = (tab as SearchTab).label
                    // When active is true the label is a near-black literal rather than a theme
                    // colour, and when it is false the label is white.
                    val color = if (active) ColorKt.Color(0xFF111111) else Color.White
                    val labelLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                    // The padding is 14 horizontally and 9 vertically around the label.
                    TextKt.Text__4IGK_g(label, OffsetKt.padding_VpY3zN4(Modifier.Companion, 14f, 9f), color,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, composer, 48, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = (tab as BrowseArchiveTab).label
                    val labelLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                    // This branch differs from case 0 only in its dark colour and its larger
                    // padding of 16 by 10.
                    val color = if (active) ColorKt.Color(0xFF121212) else Color.White
                    TextKt.Text__4IGK_g(label, OffsetKt.padding_VpY3zN4(Modifier.Companion, 16f, 10f), color,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, composer, 48, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    val label = (tab as PlaylistFilterOption).label
                    val color = if (active) {
                        // Each colour lookup sits in its own replace group with a distinct key, so
                        // changing active swaps the group rather than reusing the other branch's
                        // slots.
                        composer.startReplaceGroup(191934000)
                        val onPrimary = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onPrimary
                        composer.end(false)
                        onPrimary
                    } else {
                        composer.startReplaceGroup(192022381)
                        val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                        composer.end(false)
                        onBackground
                    }
                    val labelLarge = (composer.consume(TypographyKt.LocalTypography) as Typography).labelLarge
                    TextKt.Text__4IGK_g(label, OffsetKt.padding_VpY3zN4(Modifier.Companion, 14f, 9f), color,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, composer, 48, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if ((changed and 3) != 2 || !composer.skipping) {
                    // Payment gateway cell: logo (or a card icon badge) above the gateway name.
                    val companion = Modifier.Companion
                    val gap = 8f
                    val inset = 12f
                    // The column fills the maximum size, padded by gap (8) horizontally and inset
                    // (12) vertically. The same two values set the spacer height and the badge
                    // corner radius, so changing them changes all of these.
                    val columnModifier = OffsetKt.padding_VpY3zN4(SizeKt.FillWholeMaxSize, gap, inset)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Center, Alignment.Companion.CenterHorizontally, composer, 54
                    )
                    // The key hash and the local scope are read before the node is emitted, so
                    // they describe this call site when the setters below apply them.
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalScope()
                    val materializedColumn = Modifier_jvmKt.materializeModifier(composer, columnModifier)
                    val constructor = ComposeUiNode.Constructor
                    // On first composition (inserting) a new layout node is created, and on
                    // recomposition the existing one is reused. The setters that follow run in
                    // both cases.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash reaches the node only on insertion or when it differs from the
                    // remembered value, which avoids repeated updates.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        composer.updateRememberedValue(columnKeyHash)
                        composer.apply(columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    AnchoredGroupPath.set_impl(composer, materializedColumn, setModifier)
                    val gateway = tab as PaymentGateway
                    // A blank imageUrl, whether empty or whitespace only, selects the icon badge
                    // instead of the remote logo.
                    val blank = gateway.imageUrl.isBlank()
                    val name = gateway.name
                    if (!blank) {
                        composer.startReplaceGroup(2019338065)
                        // The logo is fitted into a 42 by 28 area, and Fit keeps its aspect ratio
                        // within that box. name also serves as the image's content description.
                        val logoModifier = SizeKt.size_VpY3zN4(companion, 42f, 28f)
                        AsyncImageKt.AsyncImage_gl8XCv8(
                            gateway.imageUrl, name, logoModifier, ContentScale.Companion.Fit, composer, 1573248
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2019639385)
                        // The badge is a 36 square, clipped to rounded corners of radius inset
                        // (12).
                        val badgeModifier = ClipKt.clip(
                            SizeKt.size_3ABfNKs(companion, 36f),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(inset)
                        )
                        // When active the badge takes the soft primary background, and otherwise
                        // the alternate surface colour. Both colours come from the app theme.
                        val badgeColor = if (active) {
                            composer.startReplaceGroup(-489033509)
                            com.cydedex.app.ui.theme.ColorKt.getAppPrimarySoft(composer)
                        } else {
                            composer.startReplaceGroup(-489032870)
                            com.cydedex.app.ui.theme.ColorKt.getAppSurfaceAlt(composer)
                        }
                        composer.end(false)
                        // The background uses a rectangle shape, so the rounded outline comes from
                        // the clip applied earlier in the chain.
                        val boxModifier = ImageKt.background_bw27NRU(badgeModifier, badgeColor, ColorKt.RectangleShape)
                        val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                        val boxKeyHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalScope()
                        val materializedBox = Modifier_jvmKt.materializeModifier(composer, boxModifier)
                        // The box node repeats the column's emission sequence, reusing the same
                        // constructor and the same setters.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, boxPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                            composer.updateRememberedValue(boxKeyHash)
                            composer.apply(boxKeyHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, materializedBox, setModifier)
                        val creditCard = IntSizeKt.getCreditCard()
                        // The icon tint follows active in the same way as the badge background,
                        // using primary or muted.
                        val iconTint = if (active) {
                            composer.startReplaceGroup(-1211399722)
                            com.cydedex.app.ui.theme.ColorKt.getAppPrimary(composer)
                        } else {
                            composer.startReplaceGroup(-1211399212)
                            com.cydedex.app.ui.theme.ColorKt.getAppMuted(composer)
                        }
                        composer.end(false)
                        IconKt.Icon_ww6aTOc(creditCard, null, null, iconTint, composer, 48, 4)
                        // These calls must mirror the starts above: end(true) closes the box node,
                        // and end(false) closes the replace group opened for the badge branch.
                        composer.end(true)
                        composer.end(false)
                    }
                    // A spacer of height gap (8) separates the image area from the name in both
                    // branches.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, gap))
                    val bodySmall = (composer.consume(TypographyKt.LocalTypography) as Typography).bodySmall
                    // The name is drawn centred in bodySmall, using the scheme's onSurface colour.
                    // It has no modifier, so it relies on the column's centred horizontal
                    // alignment.
                    TextKt.Text__4IGK_g(
                        name, null, (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface,
                        0L, null, 0L, null, TextAlign.Center, 0L, 2, false, 2, 0, null, bodySmall, composer,
                        0, 3120, 54778
                    )
                    // end(true) closes the column node that was opened with startReusableNode.
                    composer.end(true)
                } else {
                    // When skipped, the whole cell keeps its previous composition.
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
