/*
 * Renders one of eight composable bodies from a single three-argument function object, picked by
 * classId. The bodies are a post list, a collection top bar, the player header, the player
 * transport controls, a two-item dropdown menu, a discount-code purchase card, a bottom-sheet
 * alert with action buttons, and the app drawer. Three untyped fields carry each body's inputs,
 * and every branch casts them to the types it needs. The field names do not describe what most
 * branches store, so the constructor a caller uses decides which field holds what. Each layout
 * node a branch opens must be closed with end(true) in reverse order of opening, while remembered
 * values sit in replace groups closed with end(false).
 */
package com.cydedex.app.feature.blog

import androidx.compose.animation.CrossfadeKt
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.AnimatableKt
import androidx.compose.animation.core.AnimateAsStateKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.`WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.RadialGradient
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.core.math.MathUtils
import androidx.core.os.BundleCompat
import androidx.tracing.Trace
import coil.compose.`AsyncImagePainter$$ExternalSyntheticLambda0`
import coil.decode.DecodeUtils
import com.cydedex.app.core.model.CollectionDetail
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.core.policy.AccessState
import com.cydedex.app.feature.collection.CollectionScreenKt
import com.cydedex.app.feature.collection.`CollectionScreenKt$TrackRow$1$1$1$1$1$1`
import com.cydedex.app.feature.collection.`ComposableSingletons$PlayerScreenKt`
import com.cydedex.app.feature.collection.PlayerScreenKt
import com.cydedex.app.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda21`
import com.cydedex.app.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda5`
import com.cydedex.app.feature.collection.`PlayerScreenKt$PlayerScreen$10$2$1$2$1$6$1$2`
import com.cydedex.app.feature.explore.`ExploreScreenKt$$ExternalSyntheticLambda2`
import com.cydedex.app.feature.profile.`ComposableSingletons$MyPlaylistsScreenKt`
import com.cydedex.app.feature.profile.`ProfileSubscriptionScreenKt$ProfileSubscriptionScreen$5$3$1$2$2`
import com.cydedex.app.feature.profile.SubscriptionPurchaseViewModel
import com.cydedex.app.feature.video.`VideoPlayerScreenKt$$ExternalSyntheticLambda33`
import com.cydedex.app.ui.components.GlobalBottomSheetAlertConfig
import com.cydedex.app.ui.components.GlobalBottomSheetAlertState
import com.cydedex.app.ui.components.SheetActionItem
import com.cydedex.app.ui.navigation.AppDrawerKt
import com.cydedex.app.ui.navigation.AppNavGraphKt
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.ColorKt as ThemeColorKt
import java.util.Locale
import kotlin.math.MathKt
import okio.Path

class `BlogScreenKt$BlogScreen$12` : Function3<Any?, Any?, Any?, Unit> {
    // Selects which composable body invoke() renders.
    val classId: Int
    /**
     * Holds a MutableState in branches 0, 2, 3, 4 and 5 and in the fallback branch. It holds an
     * ArtworkPalette in branch 1 and a list of action rows in branch 6. Every read is an unchecked
     * cast, so a value of the wrong type only fails with ClassCastException when that branch
     * composes.
     */
    val stateDelegate: Any?
    val listState: Any?
    val onPostClick: Any?

    constructor(state: MutableState<*>, model: SubscriptionPurchaseViewModel, contentState: MutableState<*>) {
        // Fixes the id at 5, so this constructor only ever yields the discount-code card. The view
        // model goes to listState and the content state to onPostClick, which is the pairing
        // branch 5 casts back.
        classId = 5
        stateDelegate = state
        listState = model
        onPostClick = contentState
    }

    /**
     * Because the third parameter is typed MutableState, this constructor cannot build branch 1 or
     * branch 6: both read a palette or a list from stateDelegate. Those branches must use the
     * all-Any constructor below.
     */
    constructor(first: Any?, second: Any?, state: MutableState<*>, id: Int) {
        classId = id
        // listState carries a different input per branch: the LazyListState (0), the
        // CollectionDetail (1), the ghost button action (2), the PlayerController (3), the first
        // menu action (4), the view model (5), the alert config (6), or the String passed to the
        // drawer (fallback).
        listState = first
        // onPostClick carries a Function1 (0 and fallback), the back action (1), the palette (2
        // and 3), the second menu action (4), a MutableState (5) or the
        // GlobalBottomSheetAlertState (6).
        onPostClick = second
        stateDelegate = state
    }

    /**
     * Same three fields as the constructor above, but the second and third arguments land the
     * other way round: second goes to stateDelegate and third to onPostClick. Calling the wrong
     * constructor swaps the two fields and breaks the casts in invoke.
     */
    constructor(first: Any?, second: Any?, third: Any?, id: Int) {
        classId = id
        listState = first
        stateDelegate = second
        onPostClick = third
    }

    /**
     * p2 is cast to ComposerImpl and p3 to the Int change flags in every branch. Each branch
     * applies the same skip test. With changed = 0x10, the mask 0x11 leaves 16, so if the composer
     * is also skipping, the whole body is skipped via skipToGroupEnd. With changed = 0x11 the
     * masked value is 17 and the body runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Ids 0 to 6 each have their own branch. Any other id, for example 7 or -1, falls through
        // to the else branch and draws the drawer.
        when (classId) {
            // Post list: a LazyColumn that fills all available space and is scrolled through the
            // LazyListState stored in listState.
            0 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    // The second padding value passed is 24 plus the value of the bottom chrome
                    // inset read from the composition local. For example, an inset of 56 gives 80.
                    // The cast to Dp fails if that local provides another type.
                    val bottomInset = p2.consume(AppNavGraphKt.LocalBottomChromeInset) as Dp
                    val contentPadding = OffsetKt.`PaddingValues_a9UjIt4$default`(84f, 24 + bottomInset.value, 5)
                    val spacedBy = Arrangement.spacedBy_0680j_4(16f)
                    // The item-building lambda is remembered and rebuilt only when the posts state
                    // or the click callback compares as changed. This keeps the LazyColumn from
                    // receiving a new content lambda on every recomposition. Composer.Empty marks
                    // the first composition, when nothing has been stored yet.
                    p2.startReplaceGroup(1757844427)
                    val postsState = stateDelegate as MutableState<*>
                    val onClick = onPostClick as Function1<*, *>
                    val anchor = p2.changed(postsState) or p2.changed(onClick)
                    val instance = p2.rememberedValue()
                    val content = if (anchor || instance === Composer.Companion.Empty) {
                        val value = `VideoPlayerScreenKt$$ExternalSyntheticLambda33`(postsState, onClick)
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance
                    }
                    // Closes the replace group that wraps the remembered lambda; it pairs with
                    // startReplaceGroup above, and the two must stay balanced.
                    p2.end(false)
                    // Items are spaced 16 apart, and the remembered lambda supplies the items
                    // themselves.
                    BundleCompat.LazyColumn(
                        SizeKt.FillWholeMaxSize,
                        listState as LazyListState,
                        contentPadding,
                        spacedBy,
                        null,
                        null,
                        false,
                        content as Function1<*, *>,
                        p2,
                        24582,
                        232,
                    )
                }
            }

            // Collection top bar. It uses the collection's title, or the label from typeLabel when
            // the title is blank; a title of three spaces counts as blank and gets the type label.
            1 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    val playlist = listState as CollectionDetail
                    val title = if (playlist.title.isBlank()) {
                        CollectionScreenKt.typeLabel(playlist)
                    } else {
                        playlist.title
                    }
                    // Here stateDelegate holds the palette and onPostClick the back action. That
                    // is why this branch can only come from the all-Any constructor.
                    val palette = stateDelegate as ArtworkPalette
                    val onBack = onPostClick as () -> Unit
                    CollectionScreenKt.SimpleTopBar(title, palette, onBack, p2, 0)
                }
            }

            // Player header row. It holds a ghost button at one end, a centred two-line caption in
            // a weighted column, and a 42-size spacer at the far end, spread with SpaceBetween and
            // vertically centred.
            2 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    // The row fills the width and carries the IME window-insets padding element,
                    // so it moves up with the soft keyboard. It then gets a padding of 2 on one
                    // edge.
                    val modifier = Modifier_jvmKt.composed(
                        SizeKt.fillMaxWidth(Modifier.Companion, 1f),
                        `WindowInsetsPadding_androidKt$imePadding$$inlined$windowInsetsPadding$1`(3, 2),
                    )
                    val modifier0 = OffsetKt.`padding_qDBjuR0$default`(modifier, 0f, 2f, 0f, 0f, 13)
                    val spaceBetween = Arrangement.SpaceBetween
                    val centerVertically = Alignment.Companion.CenterVertically
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, p2, 54)
                    val anchor = p2.compoundKeyHash
                    val anchor0 = p2.currentCompositionLocalScope()
                    val anchor1 = Modifier_jvmKt.materializeModifier(p2, modifier0)
                    val function0 = ComposeUiNode.Companion.Constructor
                    // Opens a reusable layout node: a new node is created on first insertion, and
                    // the existing one is reused on recomposition. Its measure policy, composition
                    // locals, key hash and modifier are set in that order. The node stays open
                    // until the matching end(true), so everything emitted in between becomes its
                    // child.
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(function0)
                    } else {
                        p2.useNode()
                    }
                    val measureTarget = ComposeUiNode.Companion.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(p2, rowMeasurePolicy, measureTarget)
                    val localsTarget = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(p2, anchor0, localsTarget)
                    val keyHashTarget = ComposeUiNode.Companion.SetCompositeKeyHash
                    // The following call runs only when the node is being inserted or the stored
                    // value differs from the current compound key hash; on an unchanged
                    // recomposition it is skipped.
                    if (p2.inserting || p2.rememberedValue() != anchor) {
                        `Scale$$ExternalSyntheticOutline0`.m(anchor, p2, anchor, keyHashTarget)
                    }
                    val modifierTarget = ComposeUiNode.Companion.SetModifier
                    AnchoredGroupPath.set_impl(p2, anchor1, modifierTarget)
                    // In this branch onPostClick holds the palette, and listState holds the ghost
                    // button's click action.
                    val palette = onPostClick as ArtworkPalette
                    val arg1 = ThreadMap_jvmKt.rememberComposableLambda(
                        1076964156,
                        `CollectionScreenKt$TrackRow$1$1$1$1$1$1`(palette, 4),
                        p2,
                    )
                    PlayerScreenKt.PlayerGhostButton_iJQMabo(listState as () -> Unit, palette.textPrimary, arg1, p2, 384)
                    // A weight of 1 gives the caption column all the width left over after the
                    // button and the spacer are measured.
                    val weight = RowScopeInstance.`weight$default`(1f)
                    val centerHorizontally = Alignment.Companion.CenterHorizontally
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, centerHorizontally, p2, 48)
                    val anchor2 = p2.compoundKeyHash
                    val anchor3 = p2.currentCompositionLocalScope()
                    val anchor4 = Modifier_jvmKt.materializeModifier(p2, weight)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(function0)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, columnMeasurePolicy, measureTarget)
                    AnchoredGroupPath.set_impl(p2, anchor3, localsTarget)
                    if (p2.inserting || p2.rememberedValue() != anchor2) {
                        `Scale$$ExternalSyntheticOutline0`.m(anchor2, p2, anchor2, keyHashTarget)
                    }
                    AnchoredGroupPath.set_impl(p2, anchor4, modifierTarget)
                    // An ad in progress overrides the source label. Otherwise sourceType is
                    // lowercased with Locale.ROOT, so the result does not depend on the device
                    // language. "Album" and "ALBUM" both give "PLAYING FROM ALBUM". An
                    // unrecognised type, including an empty one, falls back to the single label.
                    val snapState = stateDelegate as MutableState<*>
                    val label = if ((snapState.value as PlayerSnapshot).currentAd != null) {
                        "تبلیغ"
                    } else {
                        val lowered = (snapState.value as PlayerSnapshot).sourceType.lowercase(Locale.ROOT)
                        when (lowered) {
                            "album" -> "PLAYING FROM ALBUM"
                            "playlist" -> "PLAYING FROM PLAYLIST"
                            "collection" -> "PLAYING FROM COLLECTION"
                            "single" -> "PLAYING FROM SINGLE"
                            else -> "PLAYING FROM SINGLE"
                        }
                    }
                    // Typography is read from LocalTypography at each use, so the caption follows
                    // the theme supplied above this composable.
                    val labelSmall = (p2.consume(TypographyKt.LocalTypography) as Typography).labelSmall
                    TextKt.Text__4IGK_g(
                        label, null, palette.textSecondary, 0L, FontWeight.Medium, 0L, null, null, 0L, 0, false, 0,
                        0, null, labelSmall, p2, 196608, 0, 65498,
                    )
                    // The second line checks cases in a fixed order. An ad wins first. A single
                    // source, with case ignored, always gets its fixed label even when sourceTitle
                    // is set. Next, a blank sourceTitle gets a label for album, playlist or
                    // collection, or a generic label for other types. Only a non-blank title of a
                    // non-single source is shown as is.
                    val sourceTitle = if ((snapState.value as PlayerSnapshot).currentAd != null) {
                        "پخش در حال ادامه پس از تبلیغ"
                    } else {
                        val value = snapState.value as PlayerSnapshot
                        if (value.sourceType.equals("single", ignoreCase = true)) {
                            "تک آهنگ"
                        } else if (value.sourceTitle.isBlank()) {
                            val sourceType = value.sourceType
                            when {
                                sourceType.equals("album", ignoreCase = true) -> "آلبوم"
                                sourceType.equals("playlist", ignoreCase = true) -> "پلی\u200cلیست"
                                sourceType.equals("collection", ignoreCase = true) -> "مجموعه"
                                else -> "در حال پخش"
                            }
                        } else {
                            value.sourceTitle
                        }
                    }
                    val titleSmall = (p2.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                    TextKt.Text__4IGK_g(
                        sourceTitle, null, palette.textPrimary, 0L, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, titleSmall, p2, 0, 3120, 55290,
                    )
                    // This end(true) closes the caption column. The spacer is then emitted as a
                    // sibling inside the row, and the next end(true) closes the row itself.
                    p2.end(true)
                    OffsetKt.Spacer(p2, SizeKt.size_3ABfNKs(Modifier.Companion, 42f))
                    p2.end(true)
                }
            }

            // Player transport row. listState is the PlayerController, stateDelegate the
            // PlayerSnapshot state and onPostClick the palette. Controls are emitted in this
            // order: shuffle, skip-next, the play/pause circle, skip-previous and repeat, spread
            // with SpaceBetween.
            3 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1f)
                    val spaceBetween = Arrangement.SpaceBetween
                    val centerVertically = Alignment.Companion.CenterVertically
                    val rowMeasurePolicy = RowKt.rowMeasurePolicy(spaceBetween, centerVertically, p2, 54)
                    val anchor = p2.compoundKeyHash
                    val anchor0 = p2.currentCompositionLocalScope()
                    val anchor1 = Modifier_jvmKt.materializeModifier(p2, modifier)
                    val function0 = ComposeUiNode.Companion.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(function0)
                    } else {
                        p2.useNode()
                    }
                    val measureTarget = ComposeUiNode.Companion.SetMeasurePolicy
                    AnchoredGroupPath.set_impl(p2, rowMeasurePolicy, measureTarget)
                    val localsTarget = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    AnchoredGroupPath.set_impl(p2, anchor0, localsTarget)
                    val keyHashTarget = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != anchor) {
                        `Scale$$ExternalSyntheticOutline0`.m(anchor, p2, anchor, keyHashTarget)
                    }
                    val modifierTarget = ComposeUiNode.Companion.SetModifier
                    AnchoredGroupPath.set_impl(p2, anchor1, modifierTarget)
                    // Each of the five player actions is a method reference remembered in its own
                    // replace group. It is rebuilt only when changedInstance reports a different
                    // PlayerController object. Handing in a new controller therefore rebinds every
                    // control, while the same controller keeps the stored references.
                    p2.startReplaceGroup(1823130229)
                    val player = listState as PlayerController
                    val arg0 = p2.changedInstance(player)
                    val instance = p2.rememberedValue()
                    val shuffleRef = if (arg0 || instance === Composer.Companion.Empty) {
                        val value: () -> Unit = player::toggleShuffle
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance
                    }
                    p2.end(false)
                    PlayerScreenKt.SLEEP_TIMER_MINUTE_OPTIONS
                    val snapState = stateDelegate as MutableState<*>
                    val palette = onPostClick as ArtworkPalette
                    // Shuffle uses the strong accent while shuffleEnabled is true and the primary
                    // text colour otherwise. The icon lambda also receives the snapshot state, so
                    // it can react to the same flag.
                    val shuffleTint = if ((snapState.value as PlayerSnapshot).shuffleEnabled) {
                        palette.accentStrong
                    } else {
                        palette.textPrimary
                    }
                    val shuffleIcon = ThreadMap_jvmKt.rememberComposableLambda(
                        1526644128,
                        `PlayerScreenKt$PlayerScreen$10$2$1$2$1$6$1$2`(palette, snapState, 0),
                        p2,
                    )
                    PlayerScreenKt.PlayerIconButton_iJQMabo(shuffleRef as () -> Unit, shuffleTint, shuffleIcon, p2, 384)
                    p2.startReplaceGroup(1823150544)
                    val arg2 = p2.changedInstance(player)
                    val instance0 = p2.rememberedValue()
                    val nextRef = if (arg2 || instance0 === Composer.Companion.Empty) {
                        val value: () -> Unit = player::skipNext
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance0
                    }
                    p2.end(false)
                    val skipNextIcon = ThreadMap_jvmKt.rememberComposableLambda(
                        1590198039,
                        `CollectionScreenKt$TrackRow$1$1$1$1$1$1`(palette, 6),
                        p2,
                    )
                    PlayerScreenKt.PlayerIconButton_iJQMabo(nextRef as () -> Unit, palette.textPrimary, skipNextIcon, p2, 384)
                    // The interaction source is remembered with no key, so one instance lives as
                    // long as this group. The same instance feeds both collectIsPressedAsState and
                    // the clickable below; that sharing is what lets a press on the circle drive
                    // its scale.
                    p2.startReplaceGroup(1823168317)
                    val anchor7 = p2.rememberedValue()
                    val interactionSource = if (anchor7 === Composer.Companion.Empty) {
                        val value = MutableInteractionSourceImpl()
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        anchor7
                    } as MutableInteractionSourceImpl
                    p2.end(false)
                    val pressState = MathUtils.collectIsPressedAsState(interactionSource, p2)
                    val pressed = pressState.value as Boolean
                    // A press sets the target scale to 0.9, and a release sets it back to 1.
                    // animateFloatAsState follows the target with a spring of damping ratio 0.5
                    // and stiffness 1500. A ratio below 1 lets the value swing slightly past 0.9
                    // or 1 before settling.
                    val scaleValue = if (pressed) 0.9f else 1f
                    val scaleDef = AnimatableKt.`spring$default`(0.5f, 1500f, null, 4)
                    val scaleState = AnimateAsStateKt.animateFloatAsState(
                        scaleValue,
                        scaleDef,
                        "player-play-pause-scale",
                        p2,
                        3120,
                        20,
                    )
                    val containerModifier = SizeKt.size_3ABfNKs(Modifier.Companion, 64f)
                    // The graphics-layer block is built from the animated scale state and rebuilt
                    // only when that state object changes, not on every frame of the animation.
                    p2.startReplaceGroup(1823194909)
                    val anchor12 = p2.changed(scaleState)
                    val updater = p2.rememberedValue()
                    val scaleProvider = if (anchor12 || updater === Composer.Companion.Empty) {
                        val value = `PlayerScreenKt$$ExternalSyntheticLambda5`(scaleState, 4)
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        updater
                    }
                    p2.end(false)
                    // Modifier order matters here. The scale layer comes first, then the circle
                    // clip, then the white fill. The rectangle background is cut to the circle and
                    // scales along with it, inside a 64-size box.
                    val baseModifier = ColorKt.graphicsLayer(containerModifier, scaleProvider as Function1<*, *>)
                    val clipModifier = ClipKt.clip(baseModifier, RoundedCornerShapeKt.CircleShape)
                    val backgroundModifier = ImageKt.background_bw27NRU(clipModifier, Color.White, ColorKt.RectangleShape)
                    val indication = p2.consume(IndicationKt.LocalIndication) as Indication
                    p2.startReplaceGroup(1823212310)
                    val anchor15 = p2.changedInstance(player)
                    val updater0 = p2.rememberedValue()
                    val functionRef = if (anchor15 || updater0 === Composer.Companion.Empty) {
                        val value: () -> Unit = player::togglePlayback
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        updater0
                    }
                    p2.end(false)
                    // The click uses the shared interaction source and the indication from
                    // LocalIndication, and calls the remembered togglePlayback reference.
                    val modifier8 = ImageKt.`clickable_O2vRcR0$default`(
                        backgroundModifier,
                        interactionSource,
                        indication,
                        false,
                        null,
                        functionRef as () -> Unit,
                        28,
                    )
                    // The box centres its single child, the animated play/pause icon, within the
                    // 64-size circle.
                    val measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                    val anchor19 = p2.compoundKeyHash
                    val anchor20 = p2.currentCompositionLocalScope()
                    val anchor21 = Modifier_jvmKt.materializeModifier(p2, modifier8)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(function0)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, measurePolicy, measureTarget)
                    AnchoredGroupPath.set_impl(p2, anchor20, localsTarget)
                    if (p2.inserting || p2.rememberedValue() != anchor19) {
                        `Scale$$ExternalSyntheticOutline0`.m(anchor19, p2, anchor19, keyHashTarget)
                    }
                    AnchoredGroupPath.set_impl(p2, anchor21, modifierTarget)
                    // The icon is swapped by AnimatedContent, keyed on isPlaying. Its transition
                    // spec is remembered once with no key, and its content comes from a shared
                    // singleton lambda.
                    val isPlaying = (snapState.value as PlayerSnapshot).isPlaying
                    p2.startReplaceGroup(892018706)
                    val iconSlotSpec = p2.rememberedValue()
                    val transitionSpec = if (iconSlotSpec === Composer.Companion.Empty) {
                        val value = `AsyncImagePainter$$ExternalSyntheticLambda0`(26)
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        iconSlotSpec
                    }
                    p2.end(false)
                    CrossfadeKt.AnimatedContent(
                        isPlaying,
                        null,
                        transitionSpec as Function1<*, *>,
                        null,
                        "player-play-pause-icon",
                        null,
                        `ComposableSingletons$PlayerScreenKt`.lambda_1,
                        p2,
                        1597824,
                        42,
                    )
                    // Closes the play/pause box, so the controls that follow are siblings in the
                    // row rather than children of the circle.
                    p2.end(true)
                    p2.startReplaceGroup(1823252852)
                    val arg5 = p2.changedInstance(player)
                    val instance8 = p2.rememberedValue()
                    val prevRef = if (arg5 || instance8 === Composer.Companion.Empty) {
                        val value: () -> Unit = player::skipPrevious
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance8
                    }
                    p2.end(false)
                    val previousIcon = ThreadMap_jvmKt.rememberComposableLambda(
                        1923471448,
                        `CollectionScreenKt$TrackRow$1$1$1$1$1$1`(palette, 7),
                        p2,
                    )
                    PlayerScreenKt.PlayerIconButton_iJQMabo(prevRef as () -> Unit, palette.textPrimary, previousIcon, p2, 384)
                    p2.startReplaceGroup(1823271735)
                    val arg6 = p2.changedInstance(player)
                    val instance9 = p2.rememberedValue()
                    val cycleRef = if (arg6 || instance9 === Composer.Companion.Empty) {
                        val value: () -> Unit = player::cycleRepeatMode
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance9
                    }
                    p2.end(false)
                    // Repeat is tinted with the strong accent whenever repeatMode is non-zero, so
                    // modes 1 and 2 alike show as active; 0 uses the primary text colour.
                    val repeatTint = if ((snapState.value as PlayerSnapshot).repeatMode != 0) {
                        palette.accentStrong
                    } else {
                        palette.textPrimary
                    }
                    val repeatIcon = ThreadMap_jvmKt.rememberComposableLambda(
                        -2038222439,
                        `PlayerScreenKt$PlayerScreen$10$2$1$2$1$6$1$2`(snapState, palette),
                        p2,
                    )
                    PlayerScreenKt.PlayerIconButton_iJQMabo(cycleRef as () -> Unit, repeatTint, repeatIcon, p2, 384)
                    // Closes the transport row opened at the start of this branch.
                    p2.end(true)
                }
            }

            // Two dropdown menu items. listState is the first item's action, onPostClick the
            // second's, and stateDelegate the menu state both of them share.
            4 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    val sheetItem1 = `ComposableSingletons$MyPlaylistsScreenKt`.lambda_6
                    p2.startReplaceGroup(1545206048)
                    val onFirst = listState as () -> Unit
                    // Each action is keyed only on its own callback via changed, an equality
                    // check. A different menu state object on its own does not rebuild the
                    // remembered actions.
                    val arg1 = p2.changed(onFirst)
                    val instance = p2.rememberedValue()
                    val menuState = stateDelegate as MutableState<*>
                    val firstAction = if (arg1 || instance === Composer.Companion.Empty) {
                        val value = `PlayerScreenKt$$ExternalSyntheticLambda21`(onFirst, menuState, 1)
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance
                    }
                    p2.end(false)
                    AndroidMenu_androidKt.DropdownMenuItem(sheetItem1, firstAction as () -> Unit, null, false, null, null, p2, 6)
                    val sheetItem2 = `ComposableSingletons$MyPlaylistsScreenKt`.lambda_7
                    p2.startReplaceGroup(1545215881)
                    val onSecond = onPostClick as () -> Unit
                    val anchor9 = p2.changed(onSecond)
                    val instance0 = p2.rememberedValue()
                    val secondAction = if (anchor9 || instance0 === Composer.Companion.Empty) {
                        val value = `PlayerScreenKt$$ExternalSyntheticLambda21`(onSecond, menuState, 2)
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        instance0
                    }
                    p2.end(false)
                    AndroidMenu_androidKt.DropdownMenuItem(sheetItem2, secondAction as () -> Unit, null, false, null, null, p2, 6)
                }
            }

            // Discount-code card. The expanded flag comes from the Boolean state in stateDelegate.
            // The toggle lambda is remembered without a key, so it is built on first composition
            // and keeps the state object it was first given.
            5 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    val discountIcon = MathKt.getDiscount()
                    val expandedState = stateDelegate as MutableState<*>
                    val expanded = expandedState.value as Boolean
                    p2.startReplaceGroup(805911981)
                    val remembered = p2.rememberedValue()
                    val expand = if (remembered === Composer.Companion.Empty) {
                        val value = `ExploreScreenKt$$ExternalSyntheticLambda2`(expandedState, 21)
                        p2.updateRememberedValue(value)
                        value
                    } else {
                        remembered
                    }
                    p2.end(false)
                    // The card's body is a remembered composable lambda built from the view model
                    // in listState and the state in onPostClick.
                    DecodeUtils.PurchaseSectionCard(
                        "کد تخفیف",
                        discountIcon,
                        null,
                        expanded,
                        expand as () -> Unit,
                        ThreadMap_jvmKt.rememberComposableLambda(
                            1578837178,
                            `ProfileSubscriptionScreenKt$ProfileSubscriptionScreen$5$3$1$2$2`(
                                listState as SubscriptionPurchaseViewModel,
                                onPostClick as MutableState<*>,
                                0,
                            ),
                            p2,
                        ),
                        p2,
                        221190,
                        4,
                    )
                }
            }

            // Bottom-sheet alert. listState is the GlobalBottomSheetAlertConfig, stateDelegate the
            // list of action rows, and onPostClick the GlobalBottomSheetAlertState whose hide
            // method every button calls.
            6 -> {
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    // Width is capped at 560 before fillMaxWidth. On a wide screen the sheet is
                    // 560 wide; on a 360-wide screen it takes the full 360.
                    val maxSheetWidth = SizeKt.`widthIn_VpY3zN4$default`(Modifier.Companion, 560f)
                    val alertModifier = SizeKt.fillMaxWidth(maxSheetWidth, 1f)
                    // The background is a vertical gradient through three theme colours: the
                    // alternate surface at 0.96 alpha, the surface at 0.98 alpha, then the opaque
                    // app background.
                    val surfaceStart = Color.`copy_wmQWz5c$default`(0.96f, ThemeColorKt.getAppSurfaceAlt(p2))
                    val surfaceMid = Color.`copy_wmQWz5c$default`(0.98f, ThemeColorKt.getAppSurface(p2))
                    val surfaceEnd = ThemeColorKt.getAppBackground(p2)
                    val background = Path.Companion.`verticalGradient_8A_3gB4$default`(
                        listOf(Color(surfaceStart), Color(surfaceMid), Color(surfaceEnd)),
                    )
                    val surfaceModifier = ImageKt.`background$default`(alertModifier, background, null, 6)
                    // navigationBarsPadding comes after the background, so the gradient also
                    // paints behind the navigation bar. The content is kept above it, with a
                    // further 22 of horizontal and 18 of vertical padding.
                    val insetModifier = OffsetKt.navigationBarsPadding(surfaceModifier)
                    val contentModifier = OffsetKt.padding_VpY3zN4(insetModifier, 22f, 18f)
                    val arrangement = Arrangement.spacedBy_0680j_4(18f)
                    val horizontalAlignment = Alignment.Companion.CenterHorizontally
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement, horizontalAlignment, p2, 54)
                    val columnCompositeKey = p2.compoundKeyHash
                    val columnLocalScope = p2.currentCompositionLocalScope()
                    val columnModifier = Modifier_jvmKt.materializeModifier(p2, contentModifier)
                    val columnNodeBuilder = ComposeUiNode.Companion.Constructor
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(columnNodeBuilder)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, columnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(p2, columnLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    val keyToken = ComposeUiNode.Companion.SetCompositeKeyHash
                    if (p2.inserting || p2.rememberedValue() != columnCompositeKey) {
                        `Scale$$ExternalSyntheticOutline0`.m(columnCompositeKey, p2, columnCompositeKey, keyToken)
                    }
                    AnchoredGroupPath.set_impl(p2, columnModifier, ComposeUiNode.Companion.SetModifier)

                    // The icon sits in two nested centred boxes: a 78-size halo filled with a
                    // radial gradient, and inside it a 58-size circular tile.
                    val iconHaloModifier = SizeKt.size_3ABfNKs(Modifier.Companion, 78f)
                    val config = listState as GlobalBottomSheetAlertConfig
                    val accent = config.accent
                    // The halo fades from the accent colour at 0.34 alpha at the centre, through
                    // 0.12, to fully transparent at the edge.
                    val iconHaloBrush = RadialGradient(
                        listOf(
                            Color(Color.`copy_wmQWz5c$default`(0.34f, accent)),
                            Color(Color.`copy_wmQWz5c$default`(0.12f, accent)),
                            Color(Color.Transparent),
                        ),
                    )
                    val circleShape = RoundedCornerShapeKt.CircleShape
                    val iconHaloBackground = ImageKt.`background$default`(iconHaloModifier, iconHaloBrush, circleShape, 4)
                    val center = Alignment.Companion.Center
                    val iconBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                    val iconBoxCompositeKey = p2.compoundKeyHash
                    val iconBoxLocalScope = p2.currentCompositionLocalScope()
                    val iconBoxMaterialModifier = Modifier_jvmKt.materializeModifier(p2, iconHaloBackground)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(columnNodeBuilder)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, iconBoxMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(p2, iconBoxLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    if (p2.inserting || p2.rememberedValue() != iconBoxCompositeKey) {
                        `Scale$$ExternalSyntheticOutline0`.m(iconBoxCompositeKey, p2, iconBoxCompositeKey, keyToken)
                    }
                    AnchoredGroupPath.set_impl(p2, iconBoxMaterialModifier, ComposeUiNode.Companion.SetModifier)

                    // The inner tile is a solid circle of the accent colour at 0.16 alpha, behind
                    // a 28-size icon tinted with the full accent.
                    val iconTileModifier = ImageKt.background_bw27NRU(
                        SizeKt.size_3ABfNKs(Modifier.Companion, 58f),
                        Color.`copy_wmQWz5c$default`(0.16f, accent),
                        circleShape,
                    )
                    val iconTileMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(center, false)
                    val iconTileCompositeKey = p2.compoundKeyHash
                    val iconTileLocalScope = p2.currentCompositionLocalScope()
                    val iconTileMaterialModifier = Modifier_jvmKt.materializeModifier(p2, iconTileModifier)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(columnNodeBuilder)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, iconTileMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(p2, iconTileLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    if (p2.inserting || p2.rememberedValue() != iconTileCompositeKey) {
                        `Scale$$ExternalSyntheticOutline0`.m(iconTileCompositeKey, p2, iconTileCompositeKey, keyToken)
                    }
                    AnchoredGroupPath.set_impl(p2, iconTileMaterialModifier, ComposeUiNode.Companion.SetModifier)

                    val iconSlotModifier = SizeKt.size_3ABfNKs(Modifier.Companion, 28f)
                    IconKt.Icon_ww6aTOc(config.icon, null, iconSlotModifier, config.accent, p2, 432, 0)
                    // The first end(true) closes the tile box and the second closes the halo box.
                    // That returns emission to the outer column for the text block.
                    p2.end(true)
                    p2.end(true)

                    // Title and message sit in their own column, spaced 8 apart, with a tighter
                    // gap than the 18 between the sheet's main sections.
                    val footerArrangement = Arrangement.spacedBy_0680j_4(8f)
                    val footerColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        footerArrangement,
                        horizontalAlignment,
                        p2,
                        54,
                    )
                    val footerCompositeKey = p2.compoundKeyHash
                    val footerLocalScope = p2.currentCompositionLocalScope()
                    val footerMaterialModifier = Modifier_jvmKt.materializeModifier(p2, Modifier.Companion)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(columnNodeBuilder)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, footerColumnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(p2, footerLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    if (p2.inserting || p2.rememberedValue() != footerCompositeKey) {
                        `Scale$$ExternalSyntheticOutline0`.m(footerCompositeKey, p2, footerCompositeKey, keyToken)
                    }
                    AnchoredGroupPath.set_impl(p2, footerMaterialModifier, ComposeUiNode.Companion.SetModifier)
                    TextKt.Text__4IGK_g(
                        config.title, null, 0L, 0L, FontWeight.Bold, 0L, null, TextAlign(3), 0L, 0, false, 0, 0,
                        null, null, p2, 196608, 0, 130526,
                    )
                    // The message uses the muted theme colour, while the title keeps the default
                    // colour in bold.
                    val appMuted = ThemeColorKt.getAppMuted(p2)
                    TextKt.Text__4IGK_g(
                        config.message, null, appMuted, 0L, null, 0L, null, TextAlign(3), 0L, 0, false, 0,
                        0, null, null, p2, 0, 0, 130554,
                    )
                    p2.end(true)

                    // The actions column fills the width, spaces rows 10 apart and aligns them to
                    // the start.
                    val actionsModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1f)
                    val actionsArrangement = Arrangement.spacedBy_0680j_4(10f)
                    val actionsColumnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        actionsArrangement,
                        Alignment.Companion.Start,
                        p2,
                        6,
                    )
                    val actionsCompositeKey = p2.compoundKeyHash
                    val actionsLocalScope = p2.currentCompositionLocalScope()
                    val actionsMaterialModifier = Modifier_jvmKt.materializeModifier(p2, actionsModifier)
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(columnNodeBuilder)
                    } else {
                        p2.useNode()
                    }
                    AnchoredGroupPath.set_impl(p2, actionsColumnMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(p2, actionsLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    if (p2.inserting || p2.rememberedValue() != actionsCompositeKey) {
                        `Scale$$ExternalSyntheticOutline0`.m(actionsCompositeKey, p2, actionsCompositeKey, keyToken)
                    }
                    AnchoredGroupPath.set_impl(p2, actionsMaterialModifier, ComposeUiNode.Companion.SetModifier)
                    p2.startReplaceGroup(2025277355)
                    // Each inner list becomes one row. An empty outer list leaves the actions
                    // column empty, and an empty inner list still emits an empty row node.
                    for (actionRow in stateDelegate as List<List<SheetActionItem>>) {
                        val rowModifier = SizeKt.fillMaxWidth(Modifier.Companion, 1f)
                        val rowArrangement = Arrangement.spacedBy_0680j_4(10f)
                        val rowMeasurePolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.Top, p2, 6)
                        val rowCompositeKey = p2.compoundKeyHash
                        val rowLocalScope = p2.currentCompositionLocalScope()
                        val rowMaterialModifier = Modifier_jvmKt.materializeModifier(p2, rowModifier)
                        p2.startReusableNode()
                        if (p2.inserting) {
                            p2.createNode(columnNodeBuilder)
                        } else {
                            p2.useNode()
                        }
                        AnchoredGroupPath.set_impl(p2, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy)
                        AnchoredGroupPath.set_impl(p2, rowLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                        if (p2.inserting || p2.rememberedValue() != rowCompositeKey) {
                            `Scale$$ExternalSyntheticOutline0`.m(rowCompositeKey, p2, rowCompositeKey, keyToken)
                        }
                        AnchoredGroupPath.set_impl(p2, rowMaterialModifier, ComposeUiNode.Companion.SetModifier)
                        // A replace group wraps each row's buttons, so rows with different action
                        // counts do not disturb one another's remembered slots.
                        p2.startReplaceGroup(-119922640)
                        for (action in actionRow as Iterable<SheetActionItem>) {
                            p2.startReplaceGroup(488541662)
                            // The hide reference is remembered per action and rebuilt only when a
                            // different alert-state object arrives. Every button in the sheet
                            // therefore calls hide on the same GlobalBottomSheetAlertState.
                            val hideState = onPostClick as GlobalBottomSheetAlertState
                            val hideInstanceKey = p2.changedInstance(hideState)
                            val rememberedHide = p2.rememberedValue()
                            val rememberedHideCallback =
                                if (hideInstanceKey || rememberedHide === Composer.Companion.Empty) {
                                    val value: () -> Unit = hideState::hide
                                    p2.updateRememberedValue(value)
                                    value
                                } else {
                                    rememberedHide
                                }
                            p2.end(false)
                            // Every button in a row gets weight 1, so the buttons share the width
                            // equally after the 10 gaps. Two buttons each take half, and three
                            // split the width into thirds.
                            Trace.SheetActionButton_sW7UJKQ(
                                action,
                                config.accent,
                                rememberedHideCallback as () -> Unit,
                                RowScopeInstance.`weight$default`(1f),
                                p2,
                                0,
                            )
                        }
                        // Closing order mirrors opening order. This ends the per-row replace
                        // group, then the row node, then the outer loop's replace group, the
                        // actions column and finally the sheet column.
                        p2.end(false)
                        p2.end(true)
                    }
                    p2.end(false)
                    p2.end(true)
                    p2.end(true)
                }
            }

            else -> {
                // Fallback drawer branch for any id outside 0 to 6. stateDelegate holds the
                // AccessState, listState a String and onPostClick a Function1, all passed on to
                // AppDrawerContent.
                p2 as ComposerImpl
                val changed = (p3 as Number).toInt()
                val musicMode = (changed and 0x11) == 16 && p2.skipping
                if (musicMode) {
                    p2.skipToGroupEnd()
                } else {
                    val lastDownloadStatusText = AppNavGraphKt.lastDownloadNotice
                    val drawerState = stateDelegate as MutableState<*>

                    // Session, social links, drawer menu links, blog drawer visibility and the
                    // active VIP setting are read directly from the current AccessState and its
                    // config.
                    val session = (drawerState.value as AccessState).session
                    val socialLinks = (drawerState.value as AccessState).config.social
                    val drawerMenuLinks = (drawerState.value as AccessState).config.drawerMenu
                    val drawerVisible = (drawerState.value as AccessState).config.blog.drawerVisible
                    val activeVip = (drawerState.value as AccessState).config.activeVip
                    // Subscription status and days left come from the loaded access state once
                    // isReady is true. Before that they fall back to the session's own fields.
                    // With isReady false and session.subscriptionDaysRemain = 12, the drawer
                    // receives 12 even if the subscription object holds something else.
                    val isSubscriber = if ((drawerState.value as AccessState).isReady) {
                        (drawerState.value as AccessState).isSubscriber
                    } else {
                        (drawerState.value as AccessState).session.isSubscriber
                    }

                    val remainDays = if ((drawerState.value as AccessState).isReady) {
                        (drawerState.value as AccessState).subscription.remainingDays
                    } else {
                        (drawerState.value as AccessState).session.subscriptionDaysRemain
                    }

                    // Arguments are passed by position. Session and the four config values come
                    // first, then isSubscriber and remainDays, then listState and onPostClick;
                    // changing this order silently swaps drawer inputs.
                    AppDrawerKt.AppDrawerContent(
                        session,
                        socialLinks,
                        drawerMenuLinks,
                        drawerVisible,
                        activeVip,
                        isSubscriber,
                        remainDays,
                        listState as String,
                        onPostClick as Function1<*, *>,
                        null,
                        p2,
                        0,
                    )
                }
            }
        }
    }
}
