/*
 * Holds the three gate composables written directly against the Compose runtime. Each function
 * opens a restart group, skips when its inputs are unchanged and the composer allows skipping, and
 * otherwise emits a layout node with its children. Each then registers a lambda that reruns it
 * with the same arguments on invalidation. Node emission follows a fixed order: start a reusable
 * node, create or reuse it, set the measure policy, composition locals, key hash and modifier,
 * then compose the children and close the node.
 */
package com.cydedex.app.feature.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import androidx.activity.`OnBackPressedDispatcher$addCallback$1`
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.animation.core.`AnimationEndReason$EnumUnboxingLocalUtility`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NeverEqualPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntRectKt
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.Navigator
import androidx.work.Constraints
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import coil.decode.DecodeUtils
import coil.network.HttpException
import coil.size.Scale
import coil.size.Size
import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import com.google.firebase.messaging.ByteStreams
import com.cydedex.app.`MainActivityKt$$ExternalSyntheticLambda1`
import com.cydedex.app.core.downloader.DefaultDownloadRepository
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.core.model.AppearanceConfig
import com.cydedex.app.core.model.ArtistProfile
import com.cydedex.app.core.model.CollectionTrack
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda4`
import com.cydedex.app.feature.archive.`ArchiveScreenKt$$ExternalSyntheticLambda5`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda1`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda11`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda12`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda14`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda15`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda17`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda3`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda4`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda6`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda7`
import com.cydedex.app.feature.artist.`ArtistScreenKt$$ExternalSyntheticLambda9`
import com.cydedex.app.feature.artist.`ArtistScreenKt$ArtistFollowButton$1`
import com.cydedex.app.feature.artist.ArtistUiState
import com.cydedex.app.feature.artist.ArtistViewModel
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda11`
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda16`
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.blog.`BlogScreenKt$$ExternalSyntheticLambda21`
import com.cydedex.app.feature.explore.`ExploreScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.profile.`AuthGateScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.profile.`ComposableSingletons$AuthGateScreenKt`
import com.cydedex.app.feature.profile.`ProfileScreenKt$$ExternalSyntheticLambda8`
import com.cydedex.app.feature.profile.`ProfileSubScreensKt$$ExternalSyntheticLambda13`
import com.cydedex.app.feature.profile.`ProfileSubScreensKt$$ExternalSyntheticLambda15`
import com.cydedex.app.feature.recentlyplayed.RecentlyPlayedViewModel
import com.cydedex.app.feature.search.`SearchScreenKt$$ExternalSyntheticLambda11`
import com.cydedex.app.ui.components.`ComposableSingletons$ContentOptionsSheetKt`
import com.cydedex.app.ui.components.`ContentOptionsSheetKt$$ExternalSyntheticLambda0`
import com.cydedex.app.ui.components.`ContentOptionsSheetKt$ContentOptionsSheet$1`
import com.cydedex.app.ui.haptics.AppHaptics
import com.cydedex.app.ui.haptics.HapticsKt
import com.cydedex.app.ui.navigation.AppNavGraphKt
import com.cydedex.app.ui.theme.AppearanceKt
import com.cydedex.app.ui.theme.ColorKt
import com.cydedex.app.ui.theme.ResolvedAppearance
import com.cydedex.app.ui.theme.ThemeKt
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable
import java.net.IDN
import java.net.InetAddress
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.collections.MapsKt__MapsKt
import kotlin.collections.builders.ListBuilder
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.io.CloseableKt
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.math.MathKt
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
import kotlin.uuid.UuidKt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import okhttp3.internal.Util
import okio.Buffer
import okio.Okio
import okio.Path

/**
 * The sign-in gate's screens as lowered Compose, moved unchanged out of coil/util/DrawableUtils.kt.
 */
object AuthGateScreenLowered {
        /**
         * Sign-in gate with its own navigation graph, starting at "gate_welcome". The sign-in
         * route is chosen by whether the config selects SMS authentication.
         */
        @JvmStatic
        fun AuthGateScreen(config: AppConfig, modifier: Modifier, composer: ComposerImpl, changed: Int) {
            // The integer key identifies this group in the slot table, so it must stay the same
            // between compositions. endRestartGroup below closes the group on both paths.
            composer.startRestartGroup(-2089746033)
            // Config contributes 4 when the composer sees a new instance and 2 otherwise; modifier
            // contributes 32 when changed and 16 otherwise. Masked with 0x13, skipping needs
            // exactly 18. For example, both unchanged with changed 0 gives 2 or 16 = 18, so the
            // group skips. A new config gives 4 or 16 = 20, and 20 and 0x13 = 16, so it
            // recomposes.
            if ((((if (composer.changedInstance(config)) 4 else 2) or changed or
                    (if (composer.changed(modifier)) 32 else 16)) and 0x13) == 18 && composer.skipping
            ) {
                // Keeps everything this group emitted last time, so no node, remembered builder or
                // NavHost state in the other branch is touched.
                composer.skipToGroupEnd()
            } else {
                // Must come before the graph builder below, which captures this controller.
                val navController = MathUtils.rememberNavController(arrayOf<Navigator<*>>(), composer)
                // Decided on every composition that is not skipped. If the choice flips, the
                // changed check below rebuilds the graph.
                val authRoute = if (config.isSmsAuthMethod()) {
                    "profile/mobile_auth"
                } else {
                    "profile/login"
                }
                // The caller's modifier comes first, then fill-max-size, then the app background
                // with a rectangle shape, so padding from the caller sits outside the background.
                val background = ImageKt.background_bw27NRU(modifier.then(SizeKt.FillWholeMaxSize),
                    ColorKt.getAppBackground(composer), androidx.compose.ui.graphics.ColorKt.RectangleShape)
                // The Box places children at the top start and does not pass its minimum size on
                // to them.
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                // The key hash and locals are read before the node is started, because they
                // describe the position where this node is placed.
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                // Resolves any composed elements in the chain, including ones from the caller's
                // modifier, into plain modifier elements using this composer.
                val materialized = Modifier_jvmKt.materializeModifier(composer, background)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // On first composition the composer is inserting and creates a new layout node; on
                // later compositions it reuses the node already in this slot.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The measure policy and resolved locals are set before the modifier, which is set
                // last.
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only when inserting or when it differs from the
                // remembered value, so an unchanged position costs no write.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The replace group gives the remembered graph builder its own slot, apart from
                // the NavHost call that follows.
                composer.startReplaceGroup(-1118103975)
                // The graph builder captures the controller, the route and the config, so it is
                // rebuilt when any of them changes.
                val invalid = composer.changedInstance(navController) or composer.changed(authRoute) or
                    composer.changedInstance(config)
                var remembered = composer.rememberedValue()
                // Empty marks a slot that has never been written, so the builder is also created
                // on the first composition when nothing reports a change.
                if (invalid || remembered === Composer.Companion.Empty) {
                    // The builder keeps the controller, route and config it was made with. A stale
                    // builder would register routes from an old config.
                    remembered = `AuthGateScreenKt$$ExternalSyntheticLambda0`(navController, authRoute, config, 0)
                    composer.updateRememberedValue(remembered)
                }
                // Cast back to a one-argument function, the form in which the graph builder is
                // handed to NavHost.
                val graphBuilder = remembered as Function1<*, *>
                // end(false) closes the replace group. The end(true) below closes the Box node, so
                // the two must stay paired in this order.
                composer.end(false)
                // The start destination is always the welcome route; authRoute is used only when
                // continue is tapped.
                BundleCompat.NavHost(navController, "gate_welcome", null, null, null, null, null, null, graphBuilder,
                    composer, 48, 1020)
                // Closes the Box node opened by startReusableNode.
                composer.end(true)
            }
            // A scope is returned only when this group can be recomposed on its own; otherwise
            // there is nothing to register.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The block captures config, modifier and changed, so the scope can call
                // AuthGateScreen again with the same arguments.
                scope.block = `MainActivityKt$$ExternalSyntheticLambda1`(config, modifier, changed, 10)
            }
        }

        /**
         * Full-size box that pads its content by the IME inset, so the content stays above the
         * keyboard.
         */
        @JvmStatic
        fun GateAuthContainer(content: ComposableLambdaImpl, composer: ComposerImpl, changed: Int) {
            // A separate key from the gate screen, so the two groups never match each other's
            // slots.
            composer.startRestartGroup(-364525273)
            // The content's change state comes only from the caller's flags, with no
            // changedInstance check. Bits 0 and 1 decide skipping: changed 6 gives 6 and 3 = 2 and
            // skips, while changed 3 gives 3 and recomposes.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Fill-max-size comes before the IME padding, so the Box covers the screen and
                // only its content area shrinks while the keyboard is open.
                val modifier = Modifier_jvmKt.composed(SizeKt.FillWholeMaxSize,
                    `WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`(3, 2))
                // The same top-start Box policy as the gate screen, so content is placed in the
                // padded area's top corner.
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                // Materialized here because the IME padding element is composed and needs this
                // composer to resolve.
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // The content is composed only after every node property is set, and no further
                // end call follows in this branch.
                `Scale$$ExternalSyntheticOutline0`.m(6, content, composer, true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Captures content and changed, so the scope can rerun the container around the
                // same content.
                scope.block = `ProfileScreenKt$$ExternalSyntheticLambda8`(content, changed, 1)
            }
        }

        /**
         * First screen of the gate: a brand mark, a message and a continue button, centered
         * between two weighted spacers over a vertical gradient taken from the resolved
         * appearance.
         */
        @JvmStatic
        fun GateWelcomeScreen(changed: Int, composer: ComposerImpl, onContinue: Function0<*>) {
            // Its own restart group key, closed by endRestartGroup on both the skip path and the
            // compose path.
            composer.startRestartGroup(-881339419)
            // changed 0 with the same onContinue gives 2, which lets the group skip while the
            // composer is skipping. A new lambda instance gives 4 and forces recomposition.
            val dirty = changed or (if (composer.changedInstance(onContinue)) 4 else 2)
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Reading the local here makes this group recompose when a provider above supplies
                // another appearance config.
                val config = composer.consume(ThemeKt.LocalAppearanceConfig) as AppearanceConfig
                composer.startReplaceGroup(-2143551788)
                val configChanged = composer.changed(config)
                var remembered = composer.rememberedValue()
                // resolveAppearance runs again only when the appearance config changes.
                if (configChanged || remembered === Composer.Companion.Empty) {
                    remembered = AppearanceKt.resolveAppearance(config)
                    composer.updateRememberedValue(remembered)
                }
                val appearance = remembered as ResolvedAppearance
                composer.end(false)
                val companion = Modifier
                val fillMaxSize = SizeKt.FillWholeMaxSize
                // Both intro colors are turned into Color values with the start color first,
                // because a vertical gradient runs from the first color at the top to the last at
                // the bottom.
                val gradientColors = listOf(
                    Color(appearance.introBackgroundStart.toULong()),
                    Color(appearance.introBackgroundEnd.toULong()),
                )
                // Order matters: fill-max-size, then the gradient, then IME padding. The gradient
                // covers the whole screen while only the content is pushed up by the keyboard.
                val modifier = Modifier_jvmKt.composed(
                    ImageKt.`background$default`(fillMaxSize,
                        Path.Companion.`verticalGradient_8A_3gB4$default`(gradientColors), null, 6),
                    `WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`(3, 3))
                // The same 24 serves as the column's vertical padding and as the gap above the
                // button.
                val verticalPadding = 24f
                // Applied after the background, so the gradient still reaches the screen edges
                // while the content sits 28 in from the sides.
                val padded = OffsetKt.padding_VpY3zN4(modifier, 28f, verticalPadding)
                val horizontal = Alignment.CenterHorizontally
                // Children stack from the top. Vertical centering comes from the two weighted
                // spacers, not from the arrangement.
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, horizontal, composer, 48)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, padded)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                // Equal weights above and below center the block vertically, and the final label
                // stays at the bottom.
                OffsetKt.Spacer(composer, ColumnScopeInstance.`weight$default`(companion))
                val appText = ColorKt.getAppText(composer)
                val typographyLocal = TypographyKt.LocalTypography
                // _Collections.BrandMark_EOp_iR4 receives a size of 72, the app text color, the
                // headline medium style and bold weight.
                _Collections.BrandMark_EOp_iR4(null, 72f, appText,
                    (composer.consume(typographyLocal) as Typography).headlineMedium, FontWeight.Bold, composer,
                    196656, 9)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 20f))
                // LocalTypography is consumed again for each style, so a theme change above
                // updates every text style in this column.
                val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                TextKt.Text__4IGK_g(
                    "\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u06af\u0648\u0634\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f \u06cc\u0627 \u06cc\u06a9 \u062d\u0633\u0627\u0628 \u062c\u062f\u06cc\u062f \u0628\u0633\u0627\u0632\u06cc\u062f.",
                    null, ColorKt.getAppMuted(composer), 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null,
                    bodyMedium, composer, 0, 0, 65018)
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, verticalPadding))
                // The button fills the width, with a fixed height of 54 and 16 rounded corners in
                // the app primary color.
                val buttonModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 54f)
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(16f)
                // onContinue goes straight to the button, and the low dirty bits carry its change
                // state along, so an unchanged callback lets the button skip too.
                CardKt.Button(onContinue, buttonModifier, false, shape,
                    ButtonDefaults.buttonColors_ro_MJ88(ColorKt.getAppPrimary(composer), 0L, 0L, 0L, composer, 14),
                    null, null, null, `ComposableSingletons$AuthGateScreenKt`.lambda_1, composer,
                    (dirty and 0xe) or 0x30000030, 484)
                // Matches the first weighted spacer. Both share the height left after the
                // fixed-size children, which keeps the block centered.
                OffsetKt.Spacer(composer, ColumnScopeInstance.`weight$default`(companion))
                val labelSmall = (composer.consume(typographyLocal) as Typography).labelSmall
                // The label is drawn at 0.75 alpha of the muted color, and its text is a fixed
                // literal.
                TextKt.Text__4IGK_g("\u0646\u0633\u062e\u0647 1.0.0", null,
                    Color.`copy_wmQWz5c$default`(0.75f, ColorKt.getAppMuted(composer)), 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, labelSmall, composer, 0, 0, 65530)
                // end(true) closes the Column node opened by startReusableNode.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // Captures onContinue and the original changed flags, so the scope can rerun this
                // screen with the same callback.
                scope.block = `SearchScreenKt$$ExternalSyntheticLambda11`(onContinue, changed, 1)
            }
        }
}
