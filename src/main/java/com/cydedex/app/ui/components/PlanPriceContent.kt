/*
 * Draws one of two small pieces of UI as a restartable composable lambda: a tinted back arrow
 * icon, or a full-width row with a fixed label and a formatted amount. The constructor that is
 * called sets variant, and invoke branches on it. Both branches skip all work when the change
 * flags report nothing new and the composer is skipping. The arrow vector is built once and kept
 * in the shared IntSizeKt._arrowBack field, so later instances and recompositions reuse the same
 * ImageVector. The row branch emits its layout node directly through the composer, so its start
 * and end calls must stay paired.
 */
package com.cydedex.app.ui.components

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowMeasurePolicy
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSizeKt
import coil.decode.DecodeUtils
import com.cydedex.app.ui.theme.ColorKt
import okhttp3.Headers

// Variant 0 draws the back arrow icon, variant 1 the payable amount row.
class PlanPriceContent :
    Function2<ComposerImpl, Int, Unit> {
    val variant: Int
    /**
     * Variant 0 uses this as the icon tint. Variant 1 passes it, together with contentDescription,
     * into DecodeUtils._access$formatMoney to build the amount text.
     */
    val tint: Long
    val contentDescription: String

    constructor(tint: Long, contentDescription: String) {
        variant = 1
        this.tint = tint
        this.contentDescription = contentDescription
    }

    /**
     * The parameter order is reversed from the constructor above, and that order alone decides
     * which variant is built.
     */
    constructor(contentDescription: String, tint: Long) {
        variant = 0
        this.contentDescription = contentDescription
        this.tint = tint
    }

    override fun invoke(composer: ComposerImpl, changed: Int) {
        when (variant) {
            0 -> {
                // When the low two bits equal 2 and the composer is skipping, no input needs
                // redrawing, so the group is skipped and the last drawn icon stays.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds the rounded, auto-mirrored back arrow once and caches it.
                    var vector: ImageVector? = IntSizeKt._arrowBack
                    // The cached vector is null only before the first build; once it is stored,
                    // later calls go straight to Icon.
                    if (vector == null) {
                        // Uses a 24 by 24 default size and viewport, with auto-mirroring on so the
                        // arrow flips in right-to-left layouts.
                        val builder = ImageVector.Builder(
                            "AutoMirrored.Rounded.ArrowBack",
                            24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
                        )
                        // The fill is plain black; the tint passed to Icon below sets the colour
                        // seen on screen.
                        val color = SolidColor(Color.Black)
                        val pathBuilder = Headers.Builder(4)
                        // Traced in viewport units, the path starts at (19, 11) and the shaft's
                        // top edge runs left to x 7.83. It climbs to the rounded upper tip near
                        // (12.7, 4.7), descends to the rounded point near (4.7, 12) and goes out
                        // to the lower tip near (11.3, 19.3). It then returns to (7.83, 13), runs
                        // right to (19, 13) and rounds the shaft's end back to the start.
                        pathBuilder.moveTo(19.0f, 11.0f)
                        pathBuilder.horizontalLineTo(7.83f)
                        pathBuilder.lineToRelative(4.88f, -4.88f)
                        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.03f, 0.0f, -1.42f)
                        pathBuilder.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                        pathBuilder.lineToRelative(-6.59f, 6.59f)
                        pathBuilder.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                        pathBuilder.lineToRelative(6.59f, 6.59f)
                        pathBuilder.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                        pathBuilder.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                        pathBuilder.lineTo(7.83f, 13.0f)
                        pathBuilder.horizontalLineTo(19.0f)
                        pathBuilder.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                        pathBuilder.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                        pathBuilder.close()
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.namesAndValues, 0, color)
                        vector = builder.build()
                        // Storing the vector before drawing lets later compositions skip
                        // rebuilding the path.
                        IntSizeKt._arrowBack = vector
                    }
                    IconKt.Icon_ww6aTOc(vector, contentDescription, null, tint, composer, 0, 4)
                }
            }
            else -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The row is full width with 14 horizontal and 12 vertical padding.
                    // SpaceBetween in the measure policy below pushes the label to the start and
                    // the amount to the end, both centred vertically.
                    val padding: Modifier =
                        OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 14.0f, 12.0f)
                    val vertical = Alignment.Companion.CenterVertically
                    val policy: RowMeasurePolicy =
                        RowKt.rowMeasurePolicy(Arrangement.SpaceBetween, vertical, composer, 54)
                    val compoundKeyHash = composer.compoundKeyHash
                    val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
                    val materialized: Modifier = Modifier_jvmKt.materializeModifier(composer, padding)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // Opens the layout node: a new node is created on first insertion, otherwise
                    // the existing one is reused and only the properties set below are updated.
                    // composer.end(true) at the bottom must close it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so an unchanged node is left untouched.
                    if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.Companion.SetModifier)
                    val local = TypographyKt.LocalTypography
                    val titleSmall: TextStyle = (composer.consume(local) as Typography).titleSmall
                    // Draws the fixed label in the onSurface colour and the titleSmall style.
                    TextKt.Text__4IGK_g(
                        "مبلغ قابل پرداخت",
                        null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleSmall,
                        composer,
                        6,
                        0,
                        65530
                    )
                    val amount = DecodeUtils.`_access$formatMoney`(tint, contentDescription)
                    val titleMedium: TextStyle = (composer.consume(local) as Typography).titleMedium
                    // Draws the amount bold, in the app primary colour and the larger titleMedium
                    // style, so it stands out from the label on the same row.
                    TextKt.Text__4IGK_g(
                        amount,
                        null,
                        ColorKt.getAppPrimary(composer),
                        0L,
                        FontWeight.Bold,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleMedium,
                        composer,
                        196608,
                        0,
                        65498
                    )
                    // Closes the node opened by startReusableNode; without it the composer's group
                    // stack would be left unbalanced.
                    composer.end(true)
                }
            }
        }
    }
}
