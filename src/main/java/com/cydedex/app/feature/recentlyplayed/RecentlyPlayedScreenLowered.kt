/*
 * Renders the recently played list by calling the Compose runtime directly instead of through
 * composable syntax. One function resolves its view model, collects the items and liked ids, and
 * remembers two nullable holders for the options and playlist sheets. It then emits a column with
 * a header row and either an empty message or a lazy list, followed by the sheets. Per-parameter
 * changed bits in dirty decide whether the body can be skipped and whether each remembered
 * callback must be rebuilt. Every start call must meet its end in order, and remembered values are
 * read by position, so reordering or dropping a group shifts every later slot.
 */
package com.cydedex.app.feature.recentlyplayed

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
 * The recently played screen as lowered Compose, moved unchanged out of coil/util/DrawableUtils.kt.
 */
object RecentlyPlayedScreenLowered {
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
            // Opens the group that endRestartGroup closes at the end; the runtime matches this
            // call's stored slots by this constant key, so the key must not change.
            composer.startRestartGroup(-1584706839)
            // dirty adds a three-bit slot per parameter above bit 0 of changed. onBack,
            // onContentClick, onDownload and playerController write 4, 32, 256 and 2048 when their
            // instance differs from the last call, and half that when it does not. showBackButton
            // uses 131072 or 65536, and modifier and model always get 0x6000 and 0x80000. Example:
            // a new onDownload lambda alone puts 256 in its slot instead of 128.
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
                // Taken only when every slot's low bit is set, bit 0 of changed is clear and the
                // composer is skipping. Example: a changed onBack leaves 4 in its slot, so bit 1
                // is clear, the masked value misses 2 and the body runs.
                composer.skipToGroupEnd()
            } else {
                // startDefaults and endDefaults bracket the resolution of default arguments, so
                // the runtime can tell a fresh resolution from a reused one.
                composer.startDefaults()
                val companion = Modifier
                val dirtyDefaults: Int
                // Bit 0 of changed set while the defaults are still valid means the previous
                // resolution stands: its group is skipped, and modifier and model keep the values
                // that were passed in.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    // 0x380000 covers bits 19 to 21, the model's slot, so the fixed 0x80000 is
                    // dropped and the model reads as 0 in every later check.
                    dirtyDefaults = dirty and 0x380000.inv()
                } else {
                    // Otherwise a view model is fetched for the current ViewModelStoreOwner and
                    // replaces any model argument, and modifier becomes the bare Modifier.
                    composer.startReplaceableGroup(1890788296)
                    // No view model can be scoped without an owner, so composition stops here with
                    // IllegalStateException.
                    val owner = LocalViewModelStoreOwner.getCurrent(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // The factory comes from MathKt.createHiltViewModelFactory for that same owner
                    // and is passed on unchanged.
                    val factory = MathKt.createHiltViewModelFactory(owner, composer)
                    composer.startReplaceableGroup(1729797275)
                    // Owners that provide default creation extras pass them on; any other owner
                    // gets CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    // The class, owner, factory and extras all go to IntRectKt.viewModel, and its
                    // result must be a RecentlyPlayedViewModel for the cast below.
                    val viewModel = IntRectKt.viewModel(RecentlyPlayedViewModel::class.java, owner, factory, extras,
                        composer)
                    // These two calls close the extras group and then the view model group,
                    // innermost first.
                    composer.end(false)
                    composer.end(false)
                    // The cast fails with ClassCastException if the lookup yields any other type.
                    resolvedModel = viewModel as RecentlyPlayedViewModel
                    dirtyDefaults = dirty and 0x380000.inv()
                    resolvedModifier = companion
                }
                composer.endDefaults()
                // The context is captured only by the share callback further down.
                val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
                // The casts check only the container type. items must be a List and likedIds a
                // Set, or ClassCastException is thrown; the String elements of likedIds are not
                // checked.
                val items = WindowCompat.collectAsStateWithLifecycle(resolvedModel!!.items, composer).value as List<*>
                @Suppress("UNCHECKED_CAST")
                val likedIds = WindowCompat.collectAsStateWithLifecycle(resolvedModel.likedTrackIds, composer)
                    .value as Set<String>
                // One replace group holds both holders, so they always occupy neighbouring slots
                // in the same order.
                composer.startReplaceGroup(-338594612)
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                val policy = NeverEqualPolicy.`INSTANCE$3`
                // The first composition finds the Empty sentinel and stores a new holder that
                // starts at null, meaning no sheet. Later compositions get that same holder back,
                // so writes to it survive recomposition.
                if (remembered === empty) {
                    remembered = AnchoredGroupPath.mutableStateOf(null, policy)
                    composer.updateRememberedValue(remembered)
                }
                val optionsTarget = remembered as MutableState<*>
                // The playlist holder follows the same create-once pattern in the next slot of the
                // group.
                var rememberedPlaylist = `NetworkType$EnumUnboxingLocalUtility`.m(-338592052, composer, false)
                if (rememberedPlaylist === empty) {
                    rememberedPlaylist = AnchoredGroupPath.mutableStateOf(null, policy)
                    composer.updateRememberedValue(rememberedPlaylist)
                }
                val playlistTarget = rememberedPlaylist as MutableState<*>
                composer.end(false)
                // Only the options sheet uses this state; the playlist sheet gets none.
                val sheetState = ModalBottomSheetKt.rememberModalBottomSheetState(6, 2, composer)
                // The same fill modifier serves the column, the empty-state box and the list.
                val fillMaxSize = SizeKt.FillWholeMaxSize
                // The caller's modifier comes first, then fill and the appBackground rectangle,
                // and navigation bar padding last, so the background also covers the padded strip
                // under the navigation bar.
                val columnModifier = OffsetKt.navigationBarsPadding(
                    ImageKt.background_bw27NRU(resolvedModifier!!.then(fillMaxSize),
                        ColorKt.getAppBackground(composer), androidx.compose.ui.graphics.ColorKt.RectangleShape))
                // Children stack from the top and align to the start edge.
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materialized = Modifier_jvmKt.materializeModifier(composer, columnModifier)
                val nodeFactory = ComposeUiNode.Constructor
                // Each layout node follows one sequence: start a reusable node, create it while
                // inserting or reuse the existing one, then set the measure policy, composition
                // locals, key hash and modifier, and close it later with end(true).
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
                // The key hash is written only for a new node or when the stored value differs
                // from the current hash.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                }
                val setModifier = ComposeUiNode.SetModifier
                AnchoredGroupPath.set_impl(composer, materialized, setModifier)
                // The header fills the width with 12 dp side padding and 10 dp vertical padding,
                // and its children sit 8 dp apart, centered vertically.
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
                // The back button sits in its own replace group, so toggling showBackButton adds
                // or removes it without shifting the title's slots.
                composer.startReplaceGroup(-374368722)
                // Without showBackButton the title starts at the row's edge.
                if (showBackButton) {
                    // 0xe keeps bits 1 to 3, which are onBack's slot, and passes only those on to
                    // HeaderBackButton_ww6aTOc: 4 when onBack changed, 2 when it did not.
                    CloseableKt.HeaderBackButton_ww6aTOc(onBack, null, null, 0L, composer, dirtyDefaults and 0xe, 14)
                }
                composer.end(false)
                // The typography and color scheme locals are held here and reused by the empty
                // message and the sheets below.
                val typographyLocal = TypographyKt.LocalTypography
                val titleMedium = (composer.consume(typographyLocal) as Typography).titleMedium
                val colorSchemeLocal = ColorSchemeKt.LocalColorScheme
                val onBackground = (composer.consume(colorSchemeLocal) as ColorScheme).onBackground
                val weight = FontWeight.Bold
                // weight(1f) makes the title take the width left over after the back button.
                TextKt.Text__4IGK_g("\u067e\u06cc\u0634 \u062a\u0631 \u0634\u0646\u06cc\u062f\u0647 \u0627\u06cc\u062f",
                    RowScopeInstance.`weight$default`(1.0f), onBackground, 0L, weight, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleMedium, composer, 196614, 0, 65496)
                // Closes the header row node; the body that follows is the column's second child.
                composer.end(true)
                // An empty history shows a centered message instead of the list.
                if (items.isEmpty()) {
                    // The empty branch and the list branch use different group keys, so switching
                    // between them replaces the content instead of reusing the other branch's
                    // slots.
                    composer.startReplaceGroup(-662813968)
                    // The box centers its child, so the message text needs no modifier of its own.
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
                    // Closes the box node first, then the branch's replace group.
                    composer.end(true)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-662481493)
                    // These are dp values as plain floats: 20 on both sides, and 4 at the top and
                    // between rows.
                    val horizontalPadding = 20f
                    val spacing = 4f
                    // 24 dp plus the bottom chrome inset, so an inset of 80 gives 104.
                    val bottomPadding = 24 + (composer.consume(AppNavGraphKt.LocalBottomChromeInset) as Dp).value
                    // PaddingValuesImpl takes start, top, end and bottom in that order.
                    val contentPadding = PaddingValuesImpl(horizontalPadding, spacing, horizontalPadding, bottomPadding)
                    val arrangement = Arrangement.spacedBy_0680j_4(spacing)
                    // The list content is remembered in its own group so its slot position stays
                    // fixed.
                    composer.startReplaceGroup(1918301383)
                    // The list content captures items, onContentClick and optionsTarget. It is
                    // rebuilt when items changes or when the onContentClick slot reads 32.
                    val invalid = composer.changedInstance(items) or ((dirtyDefaults and 0x70) == 32)
                    var rememberedContent = composer.rememberedValue()
                    // The content lambda is rebuilt only when invalid is true or the slot is new;
                    // otherwise the same instance reaches LazyColumn again.
                    if (invalid || rememberedContent === empty) {
                        rememberedContent = `AuthGateScreenKt$$ExternalSyntheticLambda0`(items, onContentClick,
                            optionsTarget, 12)
                        composer.updateRememberedValue(rememberedContent)
                    }
                    val listContent = rememberedContent as Function1<*, *>
                    composer.end(false)
                    // LazyColumn receives the shared fill modifier, the padding, the spacing and
                    // the remembered content lambda.
                    BundleCompat.LazyColumn(fillMaxSize, null, contentPadding, arrangement, null, null, false,
                        listContent, composer, 24582, 234)
                    composer.end(false)
                }
                // Closes the column node, so both sheets below are emitted after the column rather
                // than inside it.
                composer.end(true)
                // A null value shows no options sheet, and a non-null one opens it for that item;
                // it is read once so every callback below captures the same item.
                val optionsItem = optionsTarget.value as ContentSummary?
                composer.startReplaceGroup(-338521666)
                if (optionsItem != null) {
                    // Read from the current set on every composition, so the sheet reflects
                    // changes to liked ids while it is open.
                    val isLiked = likedIds.contains(optionsItem.id.toString())
                    // The dismiss callback captures only the optionsTarget holder, which never
                    // changes, so it is built once and has no key.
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
                        // It captures the model and the current item, so it always acts on the
                        // item the sheet shows.
                        rememberedLike = `Regex$$ExternalSyntheticLambda0`(resolvedModel, 2, optionsItem)
                        composer.updateRememberedValue(rememberedLike)
                    }
                    val onToggleLike = rememberedLike as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918331405)
                    // 0x380 isolates onDownload's slot, bits 7 to 9. Example: an unchanged
                    // onDownload gives 128, not 256, so the old callback stays unless the item
                    // changed.
                    val downloadInvalid = ((dirtyDefaults and 0x380) == 256) or composer.changedInstance(optionsItem)
                    var rememberedDownload = composer.rememberedValue()
                    if (downloadInvalid || rememberedDownload === empty) {
                        rememberedDownload = `ArchiveScreenKt$$ExternalSyntheticLambda2`(onDownload, optionsItem, 9)
                        composer.updateRememberedValue(rememberedDownload)
                    }
                    val onDownloadItem = rememberedDownload as Function0<*>
                    composer.end(false)
                    composer.startReplaceGroup(1918333041)
                    // The share callback is rebuilt when the context or the item changes.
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
                    // The queue callback is rebuilt when the player controller or the item
                    // changes.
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
                    // Colors are read fresh on each composition rather than remembered.
                    val appSurface = ColorKt.getAppSurface(composer)
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    val appMuted = ColorKt.getAppMuted(composer)
                    // 196608 fills the onDismiss slot as unchanged, and 1024 in defaults marks
                    // onMoreAction as omitted, so it resolves to null.
                    ContentOptionsSheet_cbu4_Tk(optionsItem.title, optionsItem.subtitle, optionsItem.imageUrl, isLiked,
                        sheetState, onDismiss, onToggleLike, onDownloadItem, onShare, onAddToPlaylist, null,
                        onAddToQueue, appSurface, onSurface, appMuted, composer, 196608, 1024)
                }
                // Closes the options group. It is opened whether or not an item is set, so the
                // slots after it stay aligned.
                composer.end(false)
                // A non-null value shows the add-to-playlist sheet for that item.
                val playlistItem = playlistTarget.value as ContentSummary?
                if (playlistItem != null) {
                    composer.startReplaceGroup(1918354773)
                    var rememberedDismiss = composer.rememberedValue()
                    if (rememberedDismiss === empty) {
                        // Built once, like the options dismiss, because it captures only the
                        // playlistTarget holder.
                        rememberedDismiss = `ExploreScreenKt$$ExternalSyntheticLambda2`(playlistTarget, 25)
                        composer.updateRememberedValue(rememberedDismiss)
                    }
                    val onDismiss = rememberedDismiss as Function0<*>
                    composer.end(false)
                    val appSurface = ColorKt.getAppSurface(composer)
                    val onSurface = (composer.consume(colorSchemeLocal) as ColorScheme).onSurface
                    val title = playlistItem.title
                    // The sheet gets the item's id and title, the dismiss callback and the two
                    // surface colors.
                    UuidKt.AddToPlaylistSheet_jB83MbM(playlistItem.id, title, onDismiss, appSurface, onSurface, null,
                        composer, 384)
                }
            }
            // endRestartGroup returns a scope only when this call can be recomposed on its own;
            // otherwise there is nothing to register.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                // The restart block calls this function again with the resolved modifier and model
                // rather than the arguments as passed in, together with the caller's changed bits.
                scope.block = `ProfileSubScreensKt$$ExternalSyntheticLambda15`(onBack, onContentClick, onDownload,
                    playerController, resolvedModifier, showBackButton, resolvedModel, changed, 1)
            }
        }
}
