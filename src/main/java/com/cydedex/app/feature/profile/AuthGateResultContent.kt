/*
 * Holds three unrelated composable bodies selected by classId, and the type of the second
 * constructor value depends on that choice: branches 0 and 1 cast it to NavHostController, and the
 * last branch casts it to ArtworkPalette. Branch 0 puts the mobile verify content inside the gate
 * container. Branch 1 lays out a full-size background node and shows the payment result built from
 * the back stack entry's arguments. Any other classId draws a repeat-mode icon whose vectors are
 * built once and kept in static fields. In branches 0 and 1 the second invoke argument is the
 * NavBackStackEntry and the third is the composer; in the icon branch the second argument is the
 * repeat mode.
 */
package com.cydedex.app.feature.profile

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.`ImageVector$Builder`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.unit.IntRectKt
import androidx.compose.ui.unit.IntSizeKt
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil.util.DrawableUtils
import com.cydedex.app.feature.intro.`IntroScreenKt$UpdateDialog$3`
import com.cydedex.app.ui.navigation.`AppNavGraphKt$$ExternalSyntheticLambda23`
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.ColorKt
import kotlin.uuid.UuidKt
import okhttp3.`Headers$Builder`

/** مقصد mobile_verify، صفحه‌ی نتیجه‌ی پرداخت و آیکون حالت تکرار. */
class AuthGateResultContent(val classId: Int, val navController: Any?) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * A value of the wrong type for the chosen classId fails at its first cast with a
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (classId) {
        0 -> {
            val entry = p2 as NavBackStackEntry
            val composer = p3 as ComposerImpl
            // The entry and controller are captured in the inner content lambda, which the
            // composer remembers under its key before it is passed to GateAuthContainer.
            DrawableUtils.GateAuthContainer(ThreadMap_jvmKt.rememberComposableLambda(425372457,
                `IntroScreenKt$UpdateDialog$3`(entry, 6, navController as NavHostController), composer), composer, 6)
            Unit
        }
        1 -> {
            val entry = p2 as NavBackStackEntry
            val composer = p3 as ComposerImpl
            // The modifier fills the whole available size and paints the theme's app background
            // with a rectangle shape. It is materialized below against this composer.
            val modifier = ImageKt.background_bw27NRU(SizeKt.FillWholeMaxSize,
                ColorKt.getAppBackground(composer), androidx.compose.ui.graphics.ColorKt.RectangleShape)
            val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(`Alignment$Companion`.TopStart, false)
            val compoundKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalScope()
            val materializedModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
            val constructor = `ComposeUiNode$Companion`.Constructor
            // Opens a reusable layout node: on first composition the node is created from the
            // constructor, and on recomposition the existing node is reused. The matching
            // end(true) at the bottom closes it after its child content is composed.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The measure policy, composition locals, key hash and modifier are written to the
            // open node in this order.
            AnchoredGroupPath.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
            val setKeyHash = `ComposeUiNode$Companion`.SetCompositeKeyHash
            // The composite key hash is written only when inserting or when the stored value
            // differs from the current hash, so an unchanged hash causes no update.
            if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materializedModifier, `ComposeUiNode$Companion`.SetModifier)
            // Each argument falls back to an empty string when the entry has no arguments bundle
            // or the key is absent. The result screen therefore always gets three non-null
            // strings.
            val status = entry.arguments?.getString("status") ?: ""
            val transaction = entry.arguments?.getString("transaction") ?: ""
            val message = entry.arguments?.getString("msg") ?: ""
            // Remembers the done callback, keyed on the controller instance. This replace group is
            // closed by end(false) before the result screen is composed.
            composer.startReplaceGroup(772152730)
            val controller = navController as NavHostController
            val changedInstance = composer.changedInstance(controller)
            var onDone = composer.rememberedValue()
            if (changedInstance || onDone === `Composer$Companion`.Empty) {
                onDone = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 13)
                composer.updateRememberedValue(onDone)
            }
            val onDoneAction = onDone as Function0<*>
            composer.end(false)
            UuidKt.PaymentResultScreen(status, transaction, message, onDoneAction, null, null, composer, 0)
            // Closes the node opened by startReusableNode; PaymentResultScreen was composed as its
            // child.
            composer.end(true)
            Unit
        }
        else -> {
            // Mode 1 selects the repeat-one vector. Every other value, including 0 and 2, uses the
            // plain repeat vector.
            val repeatMode = (p2 as Number).toInt()
            val composer = p3 as ComposerImpl
            var vector: ImageVector?
            if (repeatMode == 1) {
                // Built lazily: the first call stores the vector in this static field, and later
                // calls reuse it for as long as the field stays set, so the path below is not
                // rebuilt on each composition.
                vector = IntSizeKt._repeatOne
                if (vector == null) {
                    // A builder with the name and a 24 by 24 default size and viewport. The path
                    // is filled with solid black.
                    val builder = `ImageVector$Builder`("Rounded.RepeatOne", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    val path = `Headers$Builder`(4)
                    path.moveTo(7.0f, 7.0f)
                    path.horizontalLineToRelative(10.0f)
                    path.verticalLineToRelative(1.79f)
                    path.curveToRelative(0.0f, 0.45f, 0.54f, 0.67f, 0.85f, 0.35f)
                    path.lineToRelative(2.79f, -2.79f)
                    path.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f)
                    path.lineToRelative(-2.79f, -2.79f)
                    path.curveToRelative(-0.31f, -0.31f, -0.85f, -0.09f, -0.85f, 0.36f)
                    path.lineTo(17.0f, 5.0f)
                    path.lineTo(6.0f, 5.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(4.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                    `Scale$$ExternalSyntheticOutline0`.`m$1`(path, 7.0f, 7.0f, 17.0f, 17.0f)
                    path.lineTo(7.0f, 17.0f)
                    path.verticalLineToRelative(-1.79f)
                    path.curveToRelative(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f)
                    path.lineToRelative(-2.79f, 2.79f)
                    path.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                    path.lineToRelative(2.79f, 2.79f)
                    path.curveToRelative(0.31f, 0.31f, 0.85f, 0.09f, 0.85f, -0.36f)
                    path.lineTo(7.0f, 19.0f)
                    path.horizontalLineToRelative(11.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(-4.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(3.0f)
                    path.close()
                    // A second closed subpath that is drawn only in the repeat-one vector. The
                    // commands above it match those of the plain repeat vector.
                    path.moveTo(13.0f, 14.25f)
                    path.lineTo(13.0f, 9.81f)
                    path.curveToRelative(0.0f, -0.45f, -0.36f, -0.81f, -0.81f, -0.81f)
                    path.curveToRelative(-0.13f, 0.0f, -0.25f, 0.03f, -0.36f, 0.09f)
                    path.lineToRelative(-1.49f, 0.74f)
                    path.curveToRelative(-0.21f, 0.1f, -0.34f, 0.32f, -0.34f, 0.55f)
                    path.curveToRelative(0.0f, 0.34f, 0.28f, 0.62f, 0.62f, 0.62f)
                    path.horizontalLineToRelative(0.88f)
                    path.verticalLineToRelative(3.25f)
                    path.curveToRelative(0.0f, 0.41f, 0.34f, 0.75f, 0.75f, 0.75f)
                    path.reflectiveCurveToRelative(0.75f, -0.34f, 0.75f, -0.75f)
                    path.close()
                    // All commands collected in path.namesAndValues are added as one path with the
                    // solid fill, and then the vector is built.
                    `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.namesAndValues, 0, fill)
                    vector = builder.build()
                    IntSizeKt._repeatOne = vector
                }
            } else {
                vector = IntRectKt._repeat
                if (vector == null) {
                    val builder = `ImageVector$Builder`("Rounded.Repeat", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = SolidColor(Color.Black)
                    val path = `Headers$Builder`(4)
                    path.moveTo(7.0f, 7.0f)
                    path.horizontalLineToRelative(10.0f)
                    path.verticalLineToRelative(1.79f)
                    path.curveToRelative(0.0f, 0.45f, 0.54f, 0.67f, 0.85f, 0.35f)
                    path.lineToRelative(2.79f, -2.79f)
                    path.curveToRelative(0.2f, -0.2f, 0.2f, -0.51f, 0.0f, -0.71f)
                    path.lineToRelative(-2.79f, -2.79f)
                    path.curveToRelative(-0.31f, -0.31f, -0.85f, -0.09f, -0.85f, 0.36f)
                    path.lineTo(17.0f, 5.0f)
                    path.lineTo(6.0f, 5.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(4.0f)
                    path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.reflectiveCurveToRelative(1.0f, -0.45f, 1.0f, -1.0f)
                    `Scale$$ExternalSyntheticOutline0`.`m$1`(path, 7.0f, 7.0f, 17.0f, 17.0f)
                    path.lineTo(7.0f, 17.0f)
                    path.verticalLineToRelative(-1.79f)
                    path.curveToRelative(0.0f, -0.45f, -0.54f, -0.67f, -0.85f, -0.35f)
                    path.lineToRelative(-2.79f, 2.79f)
                    path.curveToRelative(-0.2f, 0.2f, -0.2f, 0.51f, 0.0f, 0.71f)
                    path.lineToRelative(2.79f, 2.79f)
                    path.curveToRelative(0.31f, 0.31f, 0.85f, 0.09f, 0.85f, -0.36f)
                    path.lineTo(7.0f, 19.0f)
                    path.horizontalLineToRelative(11.0f)
                    path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                    path.verticalLineToRelative(-4.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(3.0f)
                    path.close()
                    `ImageVector$Builder`.`addPath_oIyEayM$default`(builder, path.namesAndValues, 0, fill)
                    vector = builder.build()
                    IntRectKt._repeat = vector
                }
            }
            // Mode 1 gives the repeat-one text and mode 2 the queue-repeat text. Mode 0, or any
            // other value, gives the repeat-off text.
            val description = if (repeatMode != 1) {
                if (repeatMode != 2) {
                    "تکرار خاموش"
                } else {
                    "تکرار صف پخش"
                }
            } else {
                "تکرار یک آهنگ"
            }
            // In this branch the second constructor value is the palette. Any nonzero mode is
            // tinted accentStrong and mode 0 is tinted textPrimary, so mode 2 draws the plain
            // repeat vector in the accent color.
            val palette = navController as ArtworkPalette
            IconKt.Icon_ww6aTOc(vector, description, null,
                if (repeatMode != 0) palette.accentStrong else palette.textPrimary, composer, 0, 4)
            Unit
        }
    }
}
