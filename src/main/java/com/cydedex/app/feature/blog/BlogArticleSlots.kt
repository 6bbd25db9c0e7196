/*
 * Hosts seven composable bodies, plus a default one, behind a single three-argument function
 * object, so one class can stand in for a composable lambda that takes a receiver, a composer and
 * change flags. The constructor stores four untyped slots and a variant number. invoke casts those
 * slots to whatever the chosen variant needs, so the same field holds a blog post detail in one
 * branch and an ad, a focus owner or a quality target in others. Each body first checks its change
 * flags and jumps to the group end when nothing changed and the composer may skip. Otherwise it
 * emits its layout, remembering callbacks in replace groups keyed on the values they capture.
 */
package com.cydedex.app.feature.blog

import android.content.Context
import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.SurfaceKt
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
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTraversalKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DensityKt
import androidx.room.util.DBUtil
import androidx.work.WorkManager
import coil.network.HttpException
import coil.util._Bitmaps
import com.cydedex.app.core.model.AppSettings
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.core.player.PlayerController
import com.cydedex.app.feature.artistsarchive.`ComposableSingletons$ArtistsArchiveScreenKt`
import com.cydedex.app.feature.collection.PlayerScreenKt
import com.cydedex.app.feature.collection.`PlayerScreenKt$$ExternalSyntheticLambda5`
import com.cydedex.app.feature.home.`HomeScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.intro.`IntroScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.profile.`AuthGateScreenKt$$ExternalSyntheticLambda0`
import com.cydedex.app.feature.profile.ProfileSettingsViewModel
import com.cydedex.app.feature.profile.QualityTarget
import com.cydedex.app.feature.video.VideoPlayerScreenKt
import com.cydedex.app.ui.theme.ArtworkPalette
import com.cydedex.app.ui.theme.ColorKt
import kotlin.io.CloseableKt
import kotlin.text.CharsKt
import kotlin.uuid.UuidKt
import androidx.compose.ui.graphics.ColorKt as GraphicsColorKt

