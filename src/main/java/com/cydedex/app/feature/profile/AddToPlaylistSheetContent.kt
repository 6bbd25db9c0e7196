/*
 * Renders the add-to-playlist sheet body as a column: a title, then exactly one of a spinner, a
 * sign-in message, an error, an empty-list message or the playlist rows, and finally a spacer.
 * Which one appears depends on the shared MutableState. Each row gets a click action built from
 * the view model, the playlist, the post id, the track title and the dismiss callback. That action
 * is kept across recompositions until one of those inputs changes. Every node and group is opened
 * and closed in balanced pairs on the composer, so a new branch must match its start and end
 * calls.
 */
package com.cydedex.app.feature.profile

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.LocalTypography
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight

import com.cydedex.app.ui.theme.ColorKt

/**
 * Column content lambda; the state delegate is read on each pass, so the shown branch follows the
 * latest value.
 */
private class AddToPlaylistSheetContent(
    private val contentColor: Long,
    private val stateDelegate: MutableState<MyPlaylistsUiState>,
    private val viewModel: MyPlaylistsViewModel,
    private val postId: Long,
    private val trackTitle: String,
    private val onDismiss: () -> Unit
) : Function3<ColumnScopeInstance, ComposerImpl, Int, Unit> {

    override fun invoke(
        columnScopeInstance: ColumnScopeInstance,
        impl: ComposerImpl,
        startRestartGroup: Int
    ) {
        // Skips only when the changed bits mark the column scope as unchanged and the composer
        // allows skipping. With flags 0x10, 0x11 and 0x10 gives 16, so it may skip; with 0x11 the
        // result is 17, so the body recomposes.
        if ((0x11 and startRestartGroup) != 16 || !impl.skipping) {
            // Outer column stacks children at the start edge with 10 spacing between them.
            val supplierOf = ColumnKt.columnMeasurePolicy(
                Arrangement.spacedBy_0680j_4(10f),
                Alignment.Start, impl, 6
            )
            // The key hash and local scope are read before the node opens, because they are
            // written onto that node below.
            val compoundKeyHash = impl.compoundKeyHash
            val localMap = impl.currentCompositionLocalScope()
            // Fills the width, insets for the navigation bars, then adds 18 horizontal and 14
            // vertical padding inside those insets.
            val materializeModifier = Modifier_jvmKt.materializeModifier(
                impl, OffsetKt.padding_VpY3zN4(
                    OffsetKt.navigationBarsPadding(
                        SizeKt.fillMaxWidth(
                            Modifier.Companion,
                            1.0f
                        )
                    ),
                    18f, 14f
                )
            )
            // Local copies are the values that the per-row remember checks below compare against.
            val state = stateDelegate
            val model = viewModel
            val postId = this.postId
            val trackTitle = this.trackTitle
            val onDismiss = this.onDismiss

            val constructor = ComposeUiNode.Constructor
            // The first composition creates the layout node; later passes reuse the existing one
            // in the same slot.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(constructor)
            } else {
                impl.useNode()
            }
            AnchoredGroupPath.set_impl(impl, supplierOf, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(impl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            // Writes the key hash only on insert or when the stored hash differs, which avoids
            // redundant node updates.
            if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                `Scale$$ExternalSyntheticOutline0`.m(
                    compoundKeyHash, impl, compoundKeyHash,
                    ComposeUiNode.SetCompositeKeyHash
                )
            }
            AnchoredGroupPath.set_impl(impl, materializeModifier, ComposeUiNode.SetModifier)
            // Title line in semi-bold titleLarge, tinted with the content color.
            TextKt.Text__4IGK_g(
                "افزودن به پلی‌لیست", null, this.contentColor, 0L,
                FontWeight.SemiBold, 0L, null, null, 0L, 0, false, 0, 0, null,
                (impl.consume(LocalTypography) as Typography).titleLarge, impl, 196614,
                0, 65498
            )
            // Order sets priority: loading beats requiresLogin, which beats error, which beats an
            // empty list. For example, if isLoading is true and error is set, only the spinner
            // shows.
            if (state.value.isLoading) {
                // Each branch opens its own replace group, so switching branches replaces the
                // content instead of reusing mismatched slots.
                impl.startReplaceGroup(-899042837)
                // Full width with only 24 of vertical padding, because the horizontal argument is
                // left at its default.
                val boxModifier = OffsetKt.`padding_VpY3zN4$default`(
                    SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
                    0.0f, 24f, 1
                )
                // Box centers the spinner and does not pass its minimum constraints on to it.
                val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val boxKeyHash = impl.compoundKeyHash
                val boxLocalMap = impl.currentCompositionLocalScope()
                val boxMaterializedModifier = Modifier_jvmKt.materializeModifier(impl, boxModifier)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(impl, boxPolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(impl, boxLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
                if (impl.inserting || impl.rememberedValue() != boxKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(
                        boxKeyHash, impl, boxKeyHash,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                }
                AnchoredGroupPath.set_impl(impl, boxMaterializedModifier, ComposeUiNode.SetModifier)
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                    null, ColorKt.getAppPrimary(impl), 0.0f, 0L, 0,
                    impl, 0, 29
                )
                // The box node is closed first, then the loading branch's group; reversing these
                // would unbalance the composer.
                impl.end(true)
                impl.end(false)
            } else if (state.value.requiresLogin) {
                impl.startReplaceGroup(-899033733)
                // Sign-in prompt, drawn at 70% alpha of the content color.
                TextKt.Text__4IGK_g(
                    "برای افزودن به پلی‌لیست ابتدا وارد حساب کاربری شوید.", null,
                    Color.`copy_wmQWz5c$default`(0.7f, this.contentColor), 0L, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, impl, 6, 0, 131066
                )
                impl.end(false)
            } else if (state.value.error != null) {
                impl.startReplaceGroup(-899027142)
                // The error is read again from state, and an empty string is used if it is null so
                // Text always receives text.
                val error = state.value.error
                TextKt.Text__4IGK_g(
                    error ?: "",
                    null,
                    Color.`copy_wmQWz5c$default`(
                        0.7f,
                        this.contentColor
                    ),
                    0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, impl, 0, 0, 131066
                )
                impl.end(false)
            } else if (state.value.items.isEmpty()) {
                // Shown when loading finished without login or error problems but no playlists
                // exist.
                impl.startReplaceGroup(-899021462)
                TextKt.Text__4IGK_g(
                    "هنوز پلی‌لیستی نساخته‌اید. ابتدا از بخش پروفایل یک پلی‌لیست بسازید.", null,
                    Color.`copy_wmQWz5c$default`(0.7f, this.contentColor), 0L, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, impl, 6, 0, 131066
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(-899014367)
                // Inner column holds the rows with 2 spacing between them.
                val supplierOf2 = ColumnKt.columnMeasurePolicy(
                    Arrangement.spacedBy_0680j_4(2f),
                    Alignment.Start, impl, 6
                )
                val compoundKeyHash2 = impl.compoundKeyHash
                val localMap2 = impl.currentCompositionLocalScope()
                val materializeModifier2 = Modifier_jvmKt.materializeModifier(
                    impl, Modifier.Companion
                )
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(
                    impl, supplierOf2,
                    ComposeUiNode.SetMeasurePolicy
                )
                AnchoredGroupPath.set_impl(
                    impl, localMap2,
                    ComposeUiNode.SetResolvedCompositionLocals
                )
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash2) {
                    `Scale$$ExternalSyntheticOutline0`.m(
                        compoundKeyHash2, impl, compoundKeyHash2,
                        ComposeUiNode.SetCompositeKeyHash
                    )
                }
                AnchoredGroupPath.set_impl(
                    impl, materializeModifier2,
                    ComposeUiNode.SetModifier
                )
                // Group wrapping the whole loop, so the number of rows can change between passes.
                impl.startReplaceGroup(435089427)
                for (playlist in state.value.items) {
                    // If addingToPlaylistId is 5 and the rows have ids 3 and 5, row 5 gets
                    // isAdding true; both rows get canAdd false. When the id is null, every row
                    // gets isAdding false and canAdd true.
                    val addingToPlaylistId = state.value.addingToPlaylistId
                    val id = playlist.id
                    val isAdding = addingToPlaylistId != null && addingToPlaylistId == id
                    val canAdd = state.value.addingToPlaylistId == null
                    // Per-row group that holds that row's remembered click action.
                    impl.startReplaceGroup(-1511335749)
                    // Uses non-short-circuit or, so every changed check runs on each pass and the
                    // stored comparison values stay in step.
                    val invalid = impl.changedInstance(model) or
                            impl.changedInstance(playlist) or
                            impl.changed(postId) or
                            impl.changed(trackTitle) or
                            impl.changed(onDismiss)
                    var rememberedValue = impl.rememberedValue()
                    // Rebuilds the action when any captured input differs or nothing has been
                    // stored yet.
                    if (invalid || rememberedValue == Composer.Empty) {
                        // When invoked, the action adds only if postId is above 0, the user token
                        // is not blank and this playlist is not already the one being added to. On
                        // completion it calls onDismiss.
                        rememberedValue = AddToPlaylistSheetItemAction(
                            model, playlist,
                            postId, trackTitle, onDismiss
                        )
                        impl.updateRememberedValue(rememberedValue)
                    }
                    // The per-row group closes before the row composes, so the row's own slots sit
                    // outside it.
                    impl.end(false)
                    AddToPlaylistRow(
                        playlist, isAdding, canAdd,
                        this.contentColor, rememberedValue as () -> Unit,
                        impl, 0
                    )
                }
                // Closes, in order, the loop group, the inner column node and the list branch's
                // group.
                impl.end(false)
                impl.end(true)
                impl.end(false)
            }
            // A spacer of height 8 follows whichever branch was shown.
            OffsetKt.Spacer(
                impl,
                SizeKt.height_3ABfNKs(
                    Modifier.Companion,
                    8f
                )
            )
            // Closes the outer column node opened at the start.
            impl.end(true)
        } else {
            // Inputs are unchanged, so the stored content is kept as it is.
            impl.skipToGroupEnd()
        }
    }
}
