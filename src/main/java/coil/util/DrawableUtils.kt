package coil.util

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
 * Subclasses implement only the two font callbacks. The companion members are static and need no
 * instance.
 */
abstract class DrawableUtils {

    companion object {

        private const val DEFAULT_BITMAP_SIZE = 512

        @JvmStatic
        fun ArtistBio(changed: Int, composer: ComposerImpl, bio: String, onToggle: Function0<*>, expanded: Boolean) {
            composer.startRestartGroup(-116370644)
            // Each parameter owns a three-bit slot of dirty, starting at bit 1: bio uses bits 1-3,
            // expanded bits 4-6 and onToggle bits 7-9. A slot the caller already filled is kept.
            // Otherwise it is set to 4 when the composer reports a change and to 2 when it does
            // not.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(bio)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(expanded)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changedInstance(onToggle)) 256 else 128
            }
            // 0x93 selects bit 0 and the low bit of each slot, and 146 requires all three low bits
            // to be set. A 2 (unchanged) passes and a 4 (changed) does not, so the function skips
            // only when nothing changed and no restart is forced.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-1014939743)
                // bioFlags is 4 only when bio changed. That resets hasOverflow, so a new text is
                // measured afresh. The same bits are passed on to Text as the flags for its text
                // argument.
                val bioFlags = dirty and 0xe
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                if (bioFlags == 4 || remembered === empty) {
                    // hasOverflow is written by the text layout callback and controls whether the
                    // toggle label appears.
                    remembered = AnchoredGroupPath.mutableStateOf(false, NeverEqualPolicy.`INSTANCE$3`)
                    composer.updateRememberedValue(remembered)
                }
                val hasOverflow = remembered as MutableState<*>
                composer.end(false)
                val companion = Modifier
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(6f), Alignment.Start,
                    composer, 6)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                // A new layout node is created only on first insertion. On recomposition the
                // existing node is reused.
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
                val typographyLocal = TypographyKt.LocalTypography
                val bodyLarge = (composer.consume(typographyLocal) as Typography).bodyLarge
                val appMuted = ColorKt.getAppMuted(composer)
                // Collapsed text is limited to 4 lines. Expanded text has no line limit.
                val maxLines = if (expanded) Int.MAX_VALUE else 4
                composer.startReplaceGroup(2119642914)
                // The layout callback captures expanded and hasOverflow, so it is rebuilt when the
                // expanded slot reads 32 (changed) or when the state holder differs.
                val invalid = ((dirty and 0x70) == 32) or composer.changed(hasOverflow)
                var layoutCallback = composer.rememberedValue()
                if (invalid || layoutCallback === empty) {
                    layoutCallback = `ArtistScreenKt$$ExternalSyntheticLambda15`(expanded, hasOverflow, 0)
                    composer.updateRememberedValue(layoutCallback)
                }
                val onTextLayout = layoutCallback as Function1<*, *>
                composer.end(false)
                TextKt.Text__4IGK_g(bio, null, appMuted, 0L, null, 0L, null, null, 0L, 2, false, maxLines, 0,
                    onTextLayout, bodyLarge, composer, bioFlags, 48, 22522)
                composer.startReplaceGroup(2119647157)
                // The toggle appears only after a layout has reported overflow. Its label depends
                // on expanded.
                if (hasOverflow.value as Boolean) {
                    val label = if (expanded) {
                        "\u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0645\u062a\u0631"
                    } else {
                        "\u0645\u0634\u0627\u0647\u062f\u0647 \u0628\u06cc\u0634\u062a\u0631"
                    }
                    val labelLarge = (composer.consume(typographyLocal) as Typography).labelLarge
                    val weight = FontWeight.SemiBold
                    val appPrimary = ColorKt.getAppPrimary(composer)
                    // Only the label is clickable, and clicking it calls onToggle.
                    TextKt.Text__4IGK_g(label, ImageKt.`clickable_XHw0xAI$default`(companion, false, null, onToggle, 7),
                        appPrimary, 0L, weight, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, composer,
                        196608, 0, 65496)
                }
                composer.end(false)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `BlogScreenKt$$ExternalSyntheticLambda16`(bio, expanded, onToggle, changed)
            }
        }

        /**
         * Compact artist row with 36 dp artwork and a single-line name. Its alpha is
         * collapseProgress, so it is invisible at 0 and opaque at 1.
         */
        @JvmStatic
        fun ArtistCollapsedHeader(profile: ArtistProfile, collapseProgress: Float, composer: ComposerImpl, changed: Int) {
            composer.startRestartGroup(2082584023)
            var dirty = if ((changed and 6) == 0) {
                changed or (if (composer.changedInstance(profile)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(collapseProgress)) 32 else 16
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val vertical = Alignment.CenterVertically
                val spacing = Arrangement.spacedBy_0680j_4(10f)
                val companion = Modifier
                val modifier = ClipKt.alpha(companion, collapseProgress)
                composer.startReplaceGroup(-1682802365)
                var remembered = composer.rememberedValue()
                // The layer block captures collapseProgress, so it is rebuilt whenever that slot
                // reads 32 (changed).
                if ((dirty and 0x70) == 32 || remembered === Composer.Companion.Empty) {
                    remembered = `ArtistScreenKt$$ExternalSyntheticLambda11`(0, collapseProgress)
                    composer.updateRememberedValue(remembered)
                }
                val layerBlock = remembered as Function1<*, *>
                composer.end(false)
                val layered = androidx.compose.ui.graphics.ColorKt.graphicsLayer(modifier, layerBlock)
                val measurePolicy = RowKt.rowMeasurePolicy(spacing, vertical, composer, 54)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, layered)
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
                _Bitmaps.Artwork(profile.imageUrl, SizeKt.size_3ABfNKs(companion, 36f), 10, null, composer, 432, 8)
                val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                val weight = FontWeight.Bold
                val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                TextKt.Text__4IGK_g(profile.name, null, onBackground, 0L, weight, 0L, null, null, 0L, 2, false, 1, 0,
                    null, titleMedium, composer, 196608, 3120, 55258)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda12`(profile, collapseProgress, changed)
            }
        }

        /**
         * Scrolling artist page: a lazy list holding the hero and the sections, overlaid by a top
         * bar whose background and compact header follow the scroll position.
         */
        @JvmStatic
        fun ArtistContent(
            profile: ArtistProfile,
            isFollowBusy: Boolean,
            onToggleFollow: Function0<*>,
            onContentClick: Function2<*, *, *>,
            onOpenArchive: Function1<*, *>,
            onBack: Function0<*>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-859389877)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(profile)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(isFollowBusy)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changedInstance(onToggleFollow)) 256 else 128
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or if (composer.changedInstance(onContentClick)) 2048 else 1024
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or if (composer.changedInstance(onOpenArchive)) 16384 else 8192
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or if (composer.changedInstance(onBack)) 131072 else 65536
            }
            // 0x12493 selects bit 0 and the low bit of all six slots, and 74898 requires all six
            // to read unchanged.
            if ((0x12493 and dirty) == 74898 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val listState = LazyListStateKt.rememberLazyListState(composer)
                // 170 dp converted to pixels for the current density. collapseProgress is derived
                // from listState over this distance.
                val collapseDistance = (composer.consume(CompositionLocalsKt.LocalDensity) as Density).toPx_0680j_4(170f)
                composer.startReplaceGroup(-1672917333)
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                // derivedStateOf notifies readers only when the derived value changes, so
                // scrolling does not invalidate readers on every pixel.
                if (remembered === empty) {
                    remembered = AnchoredGroupPath.derivedStateOf(
                        `ArtistScreenKt$$ExternalSyntheticLambda0`(collapseDistance, 0, listState)
                    )
                    composer.updateRememberedValue(remembered)
                }
                val collapseProgress = remembered as State<*>
                // Held at this level, the bio's expanded state survives the bio item leaving the
                // lazy list and being composed again.
                var rememberedExpanded = `NetworkType$EnumUnboxingLocalUtility`.m(-1672906611, composer, false)
                if (rememberedExpanded === empty) {
                    rememberedExpanded = AnchoredGroupPath.mutableStateOf(false, NeverEqualPolicy.`INSTANCE$3`)
                    composer.updateRememberedValue(rememberedExpanded)
                }
                val bioExpanded = rememberedExpanded as MutableState<*>
                composer.end(false)
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, fillMaxSize)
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
                val listModifier = OffsetKt.navigationBarsPadding(fillMaxSize)
                // The bottom padding is 24 dp plus the bottom chrome inset, so an inset of 80
                // gives 104.
                val contentPadding = OffsetKt.`PaddingValues_a9UjIt4$default`(56f,
                    24 + (composer.consume(AppNavGraphKt.LocalBottomChromeInset) as Dp).value, 5)
                val spacing = Arrangement.spacedBy_0680j_4(28f)
                composer.startReplaceGroup(1171433302)
                // The list content captures every argument except onBack. It is rebuilt when any
                // of those slots reports a change, and profile is also compared directly.
                val invalid = composer.changedInstance(profile) or ((dirty and 0x70) == 32) or
                    ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384)
                var rememberedContent = composer.rememberedValue()
                if (invalid || rememberedContent === empty) {
                    rememberedContent = `ArtistScreenKt$$ExternalSyntheticLambda1`(profile, isFollowBusy,
                        onToggleFollow, collapseProgress, bioExpanded, onContentClick, onOpenArchive)
                    composer.updateRememberedValue(rememberedContent)
                }
                val listContent = rememberedContent as Function1<*, *>
                composer.end(false)
                BundleCompat.LazyColumn(listModifier, listState, contentPadding, spacing, null, null, false,
                    listContent, composer, 24576, 232)
                // Drawn after the list inside the same Box, so the bar sits above the list
                // content. Reading collapseProgress.value here means this function recomposes when
                // the derived value changes.
                ArtistTopBar(profile, (collapseProgress.value as Number).toFloat(), onBack, composer,
                    (dirty shr 9 and 0x380) or (dirty and 0xe))
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda2`(profile, isFollowBusy, onToggleFollow,
                    onContentClick, onOpenArchive, onBack, changed)
            }
        }

        /**
         * Follow toggle: outlined when already followed and filled otherwise. Both variants are
         * disabled while isBusy is true.
         */
        @JvmStatic
        fun ArtistFollowButton(
            isFollowed: Boolean,
            isBusy: Boolean,
            onClick: Function0<*>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-1938917570)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(isFollowed)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(isBusy)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changedInstance(onClick)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else if (isFollowed) {
                composer.startReplaceGroup(1130337802)
                // A 999 dp corner radius exceeds any button height, so the corners form a full
                // pill.
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(999f)
                val border = ImageKt.BorderStroke_cXLIe8U(1f,
                    Color.`copy_wmQWz5c$default`(0.85f, ColorKt.getAppPrimarySoft(composer)))
                // onClick sits in bits 7-9 of dirty. Shifting right by 6 moves it into slot 0,
                // which is where the button expects its onClick flags.
                CardKt.OutlinedButton(onClick, null, !isBusy, shape,
                    ButtonDefaults.outlinedButtonColors_ro_MJ88(ColorKt.getAppPrimary(composer), composer), border,
                    null,
                    ThreadMap_jvmKt.rememberComposableLambda(-72209839,
                        `ArtistScreenKt$ArtistFollowButton$1`(0, isBusy), composer),
                    composer, (dirty shr 6 and 0xe) or 0x30000000, 418)
                composer.end(false)
            } else {
                composer.startReplaceGroup(1131050647)
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(999f)
                CardKt.Button(onClick, null, !isBusy, shape,
                    ButtonDefaults.buttonColors_ro_MJ88(ColorKt.getAppPrimary(composer), 0L, 0L, 0L, composer, 14),
                    null, null, null,
                    ThreadMap_jvmKt.rememberComposableLambda(1896873002,
                        `ArtistScreenKt$ArtistFollowButton$1`(1, isBusy), composer),
                    composer, (dirty shr 6 and 0xe) or 0x30000000, 482)
                composer.end(false)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda17`(isFollowed, isBusy, onClick, changed)
            }
        }

        /**
         * Centered header with large artwork and name, a follower count, the follow button and the
         * bio. Only the artwork and name are inside the inner column whose graphics layer follows
         * collapseProgress.
         */
        @JvmStatic
        fun ArtistHero(
            profile: ArtistProfile,
            collapseProgress: Float,
            isFollowBusy: Boolean,
            onToggleFollow: Function0<*>,
            bioExpanded: Boolean,
            onToggleBio: Function0<*>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-1846689625)
            val dirty = changed or (if (composer.changedInstance(profile)) 4 else 2) or
                (if (composer.changed(collapseProgress)) 32 else 16) or
                (if (composer.changed(isFollowBusy)) 256 else 128) or
                (if (composer.changedInstance(onToggleFollow)) 2048 else 1024) or
                (if (composer.changed(bioExpanded)) 16384 else 8192)
            // The skip test also covers bits 16-18 for onToggleBio. That slot is never compared
            // here and comes only from changed.
            if ((0x12493 and dirty) == 74898 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val companion = Modifier
                val modifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(companion, 1.0f), 20f, 0.0f, 2)
                val horizontal = Alignment.CenterHorizontally
                val spacing = 14f
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), horizontal,
                    composer, 54)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, measurePolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                AnchoredGroupPath.set_impl(composer, materialized, setModifier)
                composer.startReplaceGroup(1311548050)
                var remembered = composer.rememberedValue()
                if ((dirty and 0x70) == 32 || remembered === Composer.Companion.Empty) {
                    remembered = `ArtistScreenKt$$ExternalSyntheticLambda11`(1, collapseProgress)
                    composer.updateRememberedValue(remembered)
                }
                val layerBlock = remembered as Function1<*, *>
                composer.end(false)
                val layered = androidx.compose.ui.graphics.ColorKt.graphicsLayer(companion, layerBlock)
                val innerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), horizontal,
                    composer, 54)
                val innerKeyHash = composer.compoundKeyHash
                val innerLocalMap = composer.currentCompositionLocalScope()
                val innerMaterialized = Modifier_jvmKt.materializeModifier(composer, layered)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, innerPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, innerLocalMap, setLocals)
                if (composer.inserting || composer.rememberedValue() != innerKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(innerKeyHash, composer, innerKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, innerMaterialized, setModifier)
                _Bitmaps.Artwork(profile.imageUrl, SizeKt.size_3ABfNKs(companion, 156f), 24, null, composer, 432, 8)
                val typographyLocal = TypographyKt.LocalTypography
                val headlineSmall = (composer.consume(typographyLocal) as Typography).headlineSmall
                val weight = FontWeight.Bold
                val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                val align = TextAlign(3)
                TextKt.Text__4IGK_g(profile.name, null, onBackground, 0L, weight, 0L, null, align, 0L, 0, false, 0, 0,
                    null, headlineSmall, composer, 196608, 0, 64986)
                composer.end(true)
                composer.startReplaceGroup(1311576101)
                val followers = profile.followers
                // The count line is omitted when the count is zero or negative.
                if (followers > 0) {
                    val followersText = followers.toString() +
                        " \u062f\u0646\u0628\u0627\u0644\u200c\u06a9\u0646\u0646\u062f\u0647"
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text__4IGK_g(followersText, null, ColorKt.getAppMuted(composer), 0L, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 65530)
                }
                composer.end(false)
                // Shifting right by 3 moves isFollowBusy (bits 7-9) and onToggleFollow (bits
                // 10-12) into the button's isBusy and onClick slots. 0x3f0 clears slot 0, so the
                // button compares isFollowed itself.
                ArtistFollowButton(profile.isFollowed, isFollowBusy, onToggleFollow, composer, dirty shr 3 and 0x3f0)
                composer.startReplaceGroup(1311588359)
                val bio = profile.bio
                // A whitespace-only bio counts as blank and shows nothing.
                if (!bio.isBlank()) {
                    // Shifting right by 9 moves bioExpanded (bits 13-15) and onToggleBio (bits
                    // 16-18) into ArtistBio's expanded and onToggle slots. The bio slot is
                    // cleared, so ArtistBio compares the text itself.
                    ArtistBio(dirty shr 9 and 0x3f0, composer, bio, onToggleBio, bioExpanded)
                }
                composer.end(false)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda14`(profile, collapseProgress, isFollowBusy,
                    onToggleFollow, bioExpanded, onToggleBio, changed)
            }
        }

        /**
         * Entry point for the artist page. While loading it shows a loading block, and on error an
         * error block with retry, each under a back-only bar. Otherwise it shows the full content.
         */
        @JvmStatic
        fun ArtistScreen(
            onContentClick: Function2<*, *, *>,
            onOpenArchive: Function1<*, *>,
            onBack: Function0<*>,
            modifier: Modifier?,
            model: ArtistViewModel?,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-1257493370)
            // modifier and model are not compared. 0x2c00 fills their slots with fixed values
            // instead.
            val dirty = changed or (if (composer.changedInstance(onContentClick)) 4 else 2) or
                (if (composer.changedInstance(onOpenArchive)) 32 else 16) or
                (if (composer.changedInstance(onBack)) 256 else 128) or 0x2c00
            var resolvedModifier = modifier
            var resolvedModel = model
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                val dirtyDefaults: Int
                // Bit 0 of changed, with defaults still valid, marks a restart whose default
                // arguments were already resolved. The values passed in are therefore kept.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    dirtyDefaults = dirty and 0xe000.inv()
                } else {
                    resolvedModifier = Modifier
                    composer.startReplaceableGroup(1890788296)
                    // Throws IllegalStateException when the composition provides no
                    // ViewModelStoreOwner.
                    val owner = LocalViewModelStoreOwner.getCurrent(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = MathKt.createHiltViewModelFactory(owner, composer)
                    composer.startReplaceableGroup(1729797275)
                    // Owners that supply default creation extras pass them on. All other owners
                    // get CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel = IntRectKt.viewModel(ArtistViewModel::class.java, owner, factory, extras, composer)
                    composer.end(false)
                    composer.end(false)
                    resolvedModel = viewModel as ArtistViewModel
                    dirtyDefaults = dirty and 0xe000.inv()
                }
                composer.endDefaults()
                val uiState = WindowCompat.collectAsStateWithLifecycle(resolvedModel!!.uiState, composer)
                    .value as ArtistUiState
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val background = ImageKt.background_bw27NRU(resolvedModifier!!.then(fillMaxSize),
                    ColorKt.getAppBackground(composer), androidx.compose.ui.graphics.ColorKt.RectangleShape)
                val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, background)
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
                // Loading and error states still show a back bar, so the page can be left before
                // any content exists.
                if (uiState.isLoading) {
                    composer.startReplaceGroup(537688209)
                    UuidKt.LoadingBlock(fillMaxSize, composer, 6)
                    ArtistStaticTopBar(dirtyDefaults shr 6 and 0xe, composer, onBack)
                    composer.end(false)
                } else {
                    val empty = Composer.Companion.Empty
                    val error = uiState.error
                    if (error != null) {
                        composer.startReplaceGroup(537844232)
                        composer.startReplaceGroup(155899435)
                        // The retry callback calls refresh() on the model and is rebuilt only when
                        // the model instance changes.
                        val modelChanged = composer.changedInstance(resolvedModel)
                        var remembered = composer.rememberedValue()
                        if (modelChanged || remembered === empty) {
                            remembered = `OnBackPressedDispatcher$addCallback$1`(0, resolvedModel,
                                ArtistViewModel::class.java, "refresh", "refresh()V", 0, 11)
                            composer.updateRememberedValue(remembered)
                        }
                        val onRetry = remembered as Function0<*>
                        composer.end(false)
                        UuidKt.ErrorBlock(error, fillMaxSize, onRetry, composer, 48)
                        ArtistStaticTopBar(dirtyDefaults shr 6 and 0xe, composer, onBack)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(155903114)
                        composer.startReplaceGroup(155907248)
                        val modelChanged = composer.changedInstance(resolvedModel)
                        var remembered = composer.rememberedValue()
                        // Bound to toggleFollow() on the model and rebuilt only when the model
                        // instance changes.
                        if (modelChanged || remembered === empty) {
                            remembered = `OnBackPressedDispatcher$addCallback$1`(0, resolvedModel,
                                ArtistViewModel::class.java, "toggleFollow", "toggleFollow()V", 0, 12)
                            composer.updateRememberedValue(remembered)
                        }
                        val onToggleFollow = remembered as Function0<*>
                        composer.end(false)
                        ArtistContent(uiState.artist, uiState.isFollowBusy, onToggleFollow, onContentClick,
                            onOpenArchive, onBack, composer, dirtyDefaults shl 9 and 0x7fc00)
                        composer.end(false)
                    }
                }
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `BlogScreenKt$$ExternalSyntheticLambda11`(onContentClick, onOpenArchive, onBack,
                    resolvedModifier, resolvedModel, changed, 1)
            }
        }

        /**
         * One horizontal section with a header. A non-null selected item shows ContentQuickSheet
         * for that item below the row.
         */
        @JvmStatic
        fun ArtistSectionRow(
            section: ContentSection,
            artistId: Long?,
            onContentClick: Function2<*, *, *>,
            onSeeAll: Function1<*, *>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(1442250007)
            val dirty = changed or (if (composer.changedInstance(section)) 4 else 2) or
                (if (composer.changed(artistId)) 32 else 16) or
                (if (composer.changedInstance(onContentClick)) 256 else 128) or
                (if (composer.changedInstance(onSeeAll)) 2048 else 1024)
            if ((dirty and 0x493) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(-181219979)
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                if (remembered === empty) {
                    // Holds the item picked from the row. null means no sheet is shown.
                    remembered = AnchoredGroupPath.mutableStateOf(null, NeverEqualPolicy.`INSTANCE$3`)
                    composer.updateRememberedValue(remembered)
                }
                val selected = remembered as MutableState<*>
                composer.end(false)
                val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(6, 2, composer)
                var filters: Map<*, *> = section.filters
                if (filters.isEmpty()) {
                    // Without explicit filters, fall back to filtering by the artist.
                    filters = buildMap<String, String> {
                        // With no artist id either, filters stay empty and the section gets no
                        // see-all action.
                        if (artistId != null) {
                            val id = artistId.toLong()
                            // The same id is sent under both keys.
                            put("artist_term_id", id.toString())
                            put("artist_id", id.toString())
                        }
                    }
                }
                val noFilters = filters.isEmpty()
                val spacing = 14f
                val arrangement = Arrangement.spacedBy_0680j_4(spacing)
                val companion = Modifier
                val measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Start, composer, 6)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, companion)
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
                // A see-all label and callback exist only when there are filters. Otherwise the
                // header receives an empty label and a null callback.
                val seeAllLabel = if (!noFilters) "\u0645\u0634\u0627\u0647\u062f\u0647 \u0647\u0645\u0647" else ""
                composer.startReplaceGroup(628454553)
                val onSeeAllClick: Function0<*>?
                if (!noFilters) {
                    composer.startReplaceGroup(628455551)
                    // The callback captures onSeeAll, section and filters, so a change to any of
                    // them rebuilds it.
                    val invalid = ((dirty and 0x1c00) == 2048) or composer.changedInstance(section) or
                        composer.changedInstance(filters)
                    var rememberedClick = composer.rememberedValue()
                    if (invalid || rememberedClick === empty) {
                        rememberedClick = `ArtistScreenKt$$ExternalSyntheticLambda6`(onSeeAll, section, filters, 0)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    onSeeAllClick = rememberedClick as Function0<*>
                    composer.end(false)
                } else {
                    onSeeAllClick = null
                }
                composer.end(false)
                val horizontalPadding = 20f
                val headerModifier = OffsetKt.`padding_VpY3zN4$default`(companion, horizontalPadding, 0.0f, 2)
                Okio.SectionHeader(section.title, null, seeAllLabel, onSeeAllClick, headerModifier, composer, 24576, 2)
                val rowPadding = OffsetKt.`PaddingValues_YgX7TsA$default`(2, horizontalPadding)
                val rowArrangement = Arrangement.spacedBy_0680j_4(spacing)
                composer.startReplaceGroup(628472826)
                val sectionChanged = composer.changedInstance(section)
                val clickFlags = dirty and 0x380
                // The row content is rebuilt when section changes or when the onContentClick slot
                // reads 256 (changed).
                val rowInvalid = sectionChanged or (clickFlags == 256)
                var rememberedRow = composer.rememberedValue()
                if (rowInvalid || rememberedRow === empty) {
                    rememberedRow = `ArtistScreenKt$$ExternalSyntheticLambda7`(section, onContentClick, selected, 0)
                    composer.updateRememberedValue(rememberedRow)
                }
                val rowContent = rememberedRow as Function1<*, *>
                composer.end(false)
                BundleCompat.LazyRow(null, null, rowPadding, rowArrangement, null, null, false, rowContent, composer,
                    24960, 235)
                composer.end(true)
                // Read after the row's column is closed, so the sheet is composed outside that
                // column.
                val selectedItem = selected.value as ContentSummary?
                if (selectedItem != null) {
                    composer.startReplaceGroup(628487318)
                    var rememberedDismiss = composer.rememberedValue()
                    // The dismiss callback captures only the selected holder, which stays the same
                    // for the whole composition, so it is built once.
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = `BlogScreenKt$$ExternalSyntheticLambda21`(selected, 3)
                        composer.updateRememberedValue(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(628488750)
                    val clickChanged = clickFlags == 256
                    val openInvalid = composer.changedInstance(selectedItem) or clickChanged or
                        composer.changedInstance(section)
                    var rememberedOpen = composer.rememberedValue()
                    if (openInvalid || rememberedOpen === empty) {
                        rememberedOpen = `ArtistScreenKt$$ExternalSyntheticLambda9`(onContentClick, selectedItem,
                            section, 0)
                        composer.updateRememberedValue(rememberedOpen)
                    }
                    val onOpen = rememberedOpen as Function0<*>
                    composer.end(false)
                    MapsKt__MapsKt.ContentQuickSheet_E3aWhrw(selectedItem, sheetState, onDismiss, onOpen, 0L, 0L, 0L,
                        composer, 384)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `BlogScreenKt$$ExternalSyntheticLambda2`(section, artistId, onContentClick, onSeeAll,
                    changed, 2)
            }
        }

        /**
         * Back-only bar used while the artist is loading or has failed, when no profile exists for
         * the collapsing bar.
         */
        @JvmStatic
        fun ArtistStaticTopBar(changed: Int, composer: ComposerImpl, onBack: Function0<*>) {
            composer.startRestartGroup(1896386063)
            val dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(onBack)) 4 else 2) or changed
            } else {
                changed
            }
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(Modifier, 1.0f), 12f, 10f)
                val vertical = Alignment.CenterVertically
                val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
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
                CloseableKt.HeaderBackButton_ww6aTOc(onBack, null, null, 0L, composer, dirty and 0xe, 14)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda3`(onBack, changed, 0)
            }
        }

        /**
         * Bar above the artist list. Its background alpha animates toward collapseProgress, so it
         * starts transparent over the hero and fills in as the page scrolls. The compact header
         * follows the raw value without animation.
         */
        @JvmStatic
        fun ArtistTopBar(
            profile: ArtistProfile,
            collapseProgress: Float,
            onBack: Function0<*>,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-759148825)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(profile)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or if (composer.changed(collapseProgress)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or if (composer.changedInstance(onBack)) 256 else 128
            }
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Shifting right by 3 moves the collapseProgress slot (bits 4-6) into slot 0, the
                // animation's target value.
                val backgroundAlpha = AnimateAsStateKt.animateFloatAsState(collapseProgress, null, "artist-topbar-bg",
                    composer, (dirty shr 3 and 0xe) or 0xc00, 22)
                val companion = Modifier
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val appBackground = ColorKt.getAppBackground(composer)
                val background = ImageKt.background_bw27NRU(modifier,
                    Color.`copy_wmQWz5c$default`((backgroundAlpha.value as Number).toFloat(), appBackground),
                    androidx.compose.ui.graphics.ColorKt.RectangleShape)
                val padding = 8f
                val padded = OffsetKt.padding_VpY3zN4(background, padding, padding)
                val vertical = Alignment.CenterVertically
                val measurePolicy = RowKt.rowMeasurePolicy(Arrangement.Start, vertical, composer, 48)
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
                CloseableKt.HeaderBackButton_ww6aTOc(onBack, null, null, 0L, composer, dirty shr 6 and 0xe, 14)
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 4f))
                // 0x7e passes the profile and collapseProgress slots through unchanged, because
                // both functions put these two parameters in the same first two slots.
                ArtistCollapsedHeader(profile, collapseProgress, composer, dirty and 0x7e)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda4`(profile, collapseProgress, onBack, changed)
            }
        }

        /**
         * Builds a channel from a capacity and an overflow policy. Mask bit 1 makes the capacity
         * default to 0, and mask bit 2 makes the policy default to SUSPEND. The special capacities
         * follow kotlinx.coroutines: -2 is BUFFERED, -1 is CONFLATED, 0 is RENDEZVOUS and
         * Int.MAX_VALUE is UNLIMITED.
         */
        @JvmStatic
        fun `Channel$default`(capacity: Int, mask: Int, onBufferOverflow: BufferOverflow?): BufferedChannel<Any?> {
            var resolvedCapacity = capacity
            if ((mask and 1) != 0) {
                resolvedCapacity = 0
            }
            val suspend = BufferOverflow.SUSPEND
            var overflow = onBufferOverflow
            if ((mask and 2) != 0) {
                overflow = suspend
            }
            return when (resolvedCapacity) {
                -2 -> {
                    if (overflow == suspend) {
                        // BUFFERED with SUSPEND uses the library's default buffered capacity.
                        BufferedChannel(Channel.Factory.CHANNEL_DEFAULT_CAPACITY)
                    } else {
                        // BUFFERED with a dropping policy becomes a one-element buffer that uses
                        // that policy.
                        ConflatedBufferedChannel(1, overflow!!)
                    }
                }
                -1 -> {
                    // CONFLATED already drops the oldest value, so any other non-suspending policy
                    // is rejected.
                    if (overflow != suspend) {
                        throw IllegalArgumentException(
                            "CONFLATED capacity cannot be used with non-default onBufferOverflow"
                        )
                    }
                    ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST)
                }
                0 -> {
                    if (overflow == suspend) {
                        BufferedChannel(0)
                    } else {
                        // A rendezvous channel has no room to drop from, so a dropping policy
                        // turns it into a one-element buffer.
                        ConflatedBufferedChannel(1, overflow!!)
                    }
                }
                // UNLIMITED never overflows, so the policy is ignored.
                Int.MAX_VALUE -> BufferedChannel(Int.MAX_VALUE)
                else -> {
                    if (overflow == suspend) {
                        BufferedChannel(resolvedCapacity)
                    } else {
                        // A positive capacity with a dropping policy drops within that capacity
                        // instead of suspending.
                        ConflatedBufferedChannel(resolvedCapacity, overflow!!)
                    }
                }
            }
        }

        /**
            }
        }

        /**
         * List of recently played items. Two nullable states drive the sheets: optionsTarget opens
         * the options sheet for an item, and playlistTarget opens the add-to-playlist sheet.
         */
        @JvmStatic
        fun RecentlyPlayedScreen(
            onBack: Function0<*>,
            onContentClick: Function2<*, *, *>,
            onDownload: Function1<*, *>,
            playerController: PlayerController,
            modifier: Modifier?,
            showBackButton: Boolean,
            model: RecentlyPlayedViewModel?,
            composer: ComposerImpl,
            changed: Int,
        ) {
            composer.startRestartGroup(-1584706839)
            val dirty = changed or (if (composer.changedInstance(onBack)) 4 else 2) or
                (if (composer.changedInstance(onContentClick)) 32 else 16) or
                (if (composer.changedInstance(onDownload)) 256 else 128) or
                (if (composer.changedInstance(playerController)) 2048 else 1024) or 0x6000 or
                (if (composer.changed(showBackButton)) 131072 else 65536) or 0x80000
            var resolvedModifier = modifier
            var resolvedModel = model
            // 0x92493 selects bit 0 and the low bit of all seven slots, and 599186 requires all
            // seven to read unchanged.
            if ((0x92493 and dirty) == 599186 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                val companion = Modifier
                val dirtyDefaults: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    dirtyDefaults = dirty and 0x380000.inv()
                } else {
                    composer.startReplaceableGroup(1890788296)
                    val owner = LocalViewModelStoreOwner.getCurrent(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    val factory = MathKt.createHiltViewModelFactory(owner, composer)
                    composer.startReplaceableGroup(1729797275)
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val viewModel = IntRectKt.viewModel(RecentlyPlayedViewModel::class.java, owner, factory, extras,
                        composer)
                    composer.end(false)
                    composer.end(false)
                    resolvedModel = viewModel as RecentlyPlayedViewModel
                    dirtyDefaults = dirty and 0x380000.inv()
                    resolvedModifier = companion
                }
                composer.endDefaults()
                val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                val items = WindowCompat.collectAsStateWithLifecycle(resolvedModel!!.items, composer).value as List<*>
                @Suppress("UNCHECKED_CAST")
                val likedIds = WindowCompat.collectAsStateWithLifecycle(resolvedModel.likedTrackIds, composer)
                    .value as Set<String>
                composer.startReplaceGroup(-338594612)
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                val policy = NeverEqualPolicy.`INSTANCE$3`
                if (remembered === empty) {
                    remembered = AnchoredGroupPath.mutableStateOf(null, policy)
                    composer.updateRememberedValue(remembered)
                }
                val optionsTarget = remembered as MutableState<*>
                var rememberedPlaylist = `NetworkType$EnumUnboxingLocalUtility`.m(-338592052, composer, false)
                if (rememberedPlaylist === empty) {
                    rememberedPlaylist = AnchoredGroupPath.mutableStateOf(null, policy)
                    composer.updateRememberedValue(rememberedPlaylist)
                }
                val playlistTarget = rememberedPlaylist as MutableState<*>
                composer.end(false)
                val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(6, 2, composer)
                val fillMaxSize = SizeKt.FillWholeMaxSize
                val columnModifier = OffsetKt.navigationBarsPadding(
                    ImageKt.background_bw27NRU(resolvedModifier!!.then(fillMaxSize),
                        ColorKt.getAppBackground(composer), androidx.compose.ui.graphics.ColorKt.RectangleShape))
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(composer, localMap, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                AnchoredGroupPath.set_impl(composer, materialized, setModifier)
                val headerModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 12f, 10f)
                val vertical = Alignment.CenterVertically
                val headerPolicy = RowKt.rowMeasurePolicy(Arrangement.spacedBy_0680j_4(8f), vertical, composer, 54)
                val headerKeyHash = composer.compoundKeyHash
                val headerLocalMap = composer.currentCompositionLocalScope()
                val headerMaterialized = Modifier_jvmKt.materializeModifier(composer, headerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, headerPolicy, setMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, headerLocalMap, setLocals)
                if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, headerMaterialized, setModifier)
                composer.startReplaceGroup(-374368722)
                // Without showBackButton the title starts at the row's edge.
                if (showBackButton) {
                    CloseableKt.HeaderBackButton_ww6aTOc(onBack, null, null, 0L, composer, dirtyDefaults and 0xe, 14)
                }
                composer.end(false)
                val typographyLocal = TypographyKt.LocalTypography
                val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
                val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                val onBackground = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
                val weight = FontWeight.Bold
                TextKt.Text__4IGK_g("\u067e\u06cc\u0634 \u062a\u0631 \u0634\u0646\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                    RowScopeInstance.`weight$default`(1.0f), onBackground, 0L, weight, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleMedium, composer, 196614, 0, 65496)
                composer.end(true)
                // An empty history shows a centered message instead of the list.
                if (items.isEmpty()) {
                    composer.startReplaceGroup(-662813968)
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compoundKeyHash
                    val boxLocalMap = composer.currentCompositionLocalScope()
                    val boxMaterialized = Modifier_jvmKt.materializeModifier(composer, fillMaxSize)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, boxPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, boxLocalMap, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, boxMaterialized, setModifier)
                    val bodyLarge = (composer.consume(typographyLocal) as Typography).bodyLarge
                    val appMuted = ColorKt.getAppMuted(composer)
                    TextKt.Text__4IGK_g(
                        "\u0647\u0646\u0648\u0632 \u0622\u0647\u0646\u06af\u06cc \u067e\u062e\u0634 \u0646\u06a9\u0631\u062f\u0647\u200c\u0627\u06cc\u062f.",
                        null, appMuted, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, bodyLarge, composer, 6, 0,
                        65530)
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-662481493)
                    val horizontalPadding = 20f
                    val spacing = 4f
                    // 24 dp plus the bottom chrome inset, so an inset of 80 gives 104.
                    val bottomPadding = 24 + (composer.consume(AppNavGraphKt.LocalBottomChromeInset) as Dp).value
                    val contentPadding = PaddingValuesImpl(horizontalPadding, spacing, horizontalPadding, bottomPadding)
                    val arrangement = Arrangement.spacedBy_0680j_4(spacing)
                    composer.startReplaceGroup(1918301383)
                    // The list content captures items, onContentClick and optionsTarget. It is
                    // rebuilt when items changes or when the onContentClick slot reads 32.
                    val invalid = composer.changedInstance(items) or ((dirtyDefaults and 0x70) == 32)
                    var rememberedContent = composer.rememberedValue()
                    if (invalid || rememberedContent === empty) {
                        rememberedContent = `AuthGateScreenKt$$ExternalSyntheticLambda0`(items, onContentClick,
                            optionsTarget, 12)
                        composer.updateRememberedValue(rememberedContent)
                    }
                    val listContent = rememberedContent as Function1<*, *>
                    composer.end(false)
                    BundleCompat.LazyColumn(fillMaxSize, null, contentPadding, arrangement, null, null, false,
                        listContent, composer, 24582, 234)
                    composer.end(false)
                }
                composer.end(true)
                val optionsItem = optionsTarget.value as ContentSummary?
                composer.startReplaceGroup(-338521666)
                if (optionsItem != null) {
                    // Read from the current set on every composition, so the sheet reflects
                    // changes to liked ids while it is open.
                    val isLiked = likedIds.contains(optionsItem.id.toString())
                    composer.startReplaceGroup(1918327664)
                    var rememberedDismiss = composer.rememberedValue()
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = `ExploreScreenKt$$ExternalSyntheticLambda2`(optionsTarget, 24)
                        composer.updateRememberedValue(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918329467)
                    // Built from the model and the item, and rebuilt when either one changes.
                    val likeInvalid = composer.changedInstance(resolvedModel) or composer.changedInstance(optionsItem)
                    var rememberedLike = composer.rememberedValue()
                    if (likeInvalid || rememberedLike === empty) {
                        rememberedLike = `Regex$$ExternalSyntheticLambda0`(resolvedModel, 2, optionsItem)
                        composer.updateRememberedValue(rememberedLike)
                    }
                    val onToggleLike = rememberedLike as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918331405)
                    val downloadInvalid = ((dirtyDefaults and 0x380) == 256) or composer.changedInstance(optionsItem)
                    var rememberedDownload = composer.rememberedValue()
                    if (downloadInvalid || rememberedDownload === empty) {
                        rememberedDownload = `ArchiveScreenKt$$ExternalSyntheticLambda2`(onDownload, optionsItem, 9)
                        composer.updateRememberedValue(rememberedDownload)
                    }
                    val onDownloadItem = rememberedDownload as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918333041)
                    val shareInvalid = composer.changedInstance(context) or composer.changedInstance(optionsItem)
                    var rememberedShare = composer.rememberedValue()
                    if (shareInvalid || rememberedShare === empty) {
                        rememberedShare = `ArchiveScreenKt$$ExternalSyntheticLambda4`(context, optionsItem, 2)
                        composer.updateRememberedValue(rememberedShare)
                    }
                    val onShare = rememberedShare as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918341781)
                    val itemChanged = composer.changedInstance(optionsItem)
                    var rememberedPlaylistAction = composer.rememberedValue()
                    // Keyed only on the item, because playlistTarget is the same holder for the
                    // whole composition.
                    if (itemChanged || rememberedPlaylistAction === empty) {
                        rememberedPlaylistAction = `ArchiveScreenKt$$ExternalSyntheticLambda5`(optionsItem,
                            playlistTarget, 2)
                        composer.updateRememberedValue(rememberedPlaylistAction)
                    }
                    val onAddToPlaylist = rememberedPlaylistAction as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918343611)
                    val queueInvalid = composer.changedInstance(playerController) or
                        composer.changedInstance(optionsItem)
                    var rememberedQueue = composer.rememberedValue()
                    if (queueInvalid || rememberedQueue === empty) {
                        rememberedQueue = `ProfileSubScreensKt$$ExternalSyntheticLambda13`(playerController,
                            optionsItem, 1)
                        composer.updateRememberedValue(rememberedQueue)
                    }
                    val onAddToQueue = rememberedQueue as Function0<*>
                    composer.end(false)
                    val appSurface = ColorKt.getAppSurface(composer)
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    val appMuted = ColorKt.getAppMuted(composer)
                    // 196608 fills the onDismiss slot as unchanged, and 1024 in defaults marks
                    // onMoreAction as omitted, so it resolves to null.
                    ContentOptionsSheet_cbu4_Tk(optionsItem.title, optionsItem.subtitle, optionsItem.imageUrl, isLiked,
                        sheetState, onDismiss, onToggleLike, onDownloadItem, onShare, onAddToPlaylist, null,
                        onAddToQueue, appSurface, onSurface, appMuted, composer, 196608, 1024)
                }
                composer.end(false)
                val playlistItem = playlistTarget.value as ContentSummary?
                if (playlistItem != null) {
                    composer.startReplaceGroup(1918354773)
                    var rememberedDismiss = composer.rememberedValue()
                    if (rememberedDismiss === empty) {
                        rememberedDismiss = `ExploreScreenKt$$ExternalSyntheticLambda2`(playlistTarget, 25)
                        composer.updateRememberedValue(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Function0<*>
                    composer.end(false)
                    val appSurface = ColorKt.getAppSurface(composer)
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    val title = playlistItem.title
                    UuidKt.AddToPlaylistSheet_jB83MbM(playlistItem.id, title, onDismiss, appSurface, onSurface, null,
                        composer, 384)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `ProfileSubScreensKt$$ExternalSyntheticLambda15`(onBack, onContentClick, onDownload,
                    playerController, resolvedModifier, showBackButton, resolvedModel, changed, 1)
            }
        }

        /**
         * Finishes a ListBuilder by making it read-only. An empty builder is replaced by the
         * shared empty instance.
         */
        @JvmStatic
        fun build(builder: ListBuilder<*>): ListBuilder<*> {
            builder.`checkIsMutable$1`()
            builder.isReadOnly = true
            if (builder.length > 0) {
                return builder
            }
            return ListBuilder.Empty
        }

        /**
         * Reads triggers stored as an int count followed, for each trigger, by the URI as a UTF
         * string and a boolean for descendants. An empty array gives an empty set. An IOException
         * is printed, and the triggers read before it are kept.
         */
        @JvmStatic
        fun byteArrayToSetOfTriggers(bytes: ByteArray): LinkedHashSet<Constraints.ContentUriTrigger> {
            val triggers = LinkedHashSet<Constraints.ContentUriTrigger>()
            if (bytes.isNotEmpty()) {
                ByteArrayInputStream(bytes).use { inputStream ->
                    try {
                        ObjectInputStream(inputStream).use { objectStream ->
                            val count = objectStream.readInt()
                            for (index in 0 until count) {
                                val uri = Uri.parse(objectStream.readUTF())
                                val triggerForDescendants = objectStream.readBoolean()
                                // LinkedHashSet keeps the stored order.
                                triggers.add(Constraints.ContentUriTrigger(triggerForDescendants, uri))
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            return triggers
        }

        /**
         * Joins the chunks, in order, into one array of totalLength bytes and removes them from
         * buffers. Every chunk except the last must be full, and the chunks together must reach
         * totalLength. Otherwise remove() throws NoSuchElementException.
         */
        @JvmStatic
        fun combineBuffers(buffers: ArrayDeque<ByteArray>, totalLength: Int): ByteArray {
            if (buffers.isEmpty()) {
                // No chunks gives an empty array.
                return ByteArray(0)
            }
            val first = buffers.remove()
            // A first chunk whose size equals totalLength is returned as is, without copying.
            if (first.size == totalLength) {
                return first
            }
            var remaining = totalLength - first.size
            // copyOf both pads and truncates. With a 128-byte first chunk and totalLength 428, the
            // array grows to 428 and the remaining 300 bytes come from the next chunk. With
            // totalLength 100 it is cut to 100, and the loop below does not run.
            val result = Arrays.copyOf(first, totalLength)
            while (remaining > 0) {
                val next = buffers.remove()
                val count = Math.min(remaining, next.size)
                // Writes at the first unfilled offset, totalLength - remaining. It takes no more
                // than is still missing, so a partly filled last chunk contributes only its valid
                // bytes.
                System.arraycopy(next, 0, result, totalLength - remaining, count)
                remaining -= count
            }
            return result
        }

        /**
         * Convert this [Drawable] into a [Bitmap] with the requested [config].
         */
        @JvmStatic
        fun Drawable.convertToBitmap(
            config: Bitmap.Config?,
            size: Size,
            scale: Scale,
            allowRtoB: Boolean,
        ): Bitmap {
            // Fast path: if the input is a bitmap drawable with the requested config that needs no scaling,
            // return its bitmap.
            if (this is BitmapDrawable) {
                // A HARDWARE bitmap cannot be drawn into with a Canvas, so a null or HARDWARE
                // request is treated as ARGB_8888.
                val safeConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
                    Bitmap.Config.ARGB_8888
                } else {
                    config
                }
                if (bitmap.config == safeConfig) {
                    // When allowRtoB is set, the existing bitmap is returned whatever its size.
                    // Otherwise it is reused only when no scaling is needed.
                    if (allowRtoB) {
                        return bitmap
                    }
                    // With Size.ORIGINAL the target equals the source, so the multiplier is 1.0
                    // and the bitmap is returned.
                    val multiplier = DecodeUtils.computeSizeMultiplier(
                        srcWidth = bitmap.width,
                        srcHeight = bitmap.height,
                        dstWidth = if (size == Size.ORIGINAL) bitmap.width else _Utils.toPx(size.width, scale),
                        dstHeight = if (size == Size.ORIGINAL) bitmap.height else _Utils.toPx(size.height, scale),
                        scale = scale
                    )
                    // The comparison is exact: any other multiplier falls through to the redraw
                    // below.
                    if (multiplier == 1.0) {
                        return bitmap
                    }
                }
            }

            // Slow path: draw the drawable on a canvas.
            val mutableDrawable = mutate()
            // Bitmap drawables use the bitmap's pixel size, and other drawables use their
            // intrinsic size. A drawable that reports no intrinsic size, such as a color drawable
            // returning -1, is drawn at DEFAULT_BITMAP_SIZE, which is 512 pixels.
            val srcWidth = ((mutableDrawable as? BitmapDrawable)?.bitmap?.width ?: mutableDrawable.intrinsicWidth)
                .let { if (it > 0) it else DEFAULT_BITMAP_SIZE }
            val srcHeight = ((mutableDrawable as? BitmapDrawable)?.bitmap?.height ?: mutableDrawable.intrinsicHeight)
                .let { if (it > 0) it else DEFAULT_BITMAP_SIZE }
            val multiplier = DecodeUtils.computeSizeMultiplier(
                srcWidth = srcWidth,
                srcHeight = srcHeight,
                dstWidth = if (size == Size.ORIGINAL) srcWidth else _Utils.toPx(size.width, scale),
                dstHeight = if (size == Size.ORIGINAL) srcHeight else _Utils.toPx(size.height, scale),
                scale = scale
            )
            // Example: a 1000x500 source fitted into 250x250 with Scale.FIT gets a multiplier of
            // 0.25 and produces a 250x125 bitmap.
            val dstWidth = (srcWidth * multiplier).roundToInt()
            val dstHeight = (multiplier * srcHeight).roundToInt()

            // This is the same fallback as in the fast path, because the Canvas below cannot draw
            // into a HARDWARE bitmap.
            val safeConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
                Bitmap.Config.ARGB_8888
            } else {
                config
            }
            val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, safeConfig)
            val previousBounds = mutableDrawable.bounds
            // getBounds returns the drawable's own Rect, which setBounds overwrites. The four
            // edges are therefore copied out first.
            val left = previousBounds.left
            val top = previousBounds.top
            val right = previousBounds.right
            val bottom = previousBounds.bottom
            mutableDrawable.setBounds(0, 0, dstWidth, dstHeight)
            val canvas = Canvas(bitmap)
            mutableDrawable.draw(canvas)
            // Restores the original bounds, so other drawing of the same drawable is unaffected by
            // the temporary size.
            mutableDrawable.setBounds(left, top, right, bottom)
            return bitmap
        }

        /**
         * Starts with room for 10 elements.
         */
        @JvmStatic
        fun createListBuilder(): ListBuilder<Any?> {
            return ListBuilder(10)
        }

        /**
         * Parses the IPv6 text in input from start up to limit (exclusive) into 16 bytes, or
         * returns null when the text is not a well-formed address. b counts the bytes written so
         * far, compress is the byte index where a "::" gap begins, and groupOffset is where the
         * current hex group starts. Example: "1::2" writes 00 01 into bytes 0-1, reserves bytes
         * 2-3 for the "::", writes 00 02 into bytes 4-5 and ends with b = 6.
         */
        @JvmStatic
        fun decodeIpv6(start: Int, limit: Int, input: String): InetAddress? {
            val address = ByteArray(16)
            var b = 0
            var compress = -1
            var groupOffset = -1
            var i = start
            while (i < limit) {
                // Sixteen bytes are already written, so another group cannot fit and the text is
                // rejected.
                if (b == 16) {
                    return null
                }
                val next = i + 2
                if (next <= limit && input.startsWith("::", i)) {
                    // "::" marks the run of zero groups that is filled in at the end.
                    if (compress != -1) {
                        return null
                    }
                    // The "::" stands for at least one zero group, so its two bytes are reserved
                    // before compress is recorded. The groups after it are written from compress
                    // onward and moved to the end once parsing is done.
                    b += 2
                    compress = b
                    // A trailing "::" leaves nothing more to read, so parsing stops here.
                    if (next == limit) {
                        break
                    }
                    groupOffset = next
                } else {
                    // Every group except the first must be introduced by ":". A "." means the
                    // group just read was really the first octet of a dotted IPv4 tail.
                    if (b != 0) {
                        if (input.startsWith(":", i)) {
                            i++
                        } else if (input.startsWith(".", i)) {
                            // The previous group starts an embedded IPv4 address; decode it into the last 4 bytes.
                            val ipv4Start = b - 2
                            // Starts at the two bytes just written for the previous group, so its
                            // digits are read again, this time as decimal, from groupOffset.
                            var addressOffset = ipv4Start
                            var pos = groupOffset
                            while (pos < limit) {
                                if (addressOffset == 16) {
                                    return null
                                }
                                // Every octet after the first must be preceded by a dot.
                                if (addressOffset != ipv4Start) {
                                    if (input[pos] != '.') {
                                        return null
                                    }
                                    pos++
                                }
                                var octet = 0
                                var octetEnd = pos
                                while (octetEnd < limit) {
                                    val c = input[octetEnd]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // Leading zeros are rejected. Once the octet so far is 0, a
                                    // further digit returns null, so "01" fails and "0" passes.
                                    if (octet == 0 && pos != octetEnd) {
                                        return null
                                    }
                                    octet = octet * 10 + (c - '0')
                                    // The range is checked after each digit, so "256" fails on its
                                    // third digit.
                                    if (octet > 255) {
                                        return null
                                    }
                                    octetEnd++
                                }
                                // An empty octet, as in "1..2" or after a trailing dot, is
                                // rejected.
                                if (octetEnd - pos == 0) {
                                    return null
                                }
                                address[addressOffset] = octet.toByte()
                                addressOffset++
                                pos = octetEnd
                            }
                            // The tail must fill exactly four bytes: the two reserved for the
                            // re-read group and two more. A tail with only three octets stops one
                            // byte short and fails.
                            if (addressOffset != b + 2) {
                                return null
                            }
                            b += 2
                            // A dotted tail must end the address, so no further groups are read.
                            break
                        } else {
                            return null
                        }
                    }
                    groupOffset = i
                }
                var value = 0
                i = groupOffset
                // Hex digits are read until the first character for which parseHexDigit returns
                // -1.
                while (i < limit) {
                    val hexDigit = Util.parseHexDigit(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // A group needs one to four hex digits, so "12345" and an empty group both yield
                // null.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                // Groups are stored big-endian: "abcd" becomes 0xab followed by 0xcd.
                address[b] = (value ushr 8 and 0xff).toByte()
                address[b + 1] = (value and 0xff).toByte()
                b += 2
            }
            // Fewer than 16 bytes are accepted only when a "::" is present to expand into the gap.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                // Moves the bytes written after "::" to the end of the array and zeroes the gap.
                // For "1::2", compress is 4 and b is 6, so bytes 4-5 move to 14-15 and bytes 4
                // through 13 are zeroed.
                val compressLength = b - compress
                System.arraycopy(address, compress, address, 16 - compressLength, compressLength)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            return InetAddress.getByAddress(address)
        }

        /**
         * Supplies null for the omitted previous-value argument.
         */
        @JvmStatic
        fun `decodeSerializableElement$default`(
            decoder: CompositeDecoder,
            descriptor: SerialDescriptor,
            index: Int,
            serializer: KSerializer<Any?>,
        ): Any? {
            return decoder.decodeSerializableElement(descriptor, index, serializer, null)
        }

        /**
         * Supplies "mymusic" for the omitted third argument.
         */
        @JvmStatic
        fun `enqueue$default`(
            repository: DefaultDownloadRepository,
            track: CollectionTrack,
            name: String,
            continuation: SuspendLambda,
        ): Any? {
            return repository.enqueue(track, name, "mymusic", continuation)
        }

        /**
         * Any KClass passed here must be a ClassBasedDeclarationContainer; any other fails the
         * cast with ClassCastException.
         */
        @JvmStatic
        fun getJavaClass(kClass: KClass<*>): Class<*> {
            return (kClass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Maps primitive classes to their boxed classes, for example int to Integer and void to
         * Void. Non-primitive classes are returned unchanged.
         */
        @JvmStatic
        fun getJavaObjectType(kClass: KClass<*>): Class<*> {
            val jClass = (kClass as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return jClass
        }

        /**
         * 0 maps to 1 and 1 maps to 2. Any other value throws IllegalArgumentException.
         */
        @JvmStatic
        fun intToBackoffPolicy(value: Int): Int {
            if (value != 0) {
                if (value != 1) {
                    throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
                }
                return 2
            }
            return 1
        }

        /**
         * 0 to 4 map to 1 to 5. 5 maps to 6 only when SDK_INT is at least 30; below that, and for
         * any other value, an IllegalArgumentException is thrown.
         */
        @JvmStatic
        fun intToNetworkType(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                else -> {
                    if (Build.VERSION.SDK_INT < 30 || value != 5) {
                        throw IllegalArgumentException("Could not convert $value to NetworkType")
                    }
                    6
                }
            }
        }

        /**
         * 0 maps to 1 and 1 maps to 2. Any other value throws IllegalArgumentException.
         */
        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): Int {
            if (value != 0) {
                if (value != 1) {
                    throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
                }
                return 2
            }
            return 1
        }

        /**
         * 0 to 5 map to 1 to 6. Anything else throws IllegalArgumentException.
         */
        @JvmStatic
        fun intToState(value: Int): Int {
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }

        /**
         * singletonList is immutable and accepts a null element.
         */
        @JvmStatic
        fun listOf(element: Any?): List<*> {
            return Collections.singletonList(element)
        }

        /**
         * A supplier that already memoizes is returned as is, so memoizing twice never adds a
         * second wrapper. Serializable suppliers get the serializable wrapper and all others get
         * the non-serializable one.
         */
        @JvmStatic
        fun memoize(supplier: Supplier<Any?>): Supplier<Any?> {
            if (supplier !is Suppliers.NonSerializableMemoizingSupplier<*>) {
                if (supplier is Suppliers.MemoizingSupplier<*>) {
                    return supplier
                }
                if (supplier is Serializable) {
                    return Suppliers.MemoizingSupplier(supplier)
                }
                return Suppliers.NonSerializableMemoizingSupplier(supplier)
            }
            return supplier
        }

        /**
         * Ordinals 0 to 5 are returned unchanged. Any other ordinal throws HttpException.
         */
        @JvmStatic
        fun stateToInt(state: Int): Int {
            return when (`AnimationEndReason$EnumUnboxingLocalUtility`.ordinal(state)) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> throw HttpException()
            }
        }

        /**
         * Reads stream to the end into one array. Chunks are queued while reading and joined once
         * by combineBuffers, so nothing read so far is copied again while the input grows.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun toByteArray(stream: ByteStreams.LimitedInputStream): ByteArray {
            val buffers = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first chunk is max(128, 0) = 128 bytes, which is below
            // the 8192 cap.
            var bufferSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2))
            var totalLength = 0
            // Read into growing chunks until the stream ends or the maximum array length is reached.
            while (totalLength < 2147483639) {
                // 2147483639 is Int.MAX_VALUE minus 8. The last chunk is cut down so the total
                // never passes that limit.
                val chunkSize = Math.min(bufferSize, 2147483639 - totalLength)
                val chunk = ByteArray(chunkSize)
                buffers.add(chunk)
                var offset = 0
                while (offset < chunkSize) {
                    // A read may return fewer bytes than requested, so reading continues until
                    // this chunk is full or the stream ends.
                    val read = stream.read(chunk, offset, chunkSize - offset)
                    // At end of stream only totalLength bytes are kept, and the last chunk may be
                    // only partly filled.
                    if (read == -1) {
                        return combineBuffers(buffers, totalLength)
                    }
                    offset += read
                    totalLength += read
                }
                // Chunk sizes grow fourfold while under 4096 bytes and double after that: 128,
                // 512, 2048, 8192, 16384 and so on. The product is computed as a Long and clamped,
                // so the growth cannot wrap into a negative size.
                val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                bufferSize = when {
                    grown > 2147483647L -> Int.MAX_VALUE
                    grown < -2147483648L -> Int.MIN_VALUE
                    else -> grown.toInt()
                }
            }
            // Reaching the limit is only an error if one more byte can still be read.
            if (stream.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            // Exactly 2147483639 bytes were read, so the whole limit is joined.
            return combineBuffers(buffers, 2147483639)
        }

        /**
         * Returns host in canonical form, or null when it cannot be a valid host. Text containing
         * ":" is parsed as IPv6, with or without surrounding brackets. Any other text is converted
         * with IDN to ASCII and then lowercased.
         */
        @JvmStatic
        fun toCanonicalHost(host: String): String? {
            if (host.contains(":")) {
                // The brackets are left out of the parsed range, so "[::1]" and "::1" give the
                // same result.
                val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
                    decodeIpv6(1, host.length - 1, host)
                } else {
                    decodeIpv6(0, host.length, host)
                }
                if (inetAddress != null) {
                    val address = inetAddress.address
                    // getByAddress returns a 4-byte address for an IPv4-mapped value, and that
                    // case is handled below. Only a 16-byte result is written out as hex groups.
                    if (address.size == 16) {
                        // Find the longest run of at least two zero groups to collapse into "::".
                        var longestRunOffset = -1
                        var longestRunLength = 0
                        var groupStart = 0
                        while (groupStart < address.size) {
                            var runEnd = groupStart
                            // Counts the consecutive all-zero groups starting at groupStart,
                            // moving two bytes per group.
                            while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                                runEnd += 2
                            }
                            val runLength = runEnd - groupStart
                            // Only runs of two or more groups (four bytes) are collapsed. The
                            // strict comparison keeps the first of two equally long runs, so
                            // 1:0:0:2:0:0:3:4 becomes "1::2:0:0:3:4".
                            if (runLength > longestRunLength && runLength >= 4) {
                                longestRunOffset = groupStart
                                longestRunLength = runLength
                            }
                            // Skips past the nonzero group that ended the run.
                            groupStart = runEnd + 2
                        }
                        val result = Buffer()
                        var i = 0
                        while (i < address.size) {
                            if (i == longestRunOffset) {
                                // 58 is ':'. One colon is written at the start of the zero run,
                                // and the separator written before the next group turns it into
                                // "::".
                                result.writeByte(58)
                                i += longestRunLength
                                // A run that reaches the end has no following group to supply the
                                // second colon, so it is written here, giving output such as
                                // "1::".
                                if (i == 16) {
                                    result.writeByte(58)
                                }
                                continue
                            }
                            if (i > 0) {
                                result.writeByte(58)
                            }
                            val group = (address[i].toInt() and 0xff shl 8) or (address[i + 1].toInt() and 0xff)
                            // Each group is written without leading zeros, so 0x00ab prints as
                            // "ab".
                            result.writeHexadecimalUnsignedLong(group.toLong())
                            i += 2
                        }
                        return result.readUtf8()
                    }
                    // getByAddress is only expected to return 4 or 16 bytes here; any other length
                    // is an assertion failure.
                    if (address.size != 4) {
                        throw AssertionError("Invalid IPv6 address: '$host'")
                    }
                    return inetAddress.hostAddress
                }
            } else {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // that case returns null.
                try {
                    val ascii = IDN.toASCII(host)
                    // Locale.US makes lowercasing independent of the device locale, so "I" always
                    // becomes "i".
                    val result = ascii.lowercase(Locale.US)
                    // An empty conversion result falls through to null.
                    if (result.isNotEmpty()) {
                        for (c in result) {
                            // Rejects control characters, DEL and anything outside ASCII. Also
                            // rejects space, "#", "%", "/", ":", "?", "@", square brackets and
                            // backslash.
                            if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                                return null
                            }
                        }
                        return result
                    }
                } catch (e: IllegalArgumentException) {
                }
            }
            return null
        }
    }

    abstract fun onFontRetrievalFailed(reason: Int)

    abstract fun onFontRetrieved(typeface: Typeface, isCached: Boolean)
}