// Shared composable item and bottom-sheet bodies; [variant] selects which one runs.
class BlogArticleSlots(
    @JvmField val detail: Any?,
    @JvmField val onOpenTag: Any?,
    @JvmField val onLinkClick: Any?,
    @JvmField val onTitlePositioned: Any?,
    @JvmField val variant: Int
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Secondary constructor for content-rail items. It fixes variant 5 and swaps the two
     * callbacks: the Function2 given second lands in onLinkClick and the Function1 given third
     * lands in onOpenTag, which is exactly where case 5 reads them for ContentRail.
     */
    constructor(
        section: ContentSection,
        onLinkClick: Function2<*, *, *>,
        onOpenTag: Function1<*, *>,
        onTitlePositioned: Function0<*>
    ) : this(section, onOpenTag, onLinkClick, onTitlePositioned, 5)

    /**
     * Only case 3 reads receiver, as the lazy item scope. Every branch casts composerValue to
     * ComposerImpl and changedValue to a Number of change flags. A slot holding the wrong type for
     * its variant throws ClassCastException at its cast, so each variant's constructor arguments
     * must match the casts in its branch.
     */
    override fun invoke(receiver: Any?, composerValue: Any?, changedValue: Any?) {
        // Sentinel that rememberedValue returns for a slot never written. Each remember block
        // below compares against it so its value is created on first composition.
        val empty = Composer.Empty
        // Modifier companion, the empty start of every modifier chain built below.
        val companion = Modifier
        // Variants 0 to 6 pick a body; any other value falls through to the option-row list in the
        // else branch.
        when (variant) {
            0 -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                // Skip guard shared by the simple branches: when the flags report no changed input
                // and the composer is skipping, the body is replaced by a jump to its group end,
                // keeping the earlier output.
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 0: detail holds a BlogPostDetail, and only its post goes to
                    // ArticleBody; the three callbacks pass through unchanged.
                    val post = (detail as BlogPostDetail).post
                    val modifier = OffsetKt.`padding_VpY3zN4$default`(companion, 20f, 0.0f, 2)
                    val linkClick = onLinkClick as Function1<*, *>
                    val titlePositioned = onTitlePositioned as Function1<*, *>
                    CloseableKt.ArticleBody(post, onOpenTag as Function1<*, *>, linkClick, titlePositioned, modifier, composer, 24576)
                }
            }

            1 -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 1 lays out a Column by hand. Its measure policy, locals, key hash and
                    // modifier are set on a reusable node, and the end(true) at the bottom of this
                    // branch closes that node.
                    val fullWidth = SizeKt.fillMaxWidth(companion, 1.0f)
                    // 20 serves twice: as the sheet's horizontal padding and as the search icon's
                    // size.
                    val sheetInset = 20f
                    val sheetModifier = OffsetKt.padding_VpY3zN4(fullWidth, sheetInset, 8f)
                    // Column stacks children from the top, aligned to the start edge.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalScope()
                    val columnModifier = Modifier_jvmKt.materializeModifier(composer, sheetModifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // A node is created only while inserting; on recomposition the existing node
                    // is reused, and the setters below update it in place.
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
                    // The key-hash branch runs only on insertion or when the remembered hash
                    // differs from the current one, so an unchanged hash is not written again.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    AnchoredGroupPath.set_impl(composer, columnModifier, setModifier)
                    val typography = TypographyKt.LocalTypography
                    val titleMedium = (composer.consume(typography) as Typography).titleMedium
                    val weight = FontWeight.Bold
                    val colorScheme = ColorSchemeKt.LocalColorScheme
                    // Sheet title in bold titleMedium, tinted onSurface from the current colour
                    // scheme.
                    TextKt.Text__4IGK_g(
                        "\u062c\u0633\u062a\u062c\u0648\u06cc \u0647\u0646\u0631\u0645\u0646\u062f",
                        null, (composer.consume(colorScheme) as ColorScheme).onSurface, 0L, weight, 0L, null, null, 0L, 0,
                        false, 0, 0, null, titleMedium, composer, 196614, 0, 65498
                    )
                    // 14 is reused for the spacer under the title, the corner radius of both the
                    // field and the button, and the field's horizontal padding.
                    val fieldInset = 14f
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, fieldInset))
                    // Modifier order matters. Clipping before the background makes the fill take
                    // the rounded shape, and padding 14 by 12 after it keeps the icon and text
                    // inside the painted area.
                    val fieldModifier = OffsetKt.padding_VpY3zN4(
                        ImageKt.background_bw27NRU(
                            ClipKt.clip(
                                SizeKt.fillMaxWidth(companion, 1.0f),
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(fieldInset)
                            ),
                            ColorKt.getAppBackground(composer), GraphicsColorKt.RectangleShape
                        ),
                        fieldInset, 12f
                    )
                    val centerVertically = Alignment.CenterVertically
                    // A Row nested in the column centres the icon and text vertically. It is
                    // opened like the column and closed by the end(true) after the text field.
                    val rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val rowKeyHash = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowModifier = Modifier_jvmKt.materializeModifier(composer, fieldModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, rowModifier, setModifier)
                    // Icon sized 20 and tinted with the app's muted colour, followed by a 10-wide
                    // gap before the text.
                    val searchIcon = DBUtil.getSearch()
                    val appMuted = ColorKt.getAppMuted(composer)
                    IconKt.Icon_ww6aTOc(searchIcon, null, SizeKt.size_3ABfNKs(companion, sheetInset), appMuted, composer, 432, 0)
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 10f))
                    // In this branch onTitlePositioned holds the query MutableState. The field
                    // shows its value, and edits go back through the remembered change lambda.
                    val query = onTitlePositioned as MutableState<*>
                    val text = query.value as String
                    // Weight 1 gives the field the width left after the icon and gap. The
                    // FocusRequester carried in onLinkClick is attached so callers can move focus
                    // to the field.
                    val fieldWeight = FocusTraversalKt.focusRequester(
                        RowScopeInstance.`weight$default`(1.0f),
                        onLinkClick as FocusRequester
                    )
                    // bodyLarge with only its colour replaced by onBackground; the other copy
                    // arguments keep the base style's values.
                    val style = TextStyle.`copy_p1EtxEg$default`(
                        (composer.consume(typography) as Typography).bodyLarge,
                        (composer.consume(colorScheme) as ColorScheme).onBackground, 0L, null, null, 0L, 0L, null,
                        16777214
                    )
                    // Text cursor painted in the app's primary colour.
                    val cursorColor = SolidColor(ColorKt.getAppPrimary(composer))
                    val options = KeyboardOptions(0, 3, 119)
                    // Each startReplaceGroup here is closed by end(false) before the next group or
                    // node starts; unbalanced groups would corrupt the composer's slot table.
                    composer.startReplaceGroup(398525510)
                    // Here detail holds a FocusOwner and onOpenTag the search callback. The
                    // keyboard action captures both plus the query state.
                    val focusOwner = detail as FocusOwner
                    val ownerChanged = composer.changedInstance(focusOwner)
                    val onSearch = onOpenTag as Function1<*, *>
                    // The action is rebuilt when the focus owner instance or the callback changes,
                    // so a newly passed callback replaces the remembered one.
                    val searchChanged = ownerChanged or composer.changed(onSearch)
                    var searchAction = composer.rememberedValue()
                    if (searchChanged || searchAction === empty) {
                        searchAction = `AuthGateScreenKt$$ExternalSyntheticLambda0`(focusOwner, onSearch, query, 1)
                        composer.updateRememberedValue(searchAction)
                    }
                    val keyboardSearch = searchAction as Function1<*, *>
                    composer.end(false)
                    // Keyboard actions are built from the remembered search lambda.
                    val actions = KeyboardActions(null, keyboardSearch, 47)
                    composer.startReplaceGroup(398508867)
                    var valueChange = composer.rememberedValue()
                    // Created only on first composition, with no keys, because it captures nothing
                    // but the query state.
                    if (valueChange === empty) {
                        valueChange = `BlogScreenKt$$ExternalSyntheticLambda27`(query, 1)
                        composer.updateRememberedValue(valueChange)
                    }
                    val onValueChange = valueChange as Function1<*, *>
                    composer.end(false)
                    // BasicTextField gets the query text, the remembered change handler, the
                    // weighted focus modifier, style, keyboard options and actions, and the cursor
                    // brush. Its decoration lambda also receives the query state.
                    BasicTextFieldKt.BasicTextField(
                        text, onValueChange, fieldWeight, false, style, options, actions,
                        true, 0, 0, null, null, null, cursorColor,
                        ThreadMap_jvmKt.rememberComposableLambda(
                            486415434,
                            `BlogScreenKt$BlogFilterSheet$1$1$1$2`(query, 1), composer
                        ), composer, 102236208, 15896
                    )
                    // Closes the Row node. It must come before the spacer so the spacer and button
                    // belong to the column, not the row.
                    composer.end(true)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16f))
                    val buttonModifier = ClipKt.clip(
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(fieldInset)
                    )
                    composer.startReplaceGroup(516385479)
                    // Keyed exactly like the keyboard action, so tapping the button and pressing
                    // the keyboard action both use lambdas built from the same focus owner,
                    // callback and query.
                    val clickChanged = composer.changedInstance(focusOwner) or composer.changed(onSearch)
                    var click = composer.rememberedValue()
                    if (clickChanged || click === empty) {
                        click = `IntroScreenKt$$ExternalSyntheticLambda0`(focusOwner, onSearch, query, 1)
                        composer.updateRememberedValue(click)
                    }
                    val onSubmit = click as Function0<*>
                    composer.end(false)
                    // Full-width button with rounded corners in the primary colour. A click runs
                    // onSubmit, and the button's content comes from a shared singleton lambda.
                    SurfaceKt.Surface_T9BRK9s(
                        ImageKt.`clickable_XHw0xAI$default`(buttonModifier, false, null, onSubmit, 7),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(fieldInset), ColorKt.getAppPrimary(composer),
                        0L, 0.0f, 0.0f, null, `ComposableSingletons$ArtistsArchiveScreenKt`.lambda_6, composer,
                        12582912, 120
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 24f))
                    // Closes the Column node; the 24-high spacer before it leaves room at the
                    // sheet's bottom.
                    composer.end(true)
                }
            }

            2 -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 2: full width with 4 of top padding and no padding on the other sides.
                    val modifier = OffsetKt.`padding_qDBjuR0$default`(
                        SizeKt.fillMaxWidth(companion, 1.0f), 0.0f,
                        4f, 0.0f, 0.0f, 13
                    )
                    // The Box centres its content. The artwork sits in the centre, and the skip
                    // badge is moved to the top end through the box scope.
                    val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalScope()
                    val boxModifier = Modifier_jvmKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        `Scale$$ExternalSyntheticOutline0`.m(keyHash, composer, keyHash, setKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, boxModifier, ComposeUiNode.SetModifier)
                    val boxScope = BoxScopeInstance.INSTANCE
                    // detail is an AudioAd. A blank image URL, empty or whitespace only, falls
                    // back to the artwork URL of the current player snapshot.
                    var imageUrl = (detail as AudioAd).imageUrl
                    val blank = imageUrl.isBlank()
                    val snapshot = onTitlePositioned as MutableState<*>
                    if (blank) {
                        imageUrl = (snapshot.value as PlayerSnapshot).artworkUrl
                    }
                    // Artwork is 94% of the box width and kept square by an aspect ratio of 1.
                    val artworkModifier = OffsetKt.`aspectRatio$default`(SizeKt.fillMaxWidth(companion, 0.94f), 1.0f)
                    composer.startReplaceGroup(1822821381)
                    // onOpenTag holds a State consumed by the graphics-layer lambda. That lambda
                    // is rebuilt whenever the State object itself changes.
                    val artworkScale = onOpenTag as androidx.compose.runtime.State<*>
                    val scaleChanged = composer.changed(artworkScale)
                    var layerBlock = composer.rememberedValue()
                    if (scaleChanged || layerBlock === empty) {
                        layerBlock = `PlayerScreenKt$$ExternalSyntheticLambda5`(artworkScale, 2)
                        composer.updateRememberedValue(layerBlock)
                    }
                    val graphicsBlock = layerBlock as Function1<*, *>
                    composer.end(false)
                    // The layered modifier is wrapped in a shadow of 26 with corners of 22, the
                    // same radius handed to Artwork as its third argument.
                    _Bitmaps.Artwork(
                        imageUrl,
                        ClipKt.`shadow_s4CzXII$default`(
                            GraphicsColorKt.graphicsLayer(artworkModifier, graphicsBlock),
                            26f, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(22f), 0L, 0L, 24
                        ), 22f,
                        null, composer, 384, 8
                    )
                    val adSkipAvailable = (snapshot.value as PlayerSnapshot).adSkipAvailable
                    val current = snapshot.value as PlayerSnapshot
                    // Whole seconds left until skipping, computed in milliseconds and then divided
                    // with truncation toward zero. Example: a 5 s skip point with 2300 ms played
                    // gives 2700 / 1000 = 2.
                    val secondsLeft = (current.adSkipAfterSeconds * 1000L - current.adProgressMs) / 1000L
                    // A negative count is clamped to 0, then 1 is added, so the badge never shows
                    // less than 1. With the same 5 s skip point, 2300 ms played shows 3, 4500 ms
                    // shows 1, and 6000 ms gives -1, clamped to 0, so it also shows 1.
                    val badgeSeconds = (if (secondsLeft < 0L) 0L else secondsLeft).toInt() + 1
                    composer.startReplaceGroup(1822847214)
                    // onLinkClick is the PlayerController in this branch. Its bound skipAd
                    // reference is remembered per controller instance.
                    val controller = onLinkClick as PlayerController
                    val controllerChanged = composer.changedInstance(controller)
                    var skipAd = composer.rememberedValue()
                    if (controllerChanged || skipAd === empty) {
                        skipAd = controller::skipAd
                        composer.updateRememberedValue(skipAd)
                    }
                    composer.end(false)
                    val onSkip = skipAd as Function0<*>
                    // Badge padded 14 from the box's top end, showing the computed seconds and
                    // taking its availability flag from the snapshot.
                    PlayerScreenKt.AdSkipBadge(
                        badgeSeconds, 0, composer,
                        OffsetKt.padding_3ABfNKs(boxScope.align(companion, Alignment.TopEnd), 14f),
                        onSkip, adSkipAvailable
                    )
                    // Closes the Box node.
                    composer.end(true)
                }
            }

            3 -> {
                // Case 3 is a lazy-list item body, and its receiver is the item scope.
                val scope = receiver as LazyItemScopeImpl
                val composer = composerValue as ComposerImpl
                var dirty = (changedValue as Number).toInt()
                // When the caller left the scope's change bits unset, the scope is compared here
                // and the result folded into dirty, so the skip check and the help lambda's keys
                // can see whether it changed.
                if ((dirty and 6) == 0) {
                    dirty = dirty or (if (composer.changed(scope)) 4 else 2)
                }
                // Skips only when no input, scope included, is flagged as changed and the composer
                // is skipping.
                if ((dirty and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val current = (onTitlePositioned as MutableState<*>).value as PlayerSnapshot
                    val adDurationMs = current.adDurationMs
                    // Fraction of the ad already played. A zero or negative duration yields 0
                    // instead of dividing by zero. Example: 6000 ms of a 15000 ms ad gives 0.4.
                    // Progress past the duration yields more than 1, since nothing clamps it.
                    val progress = if (adDurationMs <= 0L) {
                        0.0f
                    } else {
                        current.adProgressMs.toFloat() / adDurationMs
                    }
                    composer.startReplaceGroup(885841)
                    val ad = detail as AudioAd
                    // True when the ad changed or dirty marks the scope as changed above.
                    val adChanged = composer.changed(ad) or ((dirty and 0xe) == 4)
                    val context = onLinkClick as Context
                    // onLinkClick holds a Context here. The help lambda captures ad, scope and
                    // context and is rebuilt when any of them changes.
                    val helpChanged = adChanged or composer.changedInstance(context)
                    var help = composer.rememberedValue()
                    if (helpChanged || help === empty) {
                        help = `HomeScreenKt$$ExternalSyntheticLambda0`(ad, scope, context)
                        composer.updateRememberedValue(help)
                    }
                    val onHelpClick = help as Function0<*>
                    composer.end(false)
                    // onOpenTag holds an ArtworkPalette in this branch, passed to AdInfoSection
                    // with the ad and the computed progress.
                    PlayerScreenKt.AdInfoSection(ad, progress, onOpenTag as ArtworkPalette, onHelpClick, composer, 0)
                }
            }

            4 -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 4: detail is a ContentSection, of which only the title is read.
                    // onOpenTag holds the item list, and onTitlePositioned is passed as a
                    // Function0.
                    CloseableKt.ExploreContentRail(
                        (detail as ContentSection).title, onOpenTag as List<*>, onLinkClick as Function2<*, *, *>, null,
                        onTitlePositioned as Function0<*>, composer, 0, 8
                    )
                }
            }

            5 -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 5, built by the secondary constructor, hands the whole section to
                    // ContentRail along with both callbacks and the Function0 from
                    // onTitlePositioned.
                    val onRetry = onTitlePositioned as Function0<*>
                    CharsKt.ContentRail(
                        detail as ContentSection, onLinkClick as Function2<*, *, *>, onOpenTag as Function1<*, *>,
                        onRetry, composer, 0
                    )
                }
            }

            6 -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Case 6: detail is a QualityTarget, which selects the title, the subtitle and
                    // the current setting.
                    val target = detail as QualityTarget
                    // isDownload compares constants by name, while the title and setting are
                    // picked by ordinal, with 2 and 3 reading download fields. WifiDownload and
                    // MobileDownload must stay at ordinals 2 and 3 for all three choices to agree.
                    val isDownload = target == QualityTarget.WifiDownload || target == QualityTarget.MobileDownload
                    // Any ordinal above 3 throws HttpException, both here and in the setting
                    // lookup below.
                    val title = when (target.ordinal) {
                        0 -> "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634 \u0628\u0627 Wi-Fi"
                        1 -> "\u06a9\u06cc\u0641\u06cc\u062a \u067e\u062e\u0634 \u0628\u0627 \u062f\u0627\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647"
                        2 -> "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 Wi-Fi"
                        3 -> "\u06a9\u06cc\u0641\u06cc\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0628\u0627 \u062f\u0627\u062f\u0647 \u062a\u0644\u0641\u0646 \u0647\u0645\u0631\u0627\u0647"
                        else -> throw HttpException()
                    }
                    // One subtitle covers both download targets and the other covers both playback
                    // targets.
                    val subtitle = if (isDownload) {
                        "\u0627\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."
                    } else {
                        "\u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u0645\u0627 \u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u067e\u062e\u0634\u200c\u0647\u0627\u06cc \u0628\u0639\u062f\u06cc \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u0646\u0648\u0639 \u0627\u062a\u0635\u0627\u0644 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0645\u06cc\u200c\u0634\u0648\u062f."
                    }
                    // onTitlePositioned holds a MutableState of AppSettings, and each ordinal
                    // reads its own quality field from the current value.
                    val settings = onTitlePositioned as MutableState<*>
                    val selectedQuality: PlaybackQualityOption = when (target.ordinal) {
                        0 -> (settings.value as AppSettings).wifiPlaybackQuality
                        1 -> (settings.value as AppSettings).mobilePlaybackQuality
                        2 -> (settings.value as AppSettings).wifiDownloadQuality
                        3 -> (settings.value as AppSettings).mobileDownloadQuality
                        else -> throw HttpException()
                    }
                    composer.startReplaceGroup(-1336780896)
                    val targetChanged = composer.changed(target)
                    val viewModel = onOpenTag as ProfileSettingsViewModel
                    val modelChanged = targetChanged or composer.changedInstance(viewModel)
                    val sheetTarget = onLinkClick as MutableState<*>
                    // The select lambda captures the target, the view model and the sheet-target
                    // state held in onLinkClick, and is rebuilt when any of the three changes.
                    val selectChanged = modelChanged or composer.changed(sheetTarget)
                    var select = composer.rememberedValue()
                    if (selectChanged || select === empty) {
                        select = `AuthGateScreenKt$$ExternalSyntheticLambda0`(target, viewModel, sheetTarget, 7)
                        composer.updateRememberedValue(select)
                    }
                    val onSelect = select as Function1<*, *>
                    composer.end(false)
                    // The sheet receives the current quality as its selection and reports a new
                    // choice through onSelect.
                    UuidKt.PlaybackQualitySheet(title, subtitle, selectedQuality, onSelect, composer, 0)
                }
            }

            else -> {
                val composer = composerValue as ComposerImpl
                val dirty = (changedValue as Number).toInt()
                if ((dirty and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Rounded.Speed icon, built once and cached
                    var speedIcon = DBUtil._speed
                    // Built only while the shared field is null; later compositions, from any
                    // instance, reuse the stored ImageVector.
                    if (speedIcon == null) {
                        // 24 by 24 default size and viewport; two filled paths are added below.
                        val builder = ImageVector.Builder(
                            "Rounded.Speed", 24.0f, 24.0f, 24.0f,
                            24.0f, 0L, 0, false, 96
                        )
                        val black = Color.Black
                        val gaugeFill = SolidColor(black)
                        // Gauge outline. Relative arcs and lines come from builder calls, while
                        // two absolute ArcTo nodes are appended straight onto the node list, so
                        // their order in the code is their order in the path.
                        val gauge = `Scale$$ExternalSyntheticOutline0`.m(19.46f, 10.0f)
                        gauge.arcToRelative(1.0f, 1.0f, -0.07f, 1.0f, false)
                        gauge.arcToRelative(7.55f, 7.55f, 0.52f, 1.81f, true)
                        gauge.arcToRelative(8.0f, 8.0f, -0.69f, 4.73f, true)
                        gauge.arcToRelative(1.0f, 1.0f, -0.89f, 0.53f, true)
                        gauge.horizontalLineTo(5.68f)
                        gauge.arcToRelative(1.0f, 1.0f, -0.89f, -0.54f, true)
                        val gaugeNodes = gauge.namesAndValues
                        gaugeNodes.add(PathNode.ArcTo(8.0f, 8.0f, 0.0f, false, true, 13.0f, 6.06f))
                        gauge.arcToRelative(7.69f, 7.69f, 2.11f, 0.56f, true)
                        gauge.arcToRelative(1.0f, 1.0f, 1.0f, -0.07f, false)
                        gauge.arcToRelative(1.0f, 1.0f, -0.17f, -1.76f, false)
                        gaugeNodes.add(PathNode.ArcTo(10.0f, 10.0f, 0.0f, false, false, 3.35f, 19.0f))
                        gauge.arcToRelative(2.0f, 2.0f, 1.72f, 1.0f, false)
                        gauge.horizontalLineToRelative(13.85f)
                        gauge.arcToRelative(2.0f, 2.0f, 1.74f, -1.0f, false)
                        gauge.arcToRelative(10.0f, 10.0f, 0.55f, -8.89f, false)
                        gauge.arcToRelative(1.0f, 1.0f, -1.75f, -0.11f, false)
                        gauge.close()
                        // The gauge's node list is added as a black-filled path.
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, gaugeNodes, 0, gaugeFill)
                        val needleFill = SolidColor(black)
                        // Needle path as a plain node list: move, relative arc, relative line and
                        // close, filled black like the gauge.
                        val needleNodes = ArrayList<PathNode>(32)
                        needleNodes.add(PathNode.MoveTo(10.59f, 12.59f))
                        needleNodes.add(PathNode.RelativeArcTo(2.0f, 2.0f, 0.0f, false, false, 2.83f, 2.83f))
                        needleNodes.add(PathNode.RelativeLineTo(5.66f, -8.49f))
                        needleNodes.add(PathNode.Close)
                        ImageVector.Builder.`addPath_oIyEayM$default`(builder, needleNodes, 0, needleFill)
                        speedIcon = builder.build()
                        // Stores the finished icon so the path building above runs once rather
                        // than on every composition.
                        DBUtil._speed = speedIcon
                    }
                    // Default branch: detail is the label string shown on the speed row, and
                    // onOpenTag, onLinkClick and onTitlePositioned are the click handlers of the
                    // three rows, in order.
                    val onSpeedClick = onOpenTag as Function0<*>
                    VideoPlayerScreenKt.OptionRow_yrwZFoE(
                        speedIcon, "\u0633\u0631\u0639\u062a \u067e\u062e\u0634",
                        detail as String, onSpeedClick, 0L, composer, 48, 16
                    )
                    // The second and third rows pass null where the speed row passes its label
                    // string.
                    VideoPlayerScreenKt.OptionRow_yrwZFoE(
                        WorkManager.getInfo(),
                        "\u062c\u0632\u0626\u06cc\u0627\u062a \u0648 \u0639\u0648\u0627\u0645\u0644", null,
                        onLinkClick as Function0<*>, 0L, composer, 432, 16
                    )
                    VideoPlayerScreenKt.OptionRow_yrwZFoE(
                        DensityKt.getOpenInNew(),
                        "\u067e\u062e\u0634 \u0628\u0627 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u06cc\u06af\u0631",
                        null, onTitlePositioned as Function0<*>, 0L, composer, 432, 16
                    )
                    // Trailing 16 of space below the three rows.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16f))
                }
            }
        }
    }
}
