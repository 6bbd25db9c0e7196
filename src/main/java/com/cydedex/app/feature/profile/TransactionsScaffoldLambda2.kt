/*
 * Wraps a stored composable in a Box-style layout node whose modifier depends on classId. Branches
 * 0, 1 and the default read the argument as body padding and may skip when nothing changed; branch
 * 2 reads it as an AnimatedVisibilityScope and always emits. Each branch follows the same order:
 * build the modifier, create or reuse the node, set its measure policy, locals, key hash and
 * modifier, run the content, then close the node.
 */
package com.cydedex.app.feature.profile

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp

/**
 * content is composed inside the node; any classId other than 0, 1 or 2 takes the default branch.
 */
class TransactionsScaffoldLambda2(
    private val content: ComposableLambdaImpl,
    private val classId: Int
) : Function3<Any, ComposerImpl, Int, kotlin.Unit> {
    override fun invoke(argument: Any, composer: ComposerImpl, changed: Int) {
        // Each classId wraps the content in a Box with a different modifier
        when (classId) {
            0 -> {
                val bodyPadding = argument as PaddingValues
                // If the caller left the bits under mask 6 at 0, the padding is compared with its
                // remembered value: with changed 0, equal padding gives dirty 2 and new padding
                // gives 4. Otherwise the caller's flags are used as given.
                val dirty = if (changed and 6 == 0) changed or (if (composer.changed(bodyPadding)) 4 else 2) else changed
                // Mask 0x13 is 19, so skipping needs bits 1 and 4 set and bit 0 clear. With
                // changed 16 and unchanged padding, dirty is 18 and the group is skipped if the
                // composer allows it. With changed 0, dirty is 2 or 4, so the body always runs.
                if (dirty and 0x13 == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only this branch adds navigationBarsPadding after the body padding, keeping
                    // the content clear of the navigation bar inset.
                    val modifier = Modifier.fillMaxSize().padding(bodyPadding).navigationBarsPadding()
                    // Top-start alignment, without passing the minimum constraints on to the
                    // children.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    // The hash is read before the node starts, so it identifies this position in
                    // the composition.
                    val hash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    // Resolves the modifier against this composer before it is set on the node.
                    val materializedModifier = materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // On first composition a new node is built from ComposeUiNode.Constructor; on
                    // recomposition the existing node in this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // These setters target the current node, so they must run after it is created
                    // or reused and before the content.
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is kept as a remembered value and pushed to the node only on
                    // insertion or when it differs, so recompositions with an unchanged hash skip
                    // the update.
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash)
                        composer.apply(hash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    // Children are composed inside the node with change flags 0; end(true) then
                    // closes the node group opened by startReusableNode.
                    content.invoke(composer, 0)
                    composer.end(true)
                }
            }

            1 -> {
                val bodyPadding = argument as PaddingValues
                val dirty = if (changed and 6 == 0) changed or (if (composer.changed(bodyPadding)) 4 else 2) else changed
                if (dirty and 0x13 == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same as branch 0 but without the navigation bar inset.
                    val modifier = Modifier.fillMaxSize().padding(bodyPadding)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash)
                        composer.apply(hash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    content.invoke(composer, 0)
                    composer.end(true)
                }
            }

            // There is no dirty check here, so the Box is emitted on every invocation.
            2 -> {
                argument as AnimatedVisibilityScope
                // Fills only the width, with 14 dp of top spacing, instead of filling the whole
                // size.
                val modifier = Modifier.fillMaxWidth().padding(top = 14.dp)
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val hash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalScope()
                val materializedModifier = materializeModifier(composer, modifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != hash) {
                    composer.updateRememberedValue(hash)
                    composer.apply(hash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                content.invoke(composer, 0)
                composer.end(true)
            }

            else -> {
                // Default for any other classId; it behaves exactly like branch 1.
                val bodyPadding = argument as PaddingValues
                val dirty = if (changed and 6 == 0) changed or (if (composer.changed(bodyPadding)) 4 else 2) else changed
                if (dirty and 0x13 == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = Modifier.fillMaxSize().padding(bodyPadding)
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalScope()
                    val materializedModifier = materializeModifier(composer, modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    AnchoredGroupPath.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    AnchoredGroupPath.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash)
                        composer.apply(hash, setCompositeKeyHash)
                    }
                    AnchoredGroupPath.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                    content.invoke(composer, 0)
                    composer.end(true)
                }
            }
        }
    }
}
