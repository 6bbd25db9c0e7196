/*
 * Builds the artist page by calling the Compose runtime directly. Each function opens a restart
 * group and merges the caller's changed flags with its own comparisons into dirty bits. It skips
 * when every slot reads unchanged, and otherwise emits layout nodes and remembered lambdas and
 * state. ArtistScreen resolves ArtistViewModel and picks the loading, error or content branch.
 * ArtistContent holds the list state, the derived collapse progress and the bio flag, and overlays
 * ArtistTopBar. Parents shift their dirty bits into each child's slot layout, so a child reuses a
 * change result already known. Every start call must be closed by its end call in strict nesting
 * order.
 */
package com.cydedex.app.feature.artist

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
 * The artist page as lowered Compose, moved unchanged out of coil/util/DrawableUtils.kt.
 */
object ArtistScreenLowered {
        /**
         * Arguments arrive as changed, composer, bio, onToggle, expanded, but the flag slots
         * follow bio, expanded, onToggle. Callers must therefore build changed in slot order, not
         * argument order. The body emits a column holding the bio text and, once a collapsed
         * layout overflows, a toggle label.
         */
        @JvmStatic
        fun ArtistBio(changed: Int, composer: ComposerImpl, bio: String, onToggle: Function0<*>, expanded: Boolean) {
            // The restart group opened here is closed by endRestartGroup at the end. Every group
            // and node started in between must be ended first, or the slot table falls out of step
            // with later passes.
            composer.startRestartGroup(-116370644)
            // Each parameter owns a three-bit slot of dirty, starting at bit 1: bio uses bits 1-3,
            // expanded bits 4-6 and onToggle bits 7-9. A slot the caller already filled is kept.
            // Otherwise it is set to 4 when the composer reports a change and to 2 when it does
            // not.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(bio)) 4 else 2) or changed
            } else {
                // A slot already filled by the caller is kept, which spares a second comparison of
                // the same string.
                changed
            }
            if ((changed and 0x30) == 0) {
                // Example: with changed 0 and expanded flipped since the last pass, dirty gains
                // 32. With expanded the same, dirty gains 16.
                dirty = dirty or if (composer.changed(expanded)) 32 else 16
            }
            if ((changed and 0x180) == 0) {
                // changedInstance compares onToggle by identity, so a new lambda object reads as
                // changed even when it does the same thing.
                dirty = dirty or if (composer.changedInstance(onToggle)) 256 else 128
            }
            // 0x93 selects bit 0 and the low bit of each slot, and 146 requires all three low bits
            // to be set. A 2 (unchanged) passes and a 4 (changed) does not, so the function skips
            // only when nothing changed and no restart is forced.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                // Skipping leaves the emitted column, text and toggle as they were, and the
                // remembered hasOverflow holder keeps its value.
                composer.skipToGroupEnd()
            } else {
                // This replace group wraps only the remembered hasOverflow slot and is ended right
                // after it. That keeps the slot's position fixed, whatever the code after it
                // emits.
                composer.startReplaceGroup(-1014939743)
                // bioFlags is 4 only when bio changed. That resets hasOverflow, so a new text is
                // measured afresh. The same bits are passed on to Text as the flags for its text
                // argument.
                val bioFlags = dirty and 0xe
                // rememberedValue reads the next slot in this group. On first composition it
                // returns Composer.Companion.Empty, which is the signal to create the holder.
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                if (bioFlags == 4 || remembered === empty) {
                    // hasOverflow is written by the text layout callback and controls whether the
                    // toggle label appears.
                    remembered = AnchoredGroupPath.mutableStateOf(false, NeverEqualPolicy.`INSTANCE$3`)
                    // The new holder is written into the same slot, so the next pass finds it
                    // instead of Empty. A new bio replaces it and starts again at false.
                    composer.updateRememberedValue(remembered)
                }
                val hasOverflow = remembered as MutableState<*>
                composer.end(false)
                val companion = Modifier
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                // Column policy with 6 dp between children and start alignment. It is requested on
                // every pass that runs the body and applied to the node below.
                val measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(6f), Alignment.Start,
                    composer, 6)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, modifier)
                val nodeFactory = ComposeUiNode.Constructor
                // startReusableNode opens the group for the column's layout node. Everything
                // emitted until the end(true) near the bottom becomes its children.
                composer.startReusableNode()
                // A new layout node is created only on first insertion. On recomposition the
                // existing node is reused.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The node is configured in a fixed order: measure policy, resolved composition
                // locals, composite key hash, then the materialized modifier. Every node emitted
                // in this object repeats this sequence.
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on insertion, or when the stored value differs from the
                // current compoundKeyHash.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                val typographyLocal = TypographyKt.LocalTypography
                // Typography and appMuted are read from composition locals, so a change to either
                // invalidates this function and restyles the bio.
                val bodyLarge = (composer.consume(typographyLocal) as Typography).bodyLarge
                val appMuted = ColorKt.getAppMuted(composer)
                // Collapsed text is limited to 4 lines. Expanded text has no line limit.
                val maxLines = if (expanded) Int.MAX_VALUE else 4
                // This replace group holds only the remembered layout callback, so its slot does
                // not move when the toggle below appears or disappears.
                composer.startReplaceGroup(2119642914)
                // The layout callback captures expanded and hasOverflow, so it is rebuilt when the
                // expanded slot reads 32 (changed) or when the state holder differs.
                val invalid = ((dirty and 0x70) == 32) or composer.changed(hasOverflow)
                // changed(hasOverflow) compares the state holder itself. The holder changes only
                // after bio changed and a fresh one was remembered, so a new bio also gets a new
                // callback.
                var layoutCallback = composer.rememberedValue()
                if (invalid || layoutCallback === empty) {
                    // The callback captures the expanded value and the holder as they are now.
                    // That is why a change in either forces a rebuild above.
                    layoutCallback = `ArtistScreenKt$$ExternalSyntheticLambda15`(expanded, hasOverflow, 0)
                    composer.updateRememberedValue(layoutCallback)
                }
                val onTextLayout = layoutCallback as Function1<*, *>
                composer.end(false)
                // bioFlags becomes the flag slot for Text's first argument, so Text reuses the bio
                // change result instead of comparing the string again. maxLines and the remembered
                // callback are passed alongside it.
                TextKt.Text__4IGK_g(bio, null, appMuted, 0L, null, 0L, null, null, 0L, 2, false, maxLines, 0,
                    onTextLayout, bodyLarge, composer, bioFlags, 48, 22522)
                // The toggle's replace group. Reading hasOverflow.value inside it subscribes this
                // restart scope, so when the layout callback flips the flag to true this function
                // recomposes and emits the toggle. Example: a 6-line bio clamped to 4 reports
                // overflow on its first layout and gains the toggle on the next pass.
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
                    // The label uses appPrimary. Only the label's modifier gets clickable with
                    // onToggle, so the bio text itself has no click handling.
                    val appPrimary = ColorKt.getAppPrimary(composer)
                    // Only the label is clickable, and clicking it calls onToggle.
                    TextKt.Text__4IGK_g(label, ImageKt.`clickable_XHw0xAI$default`(companion, false, null, onToggle, 7),
                        appPrimary, 0L, weight, 0L, null, null, 0L, 0, false, 0, 0, null, labelLarge, composer,
                        196608, 0, 65496)
                }
                // This end closes the toggle's replace group whether or not the label was emitted.
                // The following end(true) closes the column node.
                composer.end(false)
                composer.end(true)
            }
            // endRestartGroup returns null when the runtime keeps no restart scope for this call.
            // Otherwise the scope's block is set with bio, expanded, onToggle and the caller's
            // original changed value, so the scope can be run again with these arguments.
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
            // Two slots: profile at bits 1-3 and collapseProgress at bits 4-6.
            composer.startRestartGroup(2082584023)
            var dirty = if ((changed and 6) == 0) {
                // profile is compared by instance, so an equal but newly built ArtistProfile reads
                // as changed.
                changed or (if (composer.changedInstance(profile)) 4 else 2)
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                // collapseProgress is compared by value, so the row is redone each time the
                // derived progress changes.
                dirty = dirty or if (composer.changed(collapseProgress)) 32 else 16
            }
            // Example: profile unchanged (2) and progress changed (32) mask to 2, not 18, so the
            // body runs. With the progress unchanged (16), the mask gives 18 and the row may skip.
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val vertical = Alignment.CenterVertically
                val spacing = Arrangement.spacedBy_0680j_4(10f)
                val companion = Modifier
                // The row gets two layers: Modifier.alpha with collapseProgress here, and below it
                // a remembered graphicsLayer block built from the same value.
                val modifier = ClipKt.alpha(companion, collapseProgress)
                composer.startReplaceGroup(-1682802365)
                var remembered = composer.rememberedValue()
                // The layer block captures collapseProgress, so it is rebuilt whenever that slot
                // reads 32 (changed).
                if ((dirty and 0x70) == 32 || remembered === Composer.Companion.Empty) {
                    // The block is an ArtistScreenKt$$ExternalSyntheticLambda11 built with 0 and
                    // the progress. The hero builds the same class with 1.
                    remembered = `ArtistScreenKt$$ExternalSyntheticLambda11`(0, collapseProgress)
                    composer.updateRememberedValue(remembered)
                }
                val layerBlock = remembered as Function1<*, *>
                composer.end(false)
                val layered = androidx.compose.ui.graphics.ColorKt.graphicsLayer(modifier, layerBlock)
                // Row policy with 10 dp between the artwork and the name, centered vertically.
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
                // 36 dp artwork with 10 as its third argument, the small counterpart of the hero's
                // 156 dp artwork.
                _Bitmaps.Artwork(profile.imageUrl, SizeKt.size_3ABfNKs(companion, 36f), 10, null, composer, 432, 8)
                val titleMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                val weight = FontWeight.Bold
                // The name is drawn in bold titleMedium with onBackground, both read from
                // composition locals, so a theme change restyles it.
                val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                TextKt.Text__4IGK_g(profile.name, null, onBackground, 0L, weight, 0L, null, null, 0L, 2, false, 1, 0,
                    null, titleMedium, composer, 196608, 3120, 55258)
                // end(true) closes the row node after its two children.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps profile, collapseProgress and the caller's changed
                // value.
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
            // Six slots in argument order: profile, isFollowBusy, onToggleFollow, onContentClick,
            // onOpenArchive and onBack. They start at bits 1, 4, 7, 10, 13 and 16.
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
                // onBack uses bits 16-18: 131072 (bit 17) marks it changed and 65536 (bit 16)
                // marks it unchanged.
                dirty = dirty or if (composer.changedInstance(onBack)) 131072 else 65536
            }
            // 0x12493 selects bit 0 and the low bit of all six slots, and 74898 requires all six
            // to read unchanged.
            if ((0x12493 and dirty) == 74898 && composer.skipping) {
                // Example: with only onBack changed, the masked bits are 1, 4, 7, 10 and 13,
                // giving 9362 instead of 74898, so this skip is not taken and the body below runs.
                composer.skipToGroupEnd()
            } else {
                // The list state lives in this group's slots, so the scroll position survives
                // recomposition. It feeds both the LazyColumn and the derived progress.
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
                    // The derived state is stored only when the slot is Empty, so it is created
                    // once. Its lambda captures collapseDistance and listState.
                    remembered = AnchoredGroupPath.derivedStateOf(
                        `ArtistScreenKt$$ExternalSyntheticLambda0`(collapseDistance, 0, listState)
                    )
                    composer.updateRememberedValue(remembered)
                }
                val collapseProgress = remembered as State<*>
                // Held at this level, the bio's expanded state survives the bio item leaving the
                // lazy list and being composed again.
                var rememberedExpanded = `NetworkType$EnumUnboxingLocalUtility`.m(-1672906611, composer, false)
                // The value read just above is compared with Empty. A false state is stored only
                // on first composition, and later passes reuse the stored holder.
                if (rememberedExpanded === empty) {
                    rememberedExpanded = AnchoredGroupPath.mutableStateOf(false, NeverEqualPolicy.`INSTANCE$3`)
                    composer.updateRememberedValue(rememberedExpanded)
                }
                val bioExpanded = rememberedExpanded as MutableState<*>
                composer.end(false)
                val fillMaxSize = SizeKt.FillWholeMaxSize
                // A Box policy aligned TopStart. The list and the top bar are its two children, in
                // that order.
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
                // navigationBarsPadding goes on the list only. The Box itself fills the whole size
                // without it.
                val listModifier = OffsetKt.navigationBarsPadding(fillMaxSize)
                // The bottom padding is 24 dp plus the bottom chrome inset, so an inset of 80
                // gives 104.
                val contentPadding = OffsetKt.`PaddingValues_a9UjIt4$default`(56f,
                    24 + (composer.consume(AppNavGraphKt.LocalBottomChromeInset) as Dp).value, 5)
                // 28 dp between the hero and each section.
                val spacing = Arrangement.spacedBy_0680j_4(28f)
                composer.startReplaceGroup(1171433302)
                // The list content captures every argument except onBack. It is rebuilt when any
                // of those slots reports a change, and profile is also compared directly.
                val invalid = composer.changedInstance(profile) or ((dirty and 0x70) == 32) or
                    ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048) or ((0xe000 and dirty) == 16384)
                var rememberedContent = composer.rememberedValue()
                if (invalid || rememberedContent === empty) {
                    // Example: isFollowBusy flipping sets its slot to 32, so a new content lambda
                    // is built and handed to the LazyColumn. Besides the arguments, the lambda
                    // captures the collapseProgress and bioExpanded holders, which stay the same
                    // objects across passes.
                    rememberedContent = `ArtistScreenKt$$ExternalSyntheticLambda1`(profile, isFollowBusy,
                        onToggleFollow, collapseProgress, bioExpanded, onContentClick, onOpenArchive)
                    composer.updateRememberedValue(rememberedContent)
                }
                val listContent = rememberedContent as Function1<*, *>
                composer.end(false)
                // The LazyColumn gets the list modifier, the remembered state, the padding, the
                // spacing and the content lambda. In the ArtistTopBar call after it, an unchanged
                // onBack reads 65536. Shifted right by 9 that is 128, the unchanged value for the
                // top bar's onBack slot, while profile's bits stay at 1-3.
                BundleCompat.LazyColumn(listModifier, listState, contentPadding, spacing, null, null, false,
                    listContent, composer, 24576, 232)
                // Drawn after the list inside the same Box, so the bar sits above the list
                // content. Reading collapseProgress.value here means this function recomposes when
                // the derived value changes.
                ArtistTopBar(profile, (collapseProgress.value as Number).toFloat(), onBack, composer,
                    (dirty shr 9 and 0x380) or (dirty and 0xe))
                // end(true) closes the Box node after both children.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps all six arguments and the caller's changed value.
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
            // Slots: isFollowed at bits 1-3, isBusy at 4-6 and onClick at 7-9.
            composer.startRestartGroup(-1938917570)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(isFollowed)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                // isBusy is compared by value. Each busy flip reruns the body and swaps the label
                // for the spinner or back.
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
                // The border is 1 dp of appPrimarySoft with alpha 0.85, and the content color is
                // appPrimary.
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
                // Closes the outlined branch's group. The filled branch below opens its own group
                // under a different key.
                composer.end(false)
            } else {
                composer.startReplaceGroup(1131050647)
                val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(999f)
                // Filled branch: the same pill shape, with appPrimary as the container color. Both
                // branches pass enabled as !isBusy. Their onClick flags are shifted the same way:
                // a changed onClick reads 256, and 256 shr 6 is 4, the changed value for the
                // button's first slot. The content lambda is built from
                // ArtistScreenKt$ArtistFollowButton$1 with 1 here and 0 in the outlined branch.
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
                // The restart block keeps isFollowed, isBusy, onClick and the caller's changed
                // value.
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
            // Five compared slots: profile, collapseProgress, isFollowBusy, onToggleFollow and
            // bioExpanded, at bits 1, 4, 7, 10 and 13.
            composer.startRestartGroup(-1846689625)
            // Every slot is compared on every call, and the result is ORed into whatever the
            // caller already put in changed.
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
                // A full-width outer column with 20 dp horizontal padding.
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
                // Example: progress moving from 0.2 to 0.3 sets the slot to 32, so a new layer
                // block capturing 0.3 replaces the stored one.
                if ((dirty and 0x70) == 32 || remembered === Composer.Companion.Empty) {
                    remembered = `ArtistScreenKt$$ExternalSyntheticLambda11`(1, collapseProgress)
                    composer.updateRememberedValue(remembered)
                }
                val layerBlock = remembered as Function1<*, *>
                composer.end(false)
                // The layer wraps only the inner column. It does not include the padding or the
                // count, button and bio.
                val layered = androidx.compose.ui.graphics.ColorKt.graphicsLayer(companion, layerBlock)
                val innerPolicy = ColumnKt.columnMeasurePolicy(Arrangement.spacedBy_0680j_4(spacing), horizontal,
                    composer, 54)
                val innerKeyHash = composer.compoundKeyHash
                val innerLocalMap = composer.currentCompositionLocalScope()
                val innerMaterialized = Modifier_jvmKt.materializeModifier(composer, layered)
                // The inner column is a second reusable node nested in the outer one. It uses the
                // same node factory and setters.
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
                // 156 dp artwork with 24 as its third argument.
                _Bitmaps.Artwork(profile.imageUrl, SizeKt.size_3ABfNKs(companion, 156f), 24, null, composer, 432, 8)
                val typographyLocal = TypographyKt.LocalTypography
                val headlineSmall = (composer.consume(typographyLocal) as Typography).headlineSmall
                val weight = FontWeight.Bold
                val onBackground = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onBackground
                val align = TextAlign(3)
                // The name is drawn in bold headlineSmall with onBackground from the color scheme.
                TextKt.Text__4IGK_g(profile.name, null, onBackground, 0L, weight, 0L, null, align, 0L, 0, false, 0, 0,
                    null, headlineSmall, composer, 196608, 0, 64986)
                // end(true) closes the inner column, so the follower count, button and bio below
                // are outside the fading layer.
                composer.end(true)
                composer.startReplaceGroup(1311576101)
                val followers = profile.followers
                // The count line is omitted when the count is zero or negative.
                if (followers > 0) {
                    // Example: 1250 followers becomes 1250, a space and the escaped label text.
                    val followersText = followers.toString() +
                        " \u062f\u0646\u0628\u0627\u0644\u200c\u06a9\u0646\u0646\u062f\u0647"
                    val bodyMedium = (composer.consume(typographyLocal) as Typography).bodyMedium
                    TextKt.Text__4IGK_g(followersText, null, ColorKt.getAppMuted(composer), 0L, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, bodyMedium, composer, 0, 0, 65530)
                }
                // This group ends whether or not the count was shown, so the groups after it keep
                // their positions. In the follow button call that follows, a changed isFollowBusy
                // reads 256. Shifted right by 3 that is 32, the button's changed value for isBusy.
                composer.end(false)
                // Shifting right by 3 moves isFollowBusy (bits 7-9) and onToggleFollow (bits
                // 10-12) into the button's isBusy and onClick slots. 0x3f0 clears slot 0, so the
                // button compares isFollowed itself.
                ArtistFollowButton(profile.isFollowed, isFollowBusy, onToggleFollow, composer, dirty shr 3 and 0x3f0)
                composer.startReplaceGroup(1311588359)
                // For the ArtistBio call below: a changed bioExpanded reads 16384. Shifted right
                // by 9 that is 32, ArtistBio's changed value for expanded.
                val bio = profile.bio
                // A whitespace-only bio counts as blank and shows nothing.
                if (!bio.isBlank()) {
                    // Shifting right by 9 moves bioExpanded (bits 13-15) and onToggleBio (bits
                    // 16-18) into ArtistBio's expanded and onToggle slots. The bio slot is
                    // cleared, so ArtistBio compares the text itself.
                    ArtistBio(dirty shr 9 and 0x3f0, composer, bio, onToggleBio, bioExpanded)
                }
                // Like the count's group, this one ends whether or not the bio was emitted.
                composer.end(false)
                // end(true) closes the outer hero column.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps all six arguments and the caller's changed value.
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
            // Five slots: onContentClick at bits 1-3, onOpenArchive at 4-6, onBack at 7-9,
            // modifier at 10-12 and model at 13-15.
            composer.startRestartGroup(-1257493370)
            // modifier and model are not compared. 0x2c00 fills their slots with fixed values
            // instead.
            val dirty = changed or (if (composer.changedInstance(onContentClick)) 4 else 2) or
                (if (composer.changedInstance(onOpenArchive)) 32 else 16) or
                (if (composer.changedInstance(onBack)) 256 else 128) or 0x2c00
            var resolvedModifier = modifier
            var resolvedModel = model
            // 0x2c00 set bits 10, 11 and 13, so the modifier and model slots always pass this
            // low-bit test. The skip therefore depends only on bit 0 and the three callbacks.
            // Example: all three unchanged give 2, 16 and 128, which with 0x2c00 masks to 9362.
            if ((dirty and 0x2493) == 9362 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // startDefaults and endDefaults bracket default-argument resolution, so the
                // runtime can tell whether the defaults must be resolved again.
                composer.startDefaults()
                val dirtyDefaults: Int
                // Bit 0 of changed, with defaults still valid, marks a restart whose default
                // arguments were already resolved. The values passed in are therefore kept.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    // Bits 13-15, the model slot, are cleared in both branches, so no child
                    // receives a change state for the model.
                    dirtyDefaults = dirty and 0xe000.inv()
                } else {
                    // Resolving defaults: the modifier becomes the plain Modifier, and the model
                    // is fetched from the current ViewModelStoreOwner.
                    resolvedModifier = Modifier
                    composer.startReplaceableGroup(1890788296)
                    // Throws IllegalStateException when the composition provides no
                    // ViewModelStoreOwner.
                    val owner = LocalViewModelStoreOwner.getCurrent(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // The factory comes from createHiltViewModelFactory for this owner.
                    val factory = MathKt.createHiltViewModelFactory(owner, composer)
                    composer.startReplaceableGroup(1729797275)
                    // Owners that supply default creation extras pass them on. All other owners
                    // get CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    // The model is requested by class from the owner, with that factory and the
                    // chosen extras.
                    val viewModel = IntRectKt.viewModel(ArtistViewModel::class.java, owner, factory, extras, composer)
                    // These two ends close the replaceable groups opened for the lookups, the
                    // inner one first.
                    composer.end(false)
                    composer.end(false)
                    resolvedModel = viewModel as ArtistViewModel
                    dirtyDefaults = dirty and 0xe000.inv()
                }
                composer.endDefaults()
                // uiState is collected from the resolved model, and each new ArtistUiState
                // recomposes this function.
                val uiState = WindowCompat.collectAsStateWithLifecycle(resolvedModel!!.uiState, composer)
                    .value as ArtistUiState
                val fillMaxSize = SizeKt.FillWholeMaxSize
                // The caller's modifier comes first, then fillMaxSize, then appBackground drawn as
                // a rectangle.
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
                    // Loading branch: LoadingBlock fills the Box, and then the static bar is drawn
                    // over it.
                    composer.startReplaceGroup(537688209)
                    UuidKt.LoadingBlock(fillMaxSize, composer, 6)
                    // Example: a changed onBack reads 256 in its slot. 256 shr 6 is 4, the changed
                    // value for ArtistStaticTopBar's only slot.
                    ArtistStaticTopBar(dirtyDefaults shr 6 and 0xe, composer, onBack)
                    composer.end(false)
                } else {
                    val empty = Composer.Companion.Empty
                    // error is read only when isLoading is false, so loading takes precedence over
                    // an error.
                    val error = uiState.error
                    if (error != null) {
                        // The error and content branches have different outer replace group keys,
                        // so switching between them replaces the subtree.
                        composer.startReplaceGroup(537844232)
                        composer.startReplaceGroup(155899435)
                        // The retry callback calls refresh() on the model and is rebuilt only when
                        // the model instance changes.
                        val modelChanged = composer.changedInstance(resolvedModel)
                        var remembered = composer.rememberedValue()
                        if (modelChanged || remembered === empty) {
                            // The reference object names ArtistViewModel's refresh method on the
                            // resolved model.
                            remembered = `OnBackPressedDispatcher$addCallback$1`(0, resolvedModel,
                                ArtistViewModel::class.java, "refresh", "refresh()V", 0, 11)
                            composer.updateRememberedValue(remembered)
                        }
                        val onRetry = remembered as Function0<*>
                        composer.end(false)
                        // ErrorBlock gets the error, the full-size modifier and the retry
                        // callback. The static bar follows so that it draws on top.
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
                        // Example: an unchanged onContentClick reads 2, and 2 shl 9 is 1024, the
                        // unchanged value in ArtistContent's onContentClick slot. onOpenArchive
                        // and onBack land at bits 13-15 and 16-18 the same way. The profile,
                        // isFollowBusy and onToggleFollow slots stay zero, so ArtistContent
                        // compares those itself.
                        ArtistContent(uiState.artist, uiState.isFollowBusy, onToggleFollow, onContentClick,
                            onOpenArchive, onBack, composer, dirtyDefaults shl 9 and 0x7fc00)
                        composer.end(false)
                    }
                }
                // end(true) closes the Box node.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps the resolved modifier and model rather than the raw
                // arguments, plus the caller's changed value.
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
            // Four slots: section at bits 1-3, artistId at 4-6, onContentClick at 7-9 and onSeeAll
            // at 10-12.
            composer.startRestartGroup(1442250007)
            // All four are compared on every call and ORed into changed.
            val dirty = changed or (if (composer.changedInstance(section)) 4 else 2) or
                (if (composer.changed(artistId)) 32 else 16) or
                (if (composer.changedInstance(onContentClick)) 256 else 128) or
                (if (composer.changedInstance(onSeeAll)) 2048 else 1024)
            // Example: nothing changed gives bits 1, 4, 7 and 10, equal to 1170, so the row skips
            // when the composer allows. A new section instance sets bit 2 instead of bit 1, so the
            // body runs.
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
                // The sheet state is remembered for the row whether or not a sheet is open, so it
                // already exists at the first long click.
                val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(6, 2, composer)
                // Example: empty section filters with artistId 42 give artist_term_id=42 and
                // artist_id=42. Non-empty section filters are used as they are.
                var filters: Map<*, *> = section.filters
                if (filters.isEmpty()) {
                    // Without explicit filters, fall back to filtering by the artist.
                    filters = buildMap<String, String> {
                        // With no artist id either, filters stay empty and the section gets no
                        // see-all action.
                        if (artistId != null) {
                            // toLong unboxes the nullable Long after the null check.
                            val id = artistId.toLong()
                            // The same id is sent under both keys.
                            put("artist_term_id", id.toString())
                            put("artist_id", id.toString())
                        }
                    }
                }
                // noFilters is computed once and drives both the header label and the click
                // callback.
                val noFilters = filters.isEmpty()
                val spacing = 14f
                val arrangement = Arrangement.spacedBy_0680j_4(spacing)
                val companion = Modifier
                // A column with 14 dp spacing and start alignment, holding the header and the row.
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
                        // The click lambda captures onSeeAll, section and filters, with 0 as its
                        // last argument.
                        rememberedClick = `ArtistScreenKt$$ExternalSyntheticLambda6`(onSeeAll, section, filters, 0)
                        composer.updateRememberedValue(rememberedClick)
                    }
                    onSeeAllClick = rememberedClick as Function0<*>
                    composer.end(false)
                } else {
                    // With no filters the header gets a null callback, matching the empty label.
                    onSeeAllClick = null
                }
                composer.end(false)
                val horizontalPadding = 20f
                val headerModifier = OffsetKt.`padding_VpY3zN4$default`(companion, horizontalPadding, 0.0f, 2)
                // SectionHeader gets the title, null, the label, the callback and a 20 dp
                // horizontal padding modifier.
                Okio.SectionHeader(section.title, null, seeAllLabel, onSeeAllClick, headerModifier, composer, 24576, 2)
                // The row content is padded 20 dp on the sides, matching the header's padding.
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
                    // The row lambda captures section, onContentClick and the selected holder. The
                    // holder is remembered once, so it needs no change check.
                    rememberedRow = `ArtistScreenKt$$ExternalSyntheticLambda7`(section, onContentClick, selected, 0)
                    composer.updateRememberedValue(rememberedRow)
                }
                val rowContent = rememberedRow as Function1<*, *>
                composer.end(false)
                // The LazyRow gets the padding, the 14 dp spacing and the remembered row lambda.
                BundleCompat.LazyRow(null, null, rowPadding, rowArrangement, null, null, false, rowContent, composer,
                    24960, 235)
                // end(true) closes the column node before the sheet is considered.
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
                    // Example: if selected moves from item A to item B while the sheet is shown,
                    // changedInstance(selectedItem) is true, so the callback is rebuilt to capture
                    // B.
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
                    // ContentQuickSheet gets the item, the row's sheet state and both callbacks.
                    MapsKt__MapsKt.ContentQuickSheet_E3aWhrw(selectedItem, sheetState, onDismiss, onOpen, 0L, 0L, 0L,
                        composer, 384)
                }
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps section, artistId, onContentClick, onSeeAll and the
                // caller's changed value.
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
            // One slot: onBack at bits 1-3, even though it comes third in the argument list, after
            // changed and composer.
            composer.startRestartGroup(1896386063)
            val dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(onBack)) 4 else 2) or changed
            } else {
                changed
            }
            // Example: an unchanged onBack gives 2 with bit 0 clear, so the masked value is 2 and
            // the bar skips when allowed. A changed onBack gives 4 and the bar is rebuilt.
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A full-width row with 12 dp horizontal and 10 dp vertical padding.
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
                // The back button receives onBack's flags from bits 1-3 as they are.
                CloseableKt.HeaderBackButton_ww6aTOc(onBack, null, null, 0L, composer, dirty and 0xe, 14)
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps onBack and the caller's changed value.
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
            // Slots: profile at bits 1-3, collapseProgress at 4-6 and onBack at 7-9.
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
            // Example: only collapseProgress changed gives 2, 32 and 128. Masked with 0x93 that is
            // 130, not 146, so the bar recomposes.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Shifting right by 3 moves the collapseProgress slot (bits 4-6) into slot 0, the
                // animation's target value.
                val backgroundAlpha = AnimateAsStateKt.animateFloatAsState(collapseProgress, null, "artist-topbar-bg",
                    composer, (dirty shr 3 and 0xe) or 0xc00, 22)
                val companion = Modifier
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                // The animation state above is kept across passes, and each new target continues
                // from the current animated value.
                val appBackground = ColorKt.getAppBackground(composer)
                // Reading backgroundAlpha.value here subscribes this scope, so each animation
                // frame recomposes the bar with the next alpha.
                val background = ImageKt.background_bw27NRU(modifier,
                    Color.`copy_wmQWz5c$default`((backgroundAlpha.value as Number).toFloat(), appBackground),
                    androidx.compose.ui.graphics.ColorKt.RectangleShape)
                val padding = 8f
                // 8 dp padding on every side, applied after the background, so the color also
                // covers the padding.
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
                // Example: a changed onBack reads 256. 256 shr 6 is 4, the changed value for the
                // back button's first slot.
                CloseableKt.HeaderBackButton_ww6aTOc(onBack, null, null, 0L, composer, dirty shr 6 and 0xe, 14)
                // A 4 dp spacer sits between the back button and the compact header. The header
                // then gets dirty and 0x7e. For example, an unchanged profile and a changed
                // progress give 2 or 32, so 34 is passed, with bit 0 and the onBack bits dropped.
                OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 4f))
                // 0x7e passes the profile and collapseProgress slots through unchanged, because
                // both functions put these two parameters in the same first two slots.
                ArtistCollapsedHeader(profile, collapseProgress, composer, dirty and 0x7e)
                // end(true) closes the bar's row node.
                composer.end(true)
            }
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block keeps profile, collapseProgress, onBack and the caller's
                // changed value.
                scope.block = `ArtistScreenKt$$ExternalSyntheticLambda4`(profile, collapseProgress, onBack, changed)
            }
        }
}
